/*
 * Holds one setting row, with value_ carrying the table's value column.
 */
package com.dorrevio.pressuretag.data.db

data class Setting(
    val key: String,
    val value_: String,
)
