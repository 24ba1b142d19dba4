/*
 * Click handler that runs its callback only while the sheet is collapsed and does nothing once it
 * is expanded.
 */
package ru.renrevo.app.ui.basket.setup

// region ExpandBottomSheetClick
class ExpandBottomSheetClick(private val isExpandedBottomSheet: Boolean, private val onExpandedBottomSheetClicked: () -> Unit) :
    () -> Unit {
    override fun invoke() {
        if (!isExpandedBottomSheet) onExpandedBottomSheetClicked.invoke()
    }
}
// endregion
