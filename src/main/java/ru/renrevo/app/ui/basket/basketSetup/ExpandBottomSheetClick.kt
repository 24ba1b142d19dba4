/*
 * Click handler that calls the supplied callback only when the bottom sheet is not yet expanded.
 */
package ru.renrevo.app.ui.basket.basketSetup

internal class ExpandBottomSheetClick(
    private val isExpandedBottomSheet: Boolean,
    private val onExpandedBottomSheetClicked: () -> Unit
) : () -> Unit {

    override fun invoke() {
        if (!isExpandedBottomSheet) {
            this.onExpandedBottomSheetClicked()
        }
    }
}
