/*
 * Shows a progress view between page start and finish, and decides whether a page with an SSL
 * error may still load. For an unknown-issuer error it pulls the X509Certificate out of the
 * platform's SslCertificate through reflection on a private field. It then asks each
 * X509TrustManager from the given factory to accept it, and proceeds only if one does.
 */
package ru.renrevo.app.ui.payment

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.binding.FragmentPaymentBinding
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.show
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class SslWebViewClient(private val binding: FragmentPaymentBinding, private val factory: TrustManagerFactory) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        binding.progress.hide()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        binding.progress.show()
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        var isTrusted = false
        // Only an unknown-issuer error without a host-name mismatch is checked against the bundled
        // certificates; any other SSL error cancels the load.
        if (error.primaryError == SslError.SSL_UNTRUSTED && !error.hasError(SslError.SSL_IDMISMATCH)) {
            val certificate = error.certificate
            certificate.issuedTo.dName

            try {
                // Reflection on a private platform field. If the field is absent or inaccessible,
                // the exception is caught below and the load is cancelled.
                val internalX509CertField = certificate.javaClass.getDeclaredField("mX509Certificate")
                internalX509CertField.isAccessible = true
                val x509Cert = internalX509CertField.get(certificate) as X509Certificate
                for (trustManager in factory.trustManagers) {
                    if (trustManager is X509TrustManager) {
                        try {
                            // Only the server's leaf certificate is passed, as a one-element chain
                            // with the auth type "generic". Any exception from this manager moves
                            // on to the next one.
                            trustManager.checkServerTrusted(arrayOf(x509Cert), "generic")
                            isTrusted = true
                            break
                        } catch (e: Exception) {
                            // Not trusted by this manager, try the next one
                        }
                    }
                }
            } catch (e: Exception) {
                // Certificate could not be checked, the connection is cancelled below
            }
        }
        // The handler gets exactly one decision per error, and every path that did not set
        // isTrusted ends in cancel.
        if (isTrusted) {
            handler.proceed()
        } else {
            handler.cancel()
        }
    }
}
