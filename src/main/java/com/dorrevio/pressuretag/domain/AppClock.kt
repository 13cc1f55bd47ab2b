package com.dorrevio.pressuretag.domain

/**
 * Injectable time source.
 */
fun interface AppClock {
    /**
     * Being a fun interface, a lambda can implement it, e.g. AppClock { 1_000L } for fixed time.
     */
    fun nowMillis(): Long
}
