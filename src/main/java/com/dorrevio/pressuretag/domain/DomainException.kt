/*
 * Wraps a DomainError so it can be thrown, using the error's toString as the message.
 */
package com.dorrevio.pressuretag.domain

class DomainException(val error: DomainError) : Exception(error.toString())
