/*
 * Shows the payment page in a bottom sheet that opens fully expanded and cannot be collapsed,
 * dragged or hidden, and connects that page to PaymentWebViewModel. The arguments given to
 * newInstance are read lazily and sent to the view model as its initial state once the view
 * exists. The Compose content then renders the view model state, forwards user actions back to it,
 * and passes one-off effects to StateCollector. It also builds a TrustManagerFactory from
 * certificates packaged as raw resources and hands it, wrapped in Compose state, to
 * SslWebViewClient, which uses it to judge TLS errors on the page.
 */
package ru.renrevo.app.ui.payment.webpage

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.ComposeHostBinding
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.TrustManagerFactory
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.core.model.payment.PaymentBindingAdd
import ru.renrevo.core.model.payment.PaymentType
import security.PemUtils

class PaymentWebViewBottomSheet : BaseThemedActivity<ComposeHostBinding>() {
    /**
     * Null when no binding was passed, because newInstance leaves null values out of the bundle
     * and the safe cast yields null for a missing or mismatched entry.
     */
    private val paymentBindingAdd: PaymentBindingAdd? by lazy {
        arguments?.getSerializable(PAYMENT_WEB_VIEW_BINDING_ARG) as? PaymentBindingAdd
    }

    private val paymentType: PaymentType? by lazy {
        arguments?.getSerializable(PAYMENT_WEB_VIEW_TYPE_ARG) as? PaymentType
    }

    /**
     * Created on first access; the Compose content, StateCollector and SslWebViewClient all reach
     * the same instance through this property.
     */
    internal val viewModel: PaymentWebViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[PaymentWebViewModel::class.java]
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog =
        BottomSheetDialog(requireContext(), theme).apply {
            // The behaviour is looked up only once the dialog is shown, when its
            // design_bottom_sheet container can be found; if findViewById returns null the default
            // behaviour stays.
            setOnShowListener { dialogInterface ->
                val header = (dialogInterface as BottomSheetDialog)
                    .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                header?.let {
                    BottomSheetBehavior.from(it).apply {
                        // Together these flags keep the sheet open and fully expanded, so the user
                        // cannot swipe the payment page away; closing goes through the
                        // DismissModal effect.
                        skipCollapsed = true
                        isDraggable = false
                        isHideable = false
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
        }

    // Trust store built from the bundled raw certificates, used to validate the payment page.
    private fun buildTrustManagerFactory(): TrustManagerFactory {
        val certificateFactory = CertificateFactory.getInstance("X.509")
        // All streams are opened before any is parsed, and each one is closed by use in the loop
        // below; if reading or decoding any name throws, the whole call fails.
        val certificates = certAssetNames.map { loadCertificateStream(it) }
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            // load(null, null) initialises an empty key store; setCertificateEntry throws on a
            // store that was never loaded.
            load(null, null)
        }

        // The index pairs each stream with its resource name, so the first certificate is stored
        // under the alias "root".
        certificates.forEachIndexed { index, stream ->
            stream.use {
                val cert = certificateFactory.generateCertificate(it)
                keyStore.setCertificateEntry(certAssetNames[index], cert)
            }
        }

        val trustManagerFactory = TrustManagerFactory
            .getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply {
                // The factory's trust managers accept only chains ending in these certificates,
                // not the system ones.
                init(keyStore)
            }

        return trustManagerFactory
    }

    private fun loadCertificateStream(certName: String): InputStream {
        // trimIndent drops blank first and last lines and the shared leading indentation before
        // the PEM frame is removed.
        val base64Certificate = readRawCertificate(certName).trimIndent()

        return pemCertificateStream(base64Certificate)
    }

    private fun readRawCertificate(certName: String): String {
        // getIdentifier returns 0 when no raw resource has this name, and openRawResource then
        // throws Resources.NotFoundException; ISO_8859_1 maps each byte to exactly one char, so no
        // byte is lost.
        return resources.openRawResource(resources.getIdentifier(certName, "raw", requireContext().packageName))
            .use { it.readBytes() }
            .toString(StandardCharsets.ISO_8859_1)
    }

    private fun pemCertificateStream(pem: String): InputStream {
        val cleanedCertificate = PemUtils.removePemFrame(pem)
        return decodeCertificate(cleanedCertificate)
    }

    private fun decodeCertificate(base64cert: String): InputStream {
        // Base64.decode throws IllegalArgumentException if the text left after removing the frame
        // is not valid Base64.
        val certData = Base64.decode(base64cert, Base64.NO_WRAP)
        return ByteArrayInputStream(certData)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ComposeHostBinding =
        ComposeHostBinding.inflate(inflater, container, false)

    companion object {
        private const val PAYMENT_WEB_VIEW_BINDING_ARG = "PAYMENT_WEB_VIEW_BINDING_ARG"
        private const val PAYMENT_WEB_VIEW_TYPE_ARG = "PAYMENT_WEB_VIEW_TYPE_ARG"
        // Raw resource names, read in this order; they also serve as the key store aliases.
        private val certAssetNames = listOf(
            "root",
            "sub",
        )

        // Null arguments are not written to the bundle, so the lazy properties read them back as
        // null.
        fun newInstance(
            paymentBinding: PaymentBindingAdd?,
            type: PaymentType?,
        ): PaymentWebViewBottomSheet {
            val sheet = PaymentWebViewBottomSheet()

            val args = Bundle()
            paymentBinding?.let {
                args.putSerializable(
                    PAYMENT_WEB_VIEW_BINDING_ARG,
                    it
                )
            }
            type?.let { args.putSerializable(PAYMENT_WEB_VIEW_TYPE_ARG, it) }

            sheet.arguments = args
            return sheet
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every onViewCreated, so a recreated view sends the same arguments to the view
        // model again.
        viewModel.onAction(
            PaymentWebViewAction.InitialState(
                paymentBindingAdding = paymentBindingAdd,
                paymentType = paymentType
            )
        )

        ComposeHostBinding.bind(view).composeView.setContent {
            val state by viewModel.state.collectAsState()

            // remember keeps the factory across recompositions, so the certificates are read and
            // parsed once while this content stays composed, not on every state change.
            val trustManagerState = remember {
                mutableStateOf(buildTrustManagerFactory())
            }

            // The client gets the same state object, so it always reads the factory built above.
            val webClient = remember {
                mutableStateOf(
                    SslWebViewClient(
                        sheet = this@PaymentWebViewBottomSheet,
                        trustManagerState = trustManagerState
                    )
                )
            }

            // Keyed on Unit, collection starts once when the content enters composition and is
            // cancelled when it leaves; collect suspends for as long as the flow is active.
            LaunchedEffect(Unit) {
                StateCollector(sheet = this@PaymentWebViewBottomSheet)
                    .let { collector -> viewModel.eventFlow.collect(collector) }
            }

            AppTheme {
                PaymentWebViewPage(
                    webViewClient = webClient,
                    state = state,
                    action = { action -> viewModel.onAction(action) }
                )
            }
        }
    }
}
