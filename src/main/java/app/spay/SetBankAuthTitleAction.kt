/*
 * Action that, when invoked, sets the view model's title to a fixed label.
 */
package app.spay

import spay.sdk.ui.AuthViewModel

public class SetBankAuthTitleAction(
    val viewModel: AuthViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.title.setValue("Bank auth")
    }
}
