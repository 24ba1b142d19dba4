package ru.renrevo.app.ui.root

import ru.renrevo.app.ui.basket.modal.HowItWorkType

/**
 * Closed set of bottom-sheet requests: ShowHowItWork carries a type, ShowPreOrder carries nothing.
 */
sealed class RootBottomSheetAction {
    data class ShowHowItWork(
        val type: HowItWorkType,
    ) : RootBottomSheetAction()

    data object ShowPreOrder : RootBottomSheetAction()
}
