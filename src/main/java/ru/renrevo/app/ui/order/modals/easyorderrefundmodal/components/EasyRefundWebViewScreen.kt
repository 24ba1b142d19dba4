/*
 * Draws the refund screen from EasyRefundState: a top bar whose back button sends OnClickClose,
 * then a loading indicator, an error view, or a web view with the state's url. The web view
 * reports back only through onAction, so the caller decides what success or an error leads to.
 */
package ru.renrevo.app.ui.order.modals.easyorderrefundmodal.components

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import ru.renrevo.app.ui.order.modals.easyorderrefundmodal.EasyRefundAction
import ru.renrevo.app.ui.order.modals.easyorderrefundmodal.EasyRefundState
import ru.renrevo.common.ui.basecompose.func.ErrorView
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo
import ru.renrevo.common.ui.basecompose.func.showLoadingIndicator
import ru.renrevo.core.model.error.UnknownFailure

/**
 * The refund form of an order in a web view, under a bar with the order number and a close
 * button. Leaving the refund page counts as a sent request; a page that fails to load shows the
 * error.
 */
@Composable
fun EasyRefundWebViewScreen(state: EasyRefundState, onAction: (EasyRefundAction) -> Unit) {
    Column(modifier = Modifier.fillMaxSize()) {
        TopBarRenreVo(
            title = state.orderNumber.orEmpty(),
            onClickBack = { onAction(EasyRefundAction.OnClickClose) }
        )
        when {
            // Loading is checked first. An empty url counts as an error, so the web view is only
            // built with a non-empty url.
            state.loading -> showLoadingIndicator()
            state.error || state.url.isEmpty() -> ErrorView(UnknownFailure)
            else -> AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { context ->
                    WebView(context).apply {
                        settings.javaScriptEnabled = true
                        webViewClient = object : WebViewClient() {
                            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                                val path = request?.url?.path.orEmpty()
                                // Any navigation whose path lacks "refund-app" is reported as
                                // success. For example "/refund-app/form" sends nothing, while
                                // "/orders/1" sends OnSuccessWebRequest. Returning false still
                                // lets the web view load the page, and each such navigation
                                // reports again.
                                if (!path.contains("refund-app")) onAction(EasyRefundAction.OnSuccessWebRequest)
                                return false
                            }

                            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                                // Only main-frame failures become an error; a failing image or
                                // script inside the page is ignored.
                                if (request?.isForMainFrame == true) onAction(EasyRefundAction.Error)
                            }
                        }
                        // The url is loaded inside the factory, so it loads once when the view is
                        // created; a later url change in state does not reload it.
                        loadUrl(state.url)
                    }
                }
            )
        }
    }
}
