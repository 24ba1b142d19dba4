/*
 * Closed set of three load outcomes. Only Error carries data, an optional Failure that may be
 * null.
 */
package ru.renrevo.app.ui.basket.remainsall.components

import ru.renrevo.core.model.error.Failure

sealed interface ShopsRemainsAllStatus {

    data class Error(val failure: Failure? = null) : ShopsRemainsAllStatus
    data object Loading : ShopsRemainsAllStatus
    data object Success : ShopsRemainsAllStatus
}
