/*
 * Base error type; as a Throwable, any subclass can also be thrown.
 */
package ru.renrevo.core.model.error

open class Failure : Throwable()
