/*
 * PaymentWebViewClient shows a progress bar while a page loads and decides every SSL error the
 * WebView reports. Only an untrusted-issuer error without a host-name mismatch is checked further:
 * the page's X509 certificate is passed to the X509 trust managers of the factory built in
 * PaymentFragment. The load proceeds if any of them accepts it, and all other cases are cancelled.
 */
package ru.renrevo.app.ui.payment.dontworkservice

import android.graphics.Bitmap
import android.net.http.SslCertificate
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.binding.WebPageBinding
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.show
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class PaymentWebViewClient(private val binding: WebPageBinding, private val factory: TrustManagerFactory) :
    WebViewClient() {

    //показываем прогресс-бар по загрузке
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        binding.progress.show()
    }

    //прячем прогресс-бар
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        binding.progress.hide()
    }

    //1) фильтруем тип ошибки: нас интересует только недоверенный сертификат
    //2) если это так то проверяем сертификат с помощью фабрики
    //3) если проверка прошла то подтверждаем загрузку страницы
    //4) в противном случае отменяем
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // primaryError reports only the most severe error, and IDMISMATCH ranks below UNTRUSTED,
        // so a host mismatch has to be checked separately with hasError.
        if (error.primaryError == SslError.SSL_UNTRUSTED && !error.hasError(SslError.SSL_IDMISMATCH)) {
            val cert = error.certificate
            val certSignatureCNs = cert.issuedTo.dName

            if (trustsCertificate(cert)) {
                // The page's own certificate validated against the bundled certificates, so
                // loading continues despite the platform's error.
                handler.proceed()
            } else {
                handler.cancel()
            }
        } else {
            handler.cancel()
        }
    }

    private fun trustsCertificate(cert: SslCertificate): Boolean {
        try {
            // SslCertificate does not publicly expose its X509Certificate here, so the private
            // field is read by reflection; a missing field or failed cast lands in the outer catch
            // and yields false.
            val declaredField = cert.javaClass.getDeclaredField("mX509Certificate")
            declaredField.isAccessible = true
            val x509Certificate = declaredField[cert] as X509Certificate
            val trustManagers = factory.trustManagers
            // The chain holds only the leaf, so its issuer has to be found among the certificates
            // in the factory's keystore.
            val x509Certificates = listOf(x509Certificate).toTypedArray()

            for (trustManager in trustManagers) {
                if (trustManager is X509TrustManager) {
                    try {
                        // checkServerTrusted signals rejection by throwing; the exception is
                        // swallowed so the next trust manager is tried, and the first acceptance
                        // returns true.
                        trustManager.checkServerTrusted(x509Certificates, "generic")
                        return true
                    } catch (e: Exception) {}
                }
            }

            // No X509 trust manager accepted the certificate, which makes onReceivedSslError
            // cancel the load.
            return false
        } catch (t: Exception) {
            return false
        }
    }
}
