/*
 * Shows an information page in a WebView, either by loading a web address directly or by fetching
 * a site content page's HTML through ContentApi. The factories store title, address and mode as
 * arguments; onViewCreated builds the toolbar from them and calls load, which pull-to-refresh
 * repeats.
 */
package ru.renrevo.app.ui.more.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.util.Log
import androidx.core.os.bundleOf
import app.api.ContentApi
import app.ui.binding.WebPageBinding2
import commonres.CommonStringRes
import drawables.AppDrawables
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.renrevo.app.core.extension.configureWebView
import ru.renrevo.app.core.extension.showMessageRes
import ru.renrevo.app.core.platform.BindingFragment

/**
 * Информационная страница: веб-страница по адресу или страница контента сайта по её slug.
 */
class AboutFragment : BindingFragment<WebPageBinding2>() {

    @Inject
    lateinit var service: ContentApi

    /**
     * Holds the content requests so onDestroyView can cancel any still running.
     */
    private val disposables = CompositeDisposable()

    companion object {
        private const val TITLE_RES = "TITLE_RES"
        private const val TITLE = "TITLE"
        private const val URL = "URL"
        private const val IS_CONTENT = "IS_CONTENT"

        /**
         * With isContent the url is the slug of a site content page, loaded through ContentApi;
         * a titleRes of 0 leaves the toolbar without a title.
         */
        fun newInstance(titleRes: Int, url: String, isContent: Boolean = false) = AboutFragment().apply {
            arguments = bundleOf(TITLE_RES to titleRes, URL to url, IS_CONTENT to isContent)
        }

        // Only TITLE and URL are set, so IS_CONTENT reads false and the url always loads as a web
        // address.
        fun newInstanceWithTitle(title: String, url: String) = AboutFragment().apply {
            arguments = bundleOf(TITLE to title, URL to url)
        }

        fun createScreen(title: String, url: String) = newInstanceWithTitle(title, url)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val pageBinding = WebPageBinding2.inflate(inflater, container, false)
        binding = pageBinding
        return pageBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments an empty Bundle is used, so every lookup below returns its default.
        val args = arguments ?: Bundle()
        val binding = binding ?: return
        binding.includedBinding.toolbar.apply {
            val titleRes = args.getInt(TITLE_RES)
            // TITLE, set only by newInstanceWithTitle, wins; otherwise a nonzero TITLE_RES is
            // resolved, and a missing one reads 0, giving an empty title.
            title = args.getString(TITLE) ?: if (titleRes != 0) getString(titleRes) else ""
            setNavigationIcon(AppDrawables.navigationIcon)
            setNavigationOnClickListener { requireActivity().onBackPressed() }
        }
        binding.webView.configureWebView()
        // web_page.xml is shared with pay by link: its page lies under this one, which shows here.
        binding.refreshLayout.visibility = View.VISIBLE
        binding.refreshLayout.setOnRefreshListener { load(args) }
        load(args)
    }

    private fun load(args: Bundle) {
        val binding = binding ?: return
        val url = args.getString(URL).orEmpty()
        // A plain address needs no request: the spinner stops right after loadUrl starts, without
        // waiting for the page.
        if (!args.getBoolean(IS_CONTENT)) {
            binding.webView.loadUrl(url)
            binding.refreshLayout.isRefreshing = false
            return
        }
        // Fetched on the io scheduler and handled on the main thread, since the callbacks touch
        // views; they read this.binding afresh, as the view may be gone by then.
        disposables.add(
            service.content(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    this.binding?.refreshLayout?.isRefreshing = false
                    // A missing result or content renders as an empty page; no base URL is given.
                    this.binding?.webView?.loadDataWithBaseURL(
                        null, response.result?.content.orEmpty(), "text/html", "utf-8", null
                    )
                }, { error ->
                    this.binding?.refreshLayout?.isRefreshing = false
                    Log.e("AboutFragment", "Content load failed", error)
                    showMessageRes(CommonStringRes.defaultError)
                })
        )
    }

    override fun onDestroyView() {
        // Cancels requests still in flight when the view goes, so their callbacks stop running.
        disposables.clear()
        super.onDestroyView()
    }
}
