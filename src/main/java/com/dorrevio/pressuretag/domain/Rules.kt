package com.dorrevio.pressuretag.domain

/** Throws the domain error as a [DomainException]. */
fun fail(error: DomainError): Nothing = throw DomainException(error)
