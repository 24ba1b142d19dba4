package app.spay

import spay.sdk.ui.AuthViewModel
import core.RedirectState
import core.RedirectTimer
import spay.sdk.ui.UrlParser
import spay.sdk.RedirectActivity

// Loads the redirect URL and restarts the view model's redirect timer.
internal fun loadRedirect(activity: RedirectActivity, state: RedirectState): () -> Unit = {
    activity.webView?.loadUrl((state as UrlParser).url)
    val viewModel: AuthViewModel = activity.viewModel
    RedirectTimer(
        viewModel.redirectTimerDuration,
        viewModel.redirectTimerInterval,
        viewModel.redirectTimerTickHandler,
        viewModel.redirectTimerFinishHandler
    ).also { viewModel.redirectTimer = it }.start()
}
