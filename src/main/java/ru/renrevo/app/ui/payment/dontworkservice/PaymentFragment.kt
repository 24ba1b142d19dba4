/*
 * PaymentFragment shows the payment page in a WebView and gives its WebViewClient a
 * TrustManagerFactory built from two PEM certificates stored as raw resources. create puts the URL
 * into the arguments, onCreateView keeps the binding, and onViewCreated configures the WebView,
 * builds the factory, installs PaymentWebViewClient and loads the URL. Pull-to-refresh reloads the
 * same URL. The toolbar's navigation button moves the activity-scoped PaymentViewModel to WAITED,
 * and PaymentActivity reacts by replacing this fragment with the wait screen.
 */
package ru.renrevo.app.ui.payment.dontworkservice

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings.LOAD_NO_CACHE
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.WebPageBinding
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.removeCertificateHeaders
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.payment.dontworkservice.PaymentViewModel.PaymentStep.WAITED
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.TrustManagerFactory

/**
 * Фрагмент с WebView для оплаты.
 * В качестве аргумента принимает url, по которому находится форма.
 *
 * root, sub - сертификаты из raw-ресурсов. Из них собирается [TrustManagerFactory],
 * которым проверяется сертификат страницы в [PaymentWebViewClient.onReceivedSslError].
 */
class PaymentFragment : BindingFragment<WebPageBinding>() {

    companion object Factory {

        /**
         * This key is private to the fragment's arguments and does not clash with the activity's
         * constant of the same name.
         */
        private const val EXTRA_URL = "EXTRA_URL"

        //имена сертификатов в raw-ресурсах
        private val certNames = listOf("root", "sub")

        /**
         * The URL travels in the arguments Bundle, so it survives fragment recreation by the
         * FragmentManager.
         */
        fun create(url: String) = PaymentFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_URL, url) }
        }
    }

    /**
     * A missing argument falls back to an empty string instead of throwing.
     */
    private val url by lazy { arguments?.getString(EXTRA_URL) ?: "" }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ) = WebPageBinding.inflate(inflater, container, false).run {
        // The binding is stored so that onViewCreated and setupToolbar can reach the views.
        binding = this
        root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        binding?.apply {
            webView.settings.javaScriptEnabled = true
            // With LOAD_NO_CACHE, both the first load and each refresh go to the network.
            webView.settings.cacheMode = LOAD_NO_CACHE
            webView.settings.domStorageEnabled = true

            //инициализация фабрики для проверки сертификатов
            val tmFactory = buildTrustManagerFactory()
            // The client receives the binding to toggle the progress bar and the factory to judge
            // SSL errors.
            webView.webViewClient = PaymentWebViewClient(this, tmFactory)
            webView.loadUrl(url)
            swipeRefresh.setOnRefreshListener {
                // The refresh indicator is cleared at once; load progress is shown by the client's
                // progress bar instead.
                swipeRefresh.isRefreshing = false
                webView.loadUrl(url)
            }
        }
    }

    //Формирование фабрики для проверки сертификата
    //1) читаем строку с сертификатом из ресурсов
    //2) конвертируем ее в поток
    //3) создаем сертификат на основе потока
    //4) вместе с именем подаем в хранилище сертификатов
    //5) создаем фабрику
    private fun buildTrustManagerFactory(): TrustManagerFactory {
        val certFactory = CertificateFactory.getInstance("X.509")
        // All streams are opened first and consumed in the same order, so index ind lines up with
        // certNames and each keystore alias equals its resource name.
        val certIs = certNames.map { loadCertificate(it) }
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        // load(null, null) initializes an empty keystore, which is required before entries can be
        // added.
        keyStore.load(null, null)
        certIs.forEachIndexed { ind, cert ->
            keyStore.setCertificateEntry(certNames[ind], cert.use { bis -> certFactory.generateCertificate(bis) })
        }
        val tmFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // The resulting trust managers accept only chains that lead to the two stored
        // certificates.
        tmFactory.init(keyStore)
        return tmFactory
    }

    // читаем из ресурсов сертификат и создаем из него поток
    private fun loadCertificate(certName: String): InputStream {
        // trimIndent removes common leading indentation and blank first and last lines before the
        // header stripping below.
        val certString = readRawCertificate(certName).trimIndent()
        return pemToStream(certString)
    }

    // 1) читаем строку с сертификатом из ресурсов
    private fun readRawCertificate(certName: String): String {
        // The resource is looked up by name at runtime; getIdentifier returns 0 for an unknown
        // name, and openRawResource then throws Resources.NotFoundException. ISO_8859_1 maps each
        // byte to one char.
        return resources.openRawResource(
            resources.getIdentifier(certName, "raw", requireContext().packageName)
        ).use { it.readBytes() }.toString(StandardCharsets.ISO_8859_1)
    }

    // 2) конвертируем ее в поток
    private fun pemToStream(pem: String): InputStream {
        // Whatever removeCertificateHeaders leaves is decoded as Base64 by the helper below.
        val raw = pem.removeCertificateHeaders()
        return raw.certificateStreamFromBase64()
    }

    private fun String.certificateStreamFromBase64(): InputStream {
        // Base64.decode throws IllegalArgumentException on malformed input, which would abort
        // buildTrustManagerFactory.
        return ByteArrayInputStream(Base64.decode(this, Base64.NO_WRAP))
    }

    private fun setupToolbar() {
        binding?.run {
            toolbar.toolbar.title = getString(MainResourceIds.today_payment)
            toolbar.toolbar.setNavigationIcon(DrawableIds.ic_navigation)
            toolbar.toolbar.setNavigationOnClickListener {
                // Because requireActivity() is the owner, this is the same ViewModel instance that
                // PaymentActivity observes.
                ViewModelProvider(requireActivity(), viewModelFactory)[PaymentViewModel::class.java].stepLiveData.value = WAITED
            }
        }
    }
}
