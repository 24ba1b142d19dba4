/*
 * Shows one URL in a WebView under a titled toolbar, with both values read from the arguments set
 * by newInstance. ProgressWebViewClient shows the progress view when a page starts and hides it
 * when a page finishes. Pull-to-refresh reloads the same URL and raises clearHistoryPending. The
 * client clears WebView history on the next page finish, so going back cannot return to pages
 * visited before the refresh. Back presses first step through WebView history and only then fall
 * through to the host.
 */
package ru.renrevo.app.ui.promotions.details

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import app.ui.binding.FragmentPaymentBinding
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.common.ui.ThemeManager
import drawables.AppDrawables

class PromotionWebViewFragment : BindingFragment<FragmentPaymentBinding>(), BackPressHandler {
    // Set on pull-to-refresh so the history is dropped once the reloaded page has finished
    private var clearHistoryPending = false

    /**
     * Null when the argument is absent; the toolbar title is then set to null.
     */
    private val title by lazy { arguments?.getString(EXTRA_TITLE) }
    private val url by lazy { arguments?.getString(EXTRA_URL) ?: "" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated = FragmentPaymentBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            toolbar.toolbar.apply {
                this.title = this@PromotionWebViewFragment.title
                setNavigationIcon(AppDrawables.icBack)
                setNavigationOnClickListener { requireActivity().onBackPressed() }
            }
            // Pages are loaded with JavaScript disabled.
            webView.settings.javaScriptEnabled = false
            // Forced dark rendering is requested only on API 29+ and only when the app theme is
            // dark; otherwise the WebView's default is kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (ThemeManager.isDarkTheme(requireContext())) {
                    webView.settings.forceDark = WebSettings.FORCE_DARK_ON
                }
            }
            // The client holds both the binding and the fragment, so it can toggle the progress
            // view and read and reset clearHistoryPending.
            webView.webViewClient = ProgressWebViewClient(this, this@PromotionWebViewFragment)
            webView.loadUrl(this@PromotionWebViewFragment.url)
            swipeRefresh.setOnRefreshListener {
                // The swipe spinner is dismissed at once; loading is shown by the progress view
                // the client toggles instead.
                swipeRefresh.isRefreshing = false
                clearHistoryPending = true
                webView.loadUrl(this@PromotionWebViewFragment.url)
            }
        }
    }

    /**
     * Returns true when the WebView consumed the press by going back. Returns false when there is
     * no history, including after binding is cleared, so the caller handles it.
     */
    override fun handleBackPress(): Boolean = if (binding?.webView?.canGoBack() == true) run {
        binding?.webView?.goBack()
        true
    } else false

    override fun onPause() {
        super.onPause()
        // Forwards the pause to the WebView; onResume below undoes it.
        binding?.webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.webView?.onResume()
    }

    private class ProgressWebViewClient(val binding: FragmentPaymentBinding, val fragment: PromotionWebViewFragment) :
        WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            binding.progress.hide()
            // Whichever page finishes first after a refresh clears the history and resets the
            // flag. Later page loads leave history intact.
            if (fragment.clearHistoryPending) {
                binding.webView.clearHistory()
                fragment.clearHistoryPending = false
            }

        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding.progress.show()
        }
    }

    companion object {
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_URL = "EXTRA_URL"

        /**
         * Title and URL travel in the arguments bundle and are read lazily on first use.
         */
        fun newInstance(title: String, url: String) = PromotionWebViewFragment().apply {
            arguments = bundleOf(EXTRA_TITLE to title, EXTRA_URL to url)
        }
    }
}
