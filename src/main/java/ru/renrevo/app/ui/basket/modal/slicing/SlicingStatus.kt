/*
 * Screen phase: loading before the first basket value, success after each value, error on failure.
 */
package ru.renrevo.app.ui.basket.modal.slicing

internal sealed interface SlicingStatus {

    object LoadingState : SlicingStatus

    object SuccessState : SlicingStatus

    object ErrorState : SlicingStatus
}
