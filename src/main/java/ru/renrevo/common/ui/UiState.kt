/*
 * Open base for screen states, with nested error and loading subtypes and an alias spelled
 * UIState.
 */
package ru.renrevo.common.ui

import ru.renrevo.core.model.error.Failure

open class UiState {
    class ErrorState(val failure: Failure) : UiState()
    object LoadingState : UiState()
    object Loading : UiState()
    class Error(val error: Failure) : UiState()
}

typealias UIState = UiState
