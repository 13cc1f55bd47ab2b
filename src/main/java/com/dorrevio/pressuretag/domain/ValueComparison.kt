package com.dorrevio.pressuretag.domain

/** Direction of a numeric comparison against a scan value. */
enum class ValueComparison { Above, Below }
