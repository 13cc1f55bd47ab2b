package com.dorrevio.pressuretag.domain

/** Filter by status: all batches, only those in progress, or
 *  only those already closed. */
enum class BatchStatusFilter { Any, Open, Closed }
