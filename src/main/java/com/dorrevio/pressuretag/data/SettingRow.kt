package com.dorrevio.pressuretag.data

import kotlinx.serialization.Serializable

/**
 * Serializable key and string value, private so only this file can use it.
 */
@Serializable
private data class SettingRow(
    val key: String,
    val value: String,
)
