/*
 * Shows the payment page in a WebView, whose SSL errors are checked against certificates bundled
 * as raw resources. newInstance stores the URL in arguments. onViewCreated sets up the toolbar,
 * enables JavaScript and DOM storage, builds a TrustManagerFactory from the raw resources listed
 * in TRUSTED_CERT_NAMES and passes it to SslWebViewClient before loading. The toolbar's navigation
 * button moves the shared view model to WAITED, and a swipe reloads the same URL.
 */
package ru.renrevo.app.ui.payment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.lifecycle.ViewModelProvider
import resources.Drawables
import resources.StringRes
import app.ui.binding.FragmentPaymentBinding
import ru.renrevo.app.core.extension.stripPemHeaders
import ru.renrevo.app.core.platform.BaseFragment
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.TrustManagerFactory

class PaymentFragment : BaseFragment<FragmentPaymentBinding>() {

    companion object {

        /**
         * Each name is both a raw resource name and the keystore alias of its certificate.
         * createTrustManagerFactory pairs streams with names by list index, so the order must stay
         * as loaded.
         */
        private val TRUSTED_CERT_NAMES = listOf("root", "sub")

        fun newInstance(url: String): PaymentFragment {
            val fragment = PaymentFragment()
            val args = Bundle()
            args.putString("EXTRA_URL", url)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * An empty string when the argument is missing.
     */
    private val url by lazy { arguments?.getString("EXTRA_URL") ?: "" }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and that propagates up to
     * createTrustManagerFactory.
     */
    private fun base64ToStream(base64cert: String): InputStream {
        val byteArray = Base64.decode(base64cert, Base64.NO_WRAP)
        return ByteArrayInputStream(byteArray)
    }

    private fun pemToStream(pem: String): InputStream {
        val cleanedCert = pem.stripPemHeaders()
        return base64ToStream(cleanedCert)
    }

    /**
     * getIdentifier returns 0 when no raw resource has this name, and openRawResource then throws
     * Resources.NotFoundException. ISO_8859_1 maps each byte to one char, so this conversion
     * succeeds for any file content.
     */
    private fun readRawResource(certName: String): String {
        val resScrId = resources.getIdentifier(
            certName, "raw", requireContext().packageName
        )
        return resources.openRawResource(resScrId).use { it.readBytes() }.toString(Charsets.ISO_8859_1)
    }

    /**
     * Parses every listed certificate into an in-memory keystore, closing each stream with use.
     * The factory is initialised from that keystore alone, so its trust managers judge
     * certificates only against these entries. A missing resource or an unparsable certificate
     * throws out of onViewCreated.
     */
    private fun createTrustManagerFactory(): TrustManagerFactory {
        val certificateFactory = CertificateFactory.getInstance("X.509")
        // Читаем сертификаты
        val inputStreams = TRUSTED_CERT_NAMES.map { loadCertificate(it) }
        // Загружаем
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            // Loading with null creates an empty store, and setCertificateEntry throws
            // KeyStoreException on a keystore that was never loaded.
            load(null, null)
        }
        // Добавляем сертификаты в KeyStore
        inputStreams.forEachIndexed { index, inputStream ->
            val certificate = inputStream.use { certificateFactory.generateCertificate(it) }
            keyStore.setCertificateEntry(TRUSTED_CERT_NAMES[index], certificate)
        }
        return TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
            init(keyStore)
        }
    }

    private fun loadCertificate(certName: String): InputStream {
        // trimIndent drops common leading indentation and blank edge lines before stripPemHeaders
        // removes the PEM markers.
        return pemToStream(readRawResource(certName).trimIndent())
    }

    private fun setupToolbar() {
        binding?.toolbar?.apply {
            toolbar.title = getString(StringRes.paymentTitle)
            // Navigation
            toolbar.setNavigationIcon(Drawables.navigationIcon)
            // Uses the activity as the ViewModel owner, so this sets the same step the activity
            // observes, and the activity then swaps in the wait screen.
            toolbar.setNavigationOnClickListener {
                ViewModelProvider(requireActivity(), viewModelFactory)[PaymentViewModel::class.java].step.value = PaymentViewModel.PaymentStep.WAITED
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPaymentBinding.inflate(inflater, container, false)
        setBinding(binding)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Toolbar
        setupToolbar()
        // WebView
        binding?.let { bind ->
            bind.webView.apply {
                // Settings
                settings.javaScriptEnabled = true
                // Every load, including a swipe reload, is fetched from the network rather than
                // the WebView cache.
                settings.cacheMode = WebSettings.LOAD_NO_CACHE
                settings.domStorageEnabled = true
                // Security Trust Manager
                val trustManagerFactory = createTrustManagerFactory()
                // Client
                webViewClient = SslWebViewClient(bind, trustManagerFactory)
                // Load
                loadUrl(url)
            }
            // Swipe
            bind.swipeRefresh.setOnRefreshListener {
                // Clears the swipe spinner at once, because page loading is indicated by the
                // progress view that SslWebViewClient toggles.
                bind.swipeRefresh.isRefreshing = false
                bind.webView.loadUrl(url)
            }
        }
    }
}
