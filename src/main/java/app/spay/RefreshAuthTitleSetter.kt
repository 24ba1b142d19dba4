/*
 * Function object that sets the auth view model's title to the refresh-auth text each time it is
 * invoked.
 */
package app.spay

import spay.sdk.ui.AuthViewModel

class RefreshAuthTitleSetter(private val viewModel: AuthViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.title.value = "Auth by refresh"
    }
}
