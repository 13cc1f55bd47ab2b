/*
 * Row type holding one name and value for a mold_id at a position.
 */
package com.dorrevio.pressuretag.data.db

data class Mold_field(
    val mold_id: String,
    val position: Long,
    val name: String,
    val value_: String,
)
