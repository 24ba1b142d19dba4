/*
 * Callable object that asks the sheet to refresh its action button through updateActionButton.
 */
package ru.renrevo.app.ui.basket.setup

internal class ResetActionLambda(
    private val sheet: BasketSetupBottomSheet,

    ) : Function0<Unit> {
    override operator fun invoke() {
        sheet.updateActionButton()
    }
}
