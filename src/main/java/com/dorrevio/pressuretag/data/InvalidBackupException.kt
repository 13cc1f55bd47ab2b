package com.dorrevio.pressuretag.data

/**
 * Thrown when the input is not a valid backup.
 */
class InvalidBackupException(message: String, cause: Throwable? = null) :
    Exception(message, cause)
