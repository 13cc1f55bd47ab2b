package com.dorrevio.pressuretag.explore

import com.dorrevio.pressuretag.domain.BatchStatusFilter
import com.dorrevio.pressuretag.domain.ScanQuery
import com.dorrevio.pressuretag.domain.ValueFilter
import kotlin.time.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.minus
import kotlinx.datetime.todayIn

/** Filter state of the Explore screen. Defaults = "no filters". */
data class ExploreFilters(
    val text: String = "",
    val mode: ExploreMode = ExploreMode.Scans,
    val dateRange: DateRange = DateRange.All,
    val moldIds: Set<String> = emptySet(),
    val status: BatchStatusFilter = BatchStatusFilter.Any,
    val operator: String = "",
    /** Scans-only refinements (not counted in Batches mode). */
    val point: String = "",
    val valueFilter: ValueFilter? = null,
    val includeDeleted: Boolean = false,
    val newestFirst: Boolean = true
) {
    /** Number of conditions set, not counting text and mode. */
    val activeCount: Int
        get() = listOf(
            dateRange != DateRange.All,
            moldIds.isNotEmpty(),
            status != BatchStatusFilter.Any,
            operator.isNotBlank(),
            point.isNotBlank() && mode == ExploreMode.Scans,
            valueFilter != null && mode == ExploreMode.Scans,
            includeDeleted && mode == ExploreMode.Scans
        ).count { it }

    /**
     * Mode is not applied here, so point, valueFilter and includeDeleted reach the query even in
     * Batches mode.
     */
    fun toScanQuery(): ScanQuery {
        // Read on every call, so a changed device zone affects the next query.
        val tz = TimeZone.currentSystemDefault()
        // Start of the day `days` days before today, in the system time zone.
        val from = dateRange.days?.let {
            // With days = 7, on the 10th this gives midnight of the 3rd. Null days gives a null
            // fromMillis.
            Clock.System.todayIn(tz).minus(DatePeriod(days = it))
                .atStartOfDayIn(tz).toEpochMilliseconds()
        }
        return ScanQuery(
            text = text,
            fromMillis = from,
            moldIds = moldIds,
            batchStatus = status,
            operator = operator,
            point = point,
            valueFilter = valueFilter,
            includeDeleted = includeDeleted,
            newestFirst = newestFirst
        )
    }
}
