package com.dorrevio.pressuretag.data

import kotlinx.serialization.Serializable

/**
 * Serializable backup document holding the rows of every table.
 * `app` and `format` identify the file and its layout version.
 */
@Serializable
data class Backup(
    val app: String = APP,
    val format: Int,
    val createdAt: Long,
    val molds: List<MoldRow>,
    val moldFields: List<MoldFieldRow>,
    val batches: List<BatchRow>,
    val points: List<PointRow>,
    val scans: List<ScanRow>,
    val scanValues: List<ScanValueRow>,
    val settings: List<SettingRow>,
) {
    companion object {
        /**
         * `app` defaults to APP, but `format` has no default, so every Backup must be given a
         * version explicitly.
         */
        const val APP = "pressuretag"
        const val FORMAT = 1
    }
}
