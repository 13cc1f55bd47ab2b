package com.dorrevio.pressuretag.data

import com.dorrevio.pressuretag.domain.Scan

internal object ScanRowFactory {
    /**
     * Arguments go to scan by position, so reordering parameters here or there silently swaps
     * same-typed values, such as the many String fields.
     */
    operator fun invoke(
        id: String,
        batch_id: String,
        mold_id: String,
        created_at_epoch_millis: Long,
        created_by: String,
        tag_payload: ByteArray,
        updated_at_epoch_millis: Long,
        sync_status: String,
        offline_note: String,
        conflict_marker: String,
        deleted_at_epoch_millis: Long?,
        deleted_by: String,
        revision: Long,
        comment: String,
        measured_by: String,
        measured_with: String,
    ): Scan = scan(
        id,
        batch_id,
        mold_id,
        created_at_epoch_millis,
        created_by,
        tag_payload,
        updated_at_epoch_millis,
        sync_status,
        offline_note,
        conflict_marker,
        deleted_at_epoch_millis,
        deleted_by,
        revision,
        comment,
        measured_by,
        measured_with,
    )
}
