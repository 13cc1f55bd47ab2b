/*
 * Builds a Scan from one flat row of sixteen joined column values (the scan's own fields plus its
 * point's label and position, its batch code, and its mold name and code) by passing them to scan.
 */
package com.dorrevio.pressuretag.data

import com.dorrevio.pressuretag.domain.Scan

internal object ScanRowFactory {
    /**
     * Arguments go to scan by position, so both parameter lists must keep the same order.
     */
    operator fun invoke(
        id: String,
        batch_id: String,
        point_id: String,
        scanned_at: Long,
        tag_uid: String,
        raw_payload: ByteArray,
        parser_version: Long,
        read_status: String,
        operator_name: String,
        note: String,
        deleted_at: Long?,
        point_label: String,
        point_position: Long,
        batch_code: String,
        mold_name: String,
        mold_code: String,
    ): Scan = scan(
        id,
        batch_id,
        point_id,
        scanned_at,
        tag_uid,
        raw_payload,
        parser_version,
        read_status,
        operator_name,
        note,
        deleted_at,
        point_label,
        point_position,
        batch_code,
        mold_name,
        mold_code,
    )
}
