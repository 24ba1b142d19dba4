/*
 * Draws the payment sheet: a rounded scaffold with a closing top bar and a content box chosen by
 * the state's status. LOADING shows a spinner, ERROR shows an error block, and SUCCESS shows a
 * WebView that loads the state's url through the given client. Close clicks are passed out as
 * OnClickClose actions, and the page keeps no state besides the remembered WebView.
 */
package ru.renrevo.app.ui.payment.webpage

import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import ru.renrevo.app.ui.payment.components.ErrorPaymentMethod
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.common.ui.core.backgroundColor

@Composable
fun PaymentWebViewPage(
    webViewClient: State<WebViewClient>,
    state: PaymentWebViewState,
    action: (PaymentWebViewAction) -> Unit,
) {
    Scaffold(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = 24.dp,
                    topEnd = 24.dp,
                )
            ),
        topBar = {
            TopBarBottomSheet(
                modifier = Modifier
                    .padding(16.dp),
                text = "Привязать счет",
                clickClose = { action(PaymentWebViewAction.OnClickClose) }
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .clip(
                    RoundedCornerShape(
                        topStart = 12.dp,
                        topEnd = 12.dp,
                    )
                )
                .background(color = backgroundColor()),
            contentAlignment = Alignment.Center
        ) {
            when (state.status) {
                PaymentWebViewScreenStatus.LOADING -> {
                    CircularProgressIndicator()
                }
                // The error block's button sends the same action as the top bar's close.
                PaymentWebViewScreenStatus.ERROR -> {
                    ErrorPaymentMethod(onCLick = { action(PaymentWebViewAction.OnClickClose) })
                }
                PaymentWebViewScreenStatus.SUCCESS -> {
                    // Reading webViewClient.value here makes this composable recompose when that
                    // State changes.
                    WebViewPageContent(webViewClient.value, state.url)
                }
            }
        }
    }
}

@Composable
private fun WebViewPageContent(client: WebViewClient, url: String) {
    val context = LocalContext.current
    // The WebView is created once and kept across recompositions.
    val viewState = remember {
        mutableStateOf(
            WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                settings.apply {
                    // JavaScript and DOM storage are on and the HTTP cache is bypassed, so the
                    // page is fetched fresh on each load.
                    javaScriptEnabled = true
                    cacheMode = WebSettings.LOAD_NO_CACHE
                    domStorageEnabled = true
                }
                // Set only when the WebView is built; a different client supplied on later
                // recompositions is not attached to this WebView.
                webViewClient = client
            }
        )
    }
    // factory hands over the remembered WebView instead of making a new one; update loads url
    // whenever Compose runs it, and an empty url leaves the view on what it already shows.
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { viewState.value },
        update = { view ->
            if (url.isNotEmpty()) {
                view.loadUrl(url)
            }
        }
    )
}
