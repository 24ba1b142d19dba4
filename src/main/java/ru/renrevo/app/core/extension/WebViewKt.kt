/*
 * Enables JavaScript on a WebView and makes its content follow the app theme reported by
 * ThemeManager.
 */
package ru.renrevo.app.core.extension

import android.annotation.SuppressLint
import android.os.Build
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import ru.renrevo.common.ui.ThemeManager

@SuppressLint("SetJavaScriptEnabled")
fun WebView.configureWebView() {
    val isDarkTheme = ThemeManager.isDarkTheme(context)
    settings.javaScriptEnabled = true

    // API 33 and later use algorithmic darkening. API 29 to 32 fall back to FORCE_DARK, and only
    // when the WebView supports it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        settings.isAlgorithmicDarkeningAllowed = isDarkTheme
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(
                settings,
                if (isDarkTheme) WebSettingsCompat.FORCE_DARK_ON else WebSettingsCompat.FORCE_DARK_OFF,
            )
        }
        // Only on API 29 to 32, this also sets a data-color-mode attribute on the root element of
        // the page that is loaded when the call runs.
        evaluateJavascript(
            "document.documentElement.setAttribute('data-color-mode', '" +
                (if (isDarkTheme) "dark" else "light") + "');",
            null,
        )
    }
}
