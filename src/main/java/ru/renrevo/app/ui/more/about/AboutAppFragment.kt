/*
 * Shows the app's about screen: a themed web page, the version, the backend host and the device
 * UUID, with the remaining controls set up through AboutScreenHelper. onCreateView stores the
 * binding, and onViewCreated then reads it to wire every view. The injected AuthConfig and
 * SharedPreferences feed the host label, the date picker and the server selector. A date the user
 * picks is shown and saved to preferences, and picking a server restarts WelcomeActivity.
 */
package ru.renrevo.app.ui.more.about

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cloud.galvenor.mobile_sdk.Galvenor
import app.ui.binding.WebViewBinding
import drawables.AppDrawables
import javax.inject.Inject
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.configureWebView
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.welcome.WelcomeActivity
import ru.renrevo.common.extensions.putValue
import ru.renrevo.common.ui.ThemeManager
import ru.renrevo.data.repository.auth.AuthConfig

/**
 * Экран "О приложении" с загрузкой WebView-страницы.
 */
class AboutAppFragment : BindingFragment<WebViewBinding>() {

    /**
     * Its baseUrl supplies the host label, and it is also handed to the server selector.
     */
    @Inject
    lateinit var hostContainer: AuthConfig

    /**
     * Receives the picked date label and the time it was set, and is passed to the helper for the
     * date and address controls.
     */
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    companion object {
        fun newInstance() = AboutAppFragment()
    }

    /**
     * Appends the theme as a query parameter, so a dark theme turns "…/index.html" into
     * "…/index.html?theme=dark".
     */
    private fun buildThemedUrl(url: String): String {
        val isDark = ThemeManager.isDarkTheme(requireContext())
        val theme = if (isDark) "dark" else "light"
        return "$url?theme=$theme"
    }

    /**
     * The binding must be stored here, because onViewCreated and setupToolbar reach every view
     * only through the nullable binding property.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val aboutBinding = WebViewBinding.inflate(inflater, container, false)
        binding = aboutBinding
        return aboutBinding.root
    }

    /**
     * Drops the "requestKey" result listener on the activity's fragment manager, which outlives
     * this view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().supportFragmentManager.clearFragmentResultListener("requestKey")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        binding?.apply {
            // The web view is configured before loadUrl so its settings already apply to the first
            // page load.
            aboutAppText.configureWebView()
            linkText.movementMethod = LinkMovementMethod.getInstance()
            actionButton.setOnClickListener { onRateClick(it) }
            aboutAppText.loadUrl(buildThemedUrl("https://html.shop.example/html/aboutapp/index.html"))
            footerText.text = String.format(
                getString(MainResourceIds.appVersionFormat),
                "2.18.0"
            )

            AboutTextBinder.hideView(hostServerName)
            val envBase = hostContainer.baseUrl
            // An empty baseUrl falls back to the default backend address.
            val currentServer = if (envBase.isEmpty()) "https://backend.shop.example/" else envBase
            AboutTextBinder.setHostText(hostServerName, currentServer)

            // Everything in this block runs only when the SDK delivers the UUID, so the UUID and
            // date labels stay unset until then.
            Galvenor.subscribeDeviceUuid { uuid ->
                AboutScreenHelper.hideViews(deviceUUID)
                AboutScreenHelper.setHostName(
                    deviceUUID,
                    String.format(
                        getString(MainResourceIds.deviceUuidFormat),
                        uuid
                    )
                )
                AboutScreenHelper.bindDataTime(
                    dataTime,
                    sharedPreferences,
                    requireActivity()
                )
            }

            AboutScreenHelper.hideViews(
                selectDateButton, selectDeleteButton, selectServerButton,
                clearDayAddress, deleteAccount
            )
            AboutScreenHelper.setupClearDayAddress(
                clearDayAddress,
                requireActivity(),
                sharedPreferences
            )
            AboutScreenHelper.setupDeleteAccount(deleteAccount, fragmentNavigation, requireActivity())

            // The callback shows the picked label in readable form and persists it.
            AboutScreenHelper.setupDateTimePicker(
                dataTime,
                selectDateButton,
                selectDeleteButton,
                requireActivity(),
                viewLifecycleOwner,
                fragmentNavigation
            ) { label ->
                dataTime.text =
                    "current time: ${AboutScreenHelper.formatAppDate(label)}"
                // The label and the moment it was chosen are saved one after the other, so they
                // are stored as a pair.
                sharedPreferences.putValue("APP_DATE_INTERCEPTOR", label)
                sharedPreferences.putValue("APP_START_TIME", System.currentTimeMillis())
            }
            AboutScreenHelper.setupServerSelector(
                hostServerName,
                selectServerButton,
                fragmentNavigation,
                hostContainer
            ) {
                // Called after a server change, so the app restarts at the welcome screen.
                WelcomeActivity.startWithoutFlags(requireContext())
            }
        }
    }

    /**
     * Tries the store app's market scheme first, and opens the web store page only if no activity
     * handles that intent.
     */
    private fun openPlayStore() {
        val packageName = requireActivity().packageName
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    private fun setupToolbar() {
        // Does nothing if the binding is still null.
        binding?.includedBinding?.apply {
            toolbar.title = getString(MainResourceIds.appName)
            toolbar.setNavigationIcon(AppDrawables.navigationIcon)
            toolbar.setNavigationOnClickListener { onNavigateBackClick(this@AboutAppFragment, it) }
        }
    }

    @Deprecated("Deprecated in Java")
    private fun onNavigateBackClick(aboutAppFragment: AboutAppFragment, it: View) {
        aboutAppFragment.requireActivity().onBackPressed()
    }

    /**
     * The rate button sends the user to this app's store listing.
     */
    private fun onRateClick(v: View) {
        openPlayStore()
    }
}
