/*
 * Callable object that, like ResetActionLambda, asks the sheet to run updateActionButton.
 */
package ru.renrevo.app.ui.basket.setup

internal class ResetActionNestedLambda(
    private val sheet: BasketSetupBottomSheet,
    ) : Function0<Unit> {
    override operator fun invoke() {
        sheet.updateActionButton()
    }
}
