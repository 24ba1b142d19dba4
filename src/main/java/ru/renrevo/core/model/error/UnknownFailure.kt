/*
 * Singleton failure with no data, so every reference is one instance.
 */
package ru.renrevo.core.model.error

object UnknownFailure : Failure()
