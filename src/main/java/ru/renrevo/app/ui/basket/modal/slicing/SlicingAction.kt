/*
 * Actions the slicing modal sends to SlicingViewModel.onAction: toggle slicing on one basket item,
 * or close the modal.
 */
package ru.renrevo.app.ui.basket.modal.slicing

internal sealed interface SlicingAction {
    data class OnClickSliced(
        val ssg: Boolean,
        val id: String,
        val sliced: Boolean,
        val quantity: Int,
        val isPack: Boolean,
    ) : SlicingAction

    data object OnClickBack : SlicingAction
}
