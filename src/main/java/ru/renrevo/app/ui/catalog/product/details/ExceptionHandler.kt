/*
 * Coroutine context element that receives uncaught coroutine exceptions and drops them without
 * logging or rethrowing.
 */
package ru.renrevo.app.ui.catalog.product.details

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Coroutines find this element in a context through the key passed in here.
 */
class ExceptionHandler(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key),CoroutineExceptionHandler{
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Exceptions are deliberately ignored.
    }
}
