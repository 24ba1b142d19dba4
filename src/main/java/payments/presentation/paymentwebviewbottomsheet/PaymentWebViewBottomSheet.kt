/*
 * Shows a payment page in a web view inside a bottom sheet that opens fully expanded and cannot be
 * dragged or hidden. Arguments set by newInstance are read lazily. SetContent builds the view
 * model and hands it the payment. It then collects the view model's events, so a DismissEvent
 * closes the sheet. A web view client reports navigation to a few known URLs as NavigateEvent, and
 * accepts an untrusted certificate only when it validates against a trust manager built from PEM
 * certificates stored as raw resources.
 */
package payments.presentation.paymentwebviewbottomsheet

import android.content.DialogInterface
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.util.Base64
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import features.FeatureProvider
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Locale
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.flow.FlowCollector
import payments.presentation.paymentwebviewbottomsheet.components.WebViewPage
import ru.renrevo.common.ui.basecompose.BaseComposeBottomSheet
import ru.renrevo.common.ui.basecompose.composeViewModel
import ru.renrevo.core.model.payment.PaymentBindingAdd
import ru.renrevo.core.model.payment.PaymentType

/**
 * Arguments are written by newInstance under the companion keys, and the dialog's sheet behavior
 * is set each time it is shown.
 */
class PaymentWebViewBottomSheet : BaseComposeBottomSheet() {

    /**
     * Null when the argument was never put (newInstance skips null values) or holds a different
     * type, because of the safe cast.
     */
    private val paymentBinding: PaymentBindingAdd?
        by lazy {
            arguments?.getSerializable(ARG_PAYMENT_WEBVIEW_BINDING) as? PaymentBindingAdd
        }

    private val paymentType: PaymentType?
        by lazy {
            arguments?.getSerializable(ARG_PAYMENT_WEBVIEW_TYPE) as? PaymentType
        }

    @Composable
    override fun SetContent() {
        val viewModel: PaymentWebViewModel = composeViewModel {
            PaymentWebViewModel(FeatureProvider.getProfileFeature().getActivityTracker())
        }

        // Runs in the composable body, so it runs again on every recomposition with the same
        // lazily read values.
        viewModel.setPayment(paymentBinding, paymentType)

        // The constant key starts collection once when SetContent enters composition; leaving
        // composition cancels it.
        LaunchedEffect(true) {
            viewModel.events.collect(ViewStateCollector(this@PaymentWebViewBottomSheet))
        }

        // Remembered so the raw resources are read and parsed once per composition, not on each
        // recomposition; the client reads value at each SSL error.
        val trustManagerFactory: MutableState<TrustManagerFactory> = remember { mutableStateOf(getTrustManagerFactory()) }
        WebViewPage(
            remember {
                mutableStateOf(
                    SslTrustWebViewClient(
                        viewModel,
                        trustManagerFactory
                    )
                )
            },
            viewModel
        )
    }

    /**
     * Decides certificate errors for the page and reports matching navigations to the view model;
     * it never blocks a load itself.
     */
    private class SslTrustWebViewClient(
        private val viewModel: PaymentWebViewModel,
        private val trustStore: MutableState<TrustManagerFactory>
    ) : WebViewClient() {

        // An untrusted certificate is accepted only if it validates against the bundled CAs
        // and is issued for the host of the page being loaded
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // Starts false, so any other primary error, a failed host check or any exception below
            // ends in cancel.
            var trusted = false
            if (error.primaryError == SslError.SSL_UNTRUSTED) {
                val outerCert = error.certificate
                try {
                    // Reads the platform certificate's private field by reflection; if the field
                    // is missing or holds something else, the outer catch leaves trusted false.
                    val fieldX509Certificate = outerCert.javaClass.getDeclaredField("mX509Certificate")
                    fieldX509Certificate.isAccessible = true
                    val x509Certificate = fieldX509Certificate.get(outerCert) as X509Certificate
                    // Only the leaf certificate is passed, so any issuer it needs must come from
                    // the key store entries.
                    val certs = arrayOf(x509Certificate)
                    // A null URL or a URL without a host gives null, so hostMatches is false and
                    // no trust manager is tried.
                    val host = error.url?.let { Uri.parse(it).host }
                    val hostMatches = host != null && matchesHost(x509Certificate, host)
                    for (tm in trustStore.value.trustManagers) {
                        if (hostMatches && tm is X509TrustManager) {
                            try {
                                // Throws when validation fails; the catch moves on to the next
                                // manager, and the first success stops the loop.
                                tm.checkServerTrusted(certs, "generic")
                                trusted = true
                                break
                            } catch (e: Exception) {
                                continue
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }

            // Exactly one of proceed or cancel is called for each error.
            if (trusted) {
                handler.proceed()
            } else {
                handler.cancel()
            }
        }

        /**
         * Only dNSName entries (GeneralName type 2) are compared, case-insensitively and with a
         * trailing dot removed; a certificate without subject alternative names never matches.
         */
        private fun matchesHost(certificate: X509Certificate, host: String): Boolean {
            val normalizedHost = host.lowercase(Locale.ROOT).trimEnd('.')
            val names = certificate.subjectAlternativeNames ?: return false
            return names.filter { it.size >= 2 && it[0] == 2 }
                .mapNotNull { (it[1] as? String)?.lowercase(Locale.ROOT)?.trimEnd('.') }
                .any { pattern ->
                    if (pattern.startsWith("*.")) {
                        // For *.pay.example the suffix is .pay.example (12 chars): a.pay.example
                        // (13) has its first dot at 1 = 13 - 12 and matches, a.b.pay.example fails
                        // because 1 ≠ 3, and pay.example is too short.
                        val suffix = pattern.substring(1)
                        normalizedHost.length > suffix.length &&
                            normalizedHost.endsWith(suffix) &&
                            normalizedHost.indexOf('.') == normalizedHost.length - suffix.length
                    } else {
                        pattern == normalizedHost
                    }
                }
        }

        /**
         * Always returns false, so the web view loads every URL itself; matching only sends an
         * event. A null request or URL also returns false.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url?.toString() ?: return false
            // contains matches the text anywhere in the URL, including inside a query string;
            // every branch sends the same event, so their order does not change the outcome.
            when {
                url.contains("https://payments-dev.example") -> {
                    viewModel.onEvent(PaymentWebViewEvent.NavigateEvent)
                }
                url.contains("https://release.staging.example/v4/site") -> {
                    viewModel.onEvent(PaymentWebViewEvent.NavigateEvent)
                }
                url.contains("https://www.shop.example/") -> {
                    viewModel.onEvent(PaymentWebViewEvent.NavigateEvent)
                }
                url.contains("https://shop.example/") -> {
                    viewModel.onEvent(PaymentWebViewEvent.NavigateEvent)
                }
            }
            return false
        }

    }

    /**
     * Builds a factory whose only trust anchors are the bundled certificates, so system CAs are
     * not consulted by these managers. It needs resources and a context, so it can only run while
     * the fragment is attached.
     */
    private fun getTrustManagerFactory(): TrustManagerFactory {

        val cf = CertificateFactory.getInstance("X.509")

        // Each stream is closed by use once its certificate is parsed.
        val certStreams = CERT_ASSET_NAMES.map { loadCertificate(it) }

        // Wrap it in a KeyStore
        val ks = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            // Loading with null initializes an empty store; setCertificateEntry would throw on an
            // unloaded store.
            load(null, null)
            certStreams.forEachIndexed { i, stream ->
                val certificate = stream.use { cf.generateCertificate(it) }
                // map keeps list order, so index i pairs each stream with the name it came from,
                // which becomes the alias.
                setCertificateEntry(CERT_ASSET_NAMES[i], certificate)
            }
        }

        val tmf: TrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        tmf.init(ks)

        return tmf
    }

    private fun decodeCertificate(base64cert: String): InputStream {
        // Throws IllegalArgumentException on malformed base64, which escapes
        // getTrustManagerFactory.
        val bytes = Base64.decode(base64cert, Base64.NO_WRAP)
        return ByteArrayInputStream(bytes)
    }

    private fun decodePem(pem: String): InputStream {
        return decodeCertificate(pemToBase64(pem))
    }

    /** The base64 body of a PEM certificate: without its BEGIN/END lines and whitespace. */
    private fun pemToBase64(pem: String): String =
        pem.replace(Regex("-----(BEGIN|END) CERTIFICATE-----"), "").replace(Regex("\\s"), "")

    /**
     * getIdentifier gives 0 for an unknown name, and opening that id throws; ISO_8859_1 maps each
     * byte to one char, which keeps ASCII PEM text intact.
     */
    private fun readRawResource(certName: String): String {
        return resources.openRawResource(
            resources.getIdentifier(
                certName, "raw", requireContext().packageName
            )
        ).use { it.readBytes() }.toString(StandardCharsets.ISO_8859_1)
    }

    private fun loadCertificate(certName: String): InputStream {
        return decodePem(readRawResource(certName).trimIndent())
    }


    /**
     * Turns events into fragment actions; every other event is ignored here.
     */
    private class ViewStateCollector(
        private val bottomSheetDialogFragment: PaymentWebViewBottomSheet
    ) : FlowCollector<PaymentWebViewEvent> {

        override suspend fun emit(value: PaymentWebViewEvent) {
            // NavigateEvent is handled by the view model, which then sends DismissEvent.
            if (value == PaymentWebViewEvent.DismissEvent) {
                bottomSheetDialogFragment.dismiss()
            }
        }

    }

    /**
     * Configuration waits for the show listener, because the sheet's container view is looked up
     * on the shown dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener { di ->
            configureBottomSheet(di)
        }
        return dialog
    }

    companion object {

        private const val ARG_PAYMENT_WEBVIEW_BINDING = "payment_webview_binding"

        private const val ARG_PAYMENT_WEBVIEW_TYPE = "payment_webview_type"

        // Raw resource names of the bundled certificates, also used as key store aliases
        private val CERT_ASSET_NAMES = listOf(
            "root",
            "sub"
        )

        /**
         * Null values are not put, so the lazy properties later read null for them.
         */
        fun newInstance(paymentBinding: PaymentBindingAdd?, type: PaymentType?): PaymentWebViewBottomSheet {
            return PaymentWebViewBottomSheet().apply {
                arguments = Bundle().apply {
                    paymentBinding?.let { putSerializable(ARG_PAYMENT_WEBVIEW_BINDING, paymentBinding) }
                    type?.let { putSerializable(ARG_PAYMENT_WEBVIEW_TYPE, type) }
                }
            }
        }

        /**
         * If the container view is not found, the behavior is left unchanged.
         */
        private fun configureBottomSheet(di: DialogInterface) {
            (di as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { parentBottomSheet ->
                val behavior = BottomSheetBehavior.from(parentBottomSheet)
                behavior.isFitToContents = true
                behavior.isHideable = false
                // With hiding and dragging off, a swipe cannot close the sheet; the DismissEvent
                // path dismisses it.
                behavior.isDraggable = false
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

    }

}
