package com.dorrevio.pressuretag.domain

/** A value formatted for the user's chosen units. */
data class DisplayValue(
    val key: String,
    val number: Double?,
    val text: String?,
    val unit: String?,
    val decimals: Int,
)
