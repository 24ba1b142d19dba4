/*
 * Wraps a value of any type with a load state; the value and the failure both default to null.
 */
package ru.renrevo.app.domain.model

import ru.renrevo.core.model.error.Failure

data class Data<T>(
    val state: DataState,
    val data: T? = null,
    val error: Failure? = null,
)
