package com.dorrevio.pressuretag.scan

/**
 * Signals that no batch is open.
 */
class NoOpenBatchException : Exception("No open batch")
