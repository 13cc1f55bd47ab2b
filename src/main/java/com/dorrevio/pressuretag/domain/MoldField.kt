package com.dorrevio.pressuretag.domain

/** A custom name/value field of a mold, kept in the order the user entered it. */
data class MoldField(val name: String, val value: String)
