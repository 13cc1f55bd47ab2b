package com.dorrevio.pressuretag.domain

/** Lanza el error de dominio como [DomainException]. */
fun fail(error: DomainError): Nothing = throw DomainException(error)
