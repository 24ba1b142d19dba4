/*
 * Passes a redirect URI to the activity's view model only when it is a spaysdk payment link, and
 * ignores every other URI.
 */
package app.spay

import android.net.Uri
import spay.sdk.ui.BaseMaState
import spay.sdk.RedirectActivity

class RedirectUrlHandler(
    private val uri: Uri,
    private val listener: BaseMaState,
    private val activity: RedirectActivity,
) {
    operator fun invoke() {
        val url: String = uri.toString()
        val contains: Boolean = url.startsWith(
            "spaysdk://payment",
            ignoreCase = true
        ) && uri.scheme.equals("spaysdk", ignoreCase = true) &&
            uri.host.equals("payment", ignoreCase = true)

        // Only payment redirects are forwarded to the view model.
        if (contains) {
            activity.viewModel.handleRedirect(uri)
        }
    }
}
