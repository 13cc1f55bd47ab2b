package com.dorrevio.pressuretag.data

import kotlinx.serialization.Serializable

/**
 * Serializable key and string value of one setting row.
 */
@Serializable
internal data class SettingRow(
    val key: String,
    val value: String,
)
