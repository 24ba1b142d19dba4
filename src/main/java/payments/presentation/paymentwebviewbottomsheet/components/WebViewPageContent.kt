/*
 * Embeds an Android WebView in Compose. JavaScript and DOM storage are on, caching is off, and the
 * caller's client handles page callbacks. The page is loaded through AndroidView's update block.
 */
package payments.presentation.paymentwebviewbottomsheet.components

import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun WebViewPageContent(
    client: WebViewClient,
    url: String
) {
    val context = LocalContext.current
    // With no keys, one WebView and the client passed at first composition are kept across
    // recompositions; a later client argument is ignored.
    val viewBlock by remember {
        mutableStateOf(
            WebView(context).apply {
                layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                settings.javaScriptEnabled = true
                // Pages are fetched from the network each time rather than served from the HTTP
                // cache.
                settings.cacheMode = WebSettings.LOAD_NO_CACHE
                settings.domStorageEnabled = true
                webViewClient = client
            }
        )
    }

    AndroidView(
        factory = { viewBlock },
        modifier = Modifier.fillMaxSize(),
        update = { webView ->
            if (url.isNotEmpty()) {
                // An empty URL is skipped, so the view stays blank until a real address is passed.
                webView.loadUrl(url)
            }
        }
    )

}
