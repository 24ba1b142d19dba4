/*
 * Failure with no data; equality is by identity, since no equals override exists.
 */
package ru.renrevo.core.model.error

class NetworkFailure : Failure()
