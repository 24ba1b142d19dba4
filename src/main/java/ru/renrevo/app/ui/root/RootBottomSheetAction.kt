package ru.renrevo.app.ui.root

import ru.renrevo.app.ui.basket.modal.howitwork.HowItWorkType

/**
 * Bottom-sheet actions. The how-it-works sheet carries its type.
 */
sealed class RootBottomSheetAction {
    data class ShowModalHowItWorkBottomSheet(
        val type: HowItWorkType,
    ) : RootBottomSheetAction()

    data object ShowPreOrderBottomSheet : RootBottomSheetAction()
}
