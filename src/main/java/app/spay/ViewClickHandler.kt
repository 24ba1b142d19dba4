/*
 * Turns any click into a ClickAction for the host's view model; the cast throws if it is not a
 * BnplViewModel.
 */
package app.spay

import android.view.View
import spay.sdk.ui.BnplViewModel
import spay.sdk.ui.ClickAction
import spay.sdk.ui.FragmentLifecycleOwner

class ViewClickHandler(
    val host: FragmentLifecycleOwner
) : (View) -> Unit {
    override fun invoke(view: View) {
        val viewModel = this.host.viewModel() as BnplViewModel
        viewModel.onAction(ClickAction)
    }
}
