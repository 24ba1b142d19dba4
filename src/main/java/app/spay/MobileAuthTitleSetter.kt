/*
 * Function object that sets the auth view model's title to the mobile phone auth text each time it
 * is invoked.
 */
package app.spay

import spay.sdk.ui.AuthViewModel

class MobileAuthTitleSetter(private val viewModel: AuthViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.title.value = "Mobile phone auth"
    }
}
