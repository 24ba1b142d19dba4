package ru.renrevo.app.ui.basket.modal.slicing

/**
 * Sealed: a when over these three states needs no else branch.
 */
sealed interface SlicingStatus {
    data object Loading : SlicingStatus
    data object Success : SlicingStatus
    data object Error : SlicingStatus
}
