/*
 * Date range choices with a day count; All uses null.
 */
package com.dorrevio.pressuretag.explore

enum class DateRange(
    val days: Int?,
) {
    All(days = null),
    Today(days = 0),
    Week(days = 6),
    Month(days = 29),
}
