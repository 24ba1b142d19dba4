/*
 * Decides how the payment WebView handles TLS errors and some navigations. An SSL error is let
 * through only when the certificate is untrusted but still matches the host, and it validates
 * against a trust manager from the sheet's factory; every other error cancels the load.
 * Navigations whose URL contains one of a fixed set of strings notify the sheet's view model of a
 * redirect, while the WebView still loads them.
 */
package ru.renrevo.app.ui.payment.webpage

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class SslWebViewClient(
    private val sheet: PaymentWebViewBottomSheet,
    private val trustManagerState: MutableState<TrustManagerFactory>,
) : WebViewClient() {
    // An untrusted certificate is accepted only if it validates against the bundled certificates.
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        val isSsl = when (error.primaryError) {
            // An untrusted certificate with the host mismatch flag also set, or any other primary
            // error, leads to cancel.
            SslError.SSL_UNTRUSTED -> !error.hasError(SslError.SSL_IDMISMATCH)
            else -> false
        }

        val sslCertificate = error.certificate
        val isTrusted = if (isSsl) {
            val x509Certificate = arrayOfNulls<X509Certificate>(1)

            try {
                // SslCertificate does not expose the X509 certificate publicly.
                val certificate = sslCertificate::class.java.getDeclaredField("mX509Certificate")
                certificate.isAccessible = true
                x509Certificate[0] =
                    certificate.get(sslCertificate) as X509Certificate

                // any stops at the first X509TrustManager whose checkServerTrusted does not throw;
                // non-X509 managers and managers that throw count as a rejection. Only the leaf
                // certificate is checked, passed as a one-element chain.
                trustManagerState.value.trustManagers.any { trustManager ->
                    try {
                        if (trustManager is X509TrustManager) {
                            trustManager.checkServerTrusted(x509Certificate, "generic")
                            true
                        } else {
                            false
                        }
                    } catch (e: Exception) {
                        false
                    }
                }
            } catch (e: Exception) {
                false
            }
        } else {
            false
        }

        if (isTrusted) {
            handler.proceed()
        } else {
            handler.cancel()
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request gives an empty URL, which matches none of the strings below.
        val url = request?.url?.toString().orEmpty()
        // contains matches the text anywhere in the URL, not only at its start.
        val shouldHandle =
            url.contains("https://dev-new-pay.payments.example") ||
                    url.contains("https://rc-1412.rc.staging.example/v4/site") ||
                    url.contains("https://www.store.example/") ||
                    url.contains("https://store.example/")

        if (!shouldHandle) return false

        sheet.viewModel.onAction(PaymentWebViewAction.OnRedirect)

        // Returns false on both paths, so the WebView always loads the URL itself; a match only
        // adds the OnRedirect action.
        return false
    }
}
