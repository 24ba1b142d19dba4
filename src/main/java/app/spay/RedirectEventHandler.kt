/*
 * Routes redirect-screen states to the activity: DefaultMaStateB launches a coroutine in the
 * activity's lifecycle scope, and UrlParser sets up the web view client and runs a loader.
 */
package app.spay

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import spay.sdk.RedirectActivity
import spay.sdk.ui.BaseMaState
import spay.sdk.ui.DefaultMaStateB
import spay.sdk.ui.RedirectWebViewClient
import spay.sdk.ui.UrlParser

class RedirectEventHandler(
    val activity: RedirectActivity
) : (BaseMaState) -> Unit {
    override fun invoke(event: BaseMaState) {
        // Any other BaseMaState subtype is ignored.
        when (event) {
            is DefaultMaStateB -> {
                this.activity.lifecycleScope.launch(block = RedirectAuthLambda(this.activity))
            }
            is UrlParser -> {
                val webView = this.activity.webView
                // A missing web view only skips the client; the loader below still runs with the
                // same event.
                if (webView != null) {
                    webView.setWebViewClient(RedirectWebViewClient(this.activity, event))
                }
                // Created but never run; only the loader below is invoked.
                RedirectLoadAction(this.activity, event)
                RedirectLoader(this.activity, event).invoke()
            }
        }
    }
}
