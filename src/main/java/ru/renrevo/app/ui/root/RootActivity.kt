/*
 * Hosts five bottom-navigation tabs in one activity, each tab keeping its own fragment stack
 * inside FragNavController, and turns intents, deep-link streams, push actions and activity
 * results into tab switches, pushed fragments or bottom sheets. onCreate sets things up in a fixed
 * order: background loads and observers, view inflation, navigation setup, notification channel,
 * keyboard and badge observers, shortcuts, profile load, deep-link subscriptions and finally the
 * incoming intent. Deep-link events arrive as pairs of an OpenDeepLink state and a value; handlers
 * act only on NEW, and many push the same value back as READ so it is not handled again. Rx
 * subscriptions made here are collected in one CompositeDisposable that onDestroy disposes, while
 * coroutines run in lifecycleScope. Other screens navigate through the MainNavigator methods such
 * as switchTab, pushFragment, popBack and showBottomSheet.
 */
package ru.renrevo.app.ui.root

import app.analytics2.AnalyticsTracker
import analytics.UserAnalytics
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStarted
import rating.RateAppStore
import app.callback.ErrorCallback
import cloud.galvenor.mobile_sdk.Galvenor
import app.ui.binding.MainBottomNavBinding
import app.dialog.ConfirmViewModel
import io.appmetrica.analytics.AppMetrica
import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import app.navigation.MainNavigator
import notifications.updateRegion
import notifications.updateUserId
import app.navigation.ProfileNavigator
import app.api.AppCache
import app.api.BasketApi
import app.api.CatalogApi
import app.api.DeepLinkSubjects
import app.api.DeliveryApi
import app.api.PromotionsApi
import app.api.PushTokenApi
import app.res.ColorIds
import app.res.DrawableIds
import app.res.StringIds
import res.ViewIds
import results.ActivityResultDispatcher
import ru.renrevo.app.App
import ru.renrevo.app.core.extension.dpToPx
import ru.renrevo.app.core.extension.gone
import ru.renrevo.app.core.extension.showFailure
import ru.renrevo.app.core.extension.notificationsEnabled
import ru.renrevo.app.core.extension.observeLiveData
import ru.renrevo.app.core.extension.setStatusBarColor
import ru.renrevo.app.core.extension.makeStatusBarTransparent
import ru.renrevo.app.core.extension.showSnackBar
import ru.renrevo.app.core.extension.visible
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.core.platform.BindingActivity
import ru.renrevo.app.core.platform.KeyboardObserver
import ru.renrevo.app.core.platform.KeyboardStatus
import ru.renrevo.app.deeplinks.DeepLinkReceiverActivity
import ru.renrevo.app.ui.basket.BasketFragment
import ru.renrevo.app.ui.beam.draft.BeamDraftFragment
import ru.renrevo.app.ui.beam.landing.BeamFragment
import ru.renrevo.app.ui.cards.mycards.MyCardsFragment
import ru.renrevo.app.ui.catalog.CatalogFragment
import ru.renrevo.app.ui.catalog.CatalogRootFragment
import ru.renrevo.app.ui.catalog.grid.CatalogGridContainerFragment
import ru.renrevo.app.ui.catalog.grid.CatalogStates
import ru.renrevo.app.ui.catalog.product.details.ProductDetailsFragment
import ru.renrevo.app.ui.common.dialogs.DialogButton
import ru.renrevo.app.ui.favorites.list.FavoritesFragment
import ru.renrevo.app.ui.history.HistoryFragment
import ru.renrevo.app.ui.history.purchases.details.ChequeDetailsFragment
import ru.renrevo.app.ui.main.MainFragment
import ru.renrevo.app.ui.more.about.AboutScreenHelper
import ru.renrevo.app.ui.more.feedback.FeedbackFragment
import ru.renrevo.app.ui.more.scanner.ScanBadgeActivity
import ru.renrevo.app.ui.order.details.OrderDetailsFragment
import ru.renrevo.app.ui.orderLog.OrderLogFragment
import ru.renrevo.app.ui.payment.details.PaymentDetailsFragment
import ru.renrevo.app.ui.payment.sbp.SbpBottomSheet
import ru.renrevo.app.ui.payment.sbp.SbpModalType
import ru.renrevo.app.ui.profile.overview.ProfileOverviewFragment
import ru.renrevo.app.ui.profile.settings.protect.showcode.ShowProtectCodeFragment
import ru.renrevo.app.ui.promotions.ModalResultScanBadgeBottomSheet
import ru.renrevo.app.ui.promotions.PromotionsFragment
import ru.renrevo.app.ui.promotions.details.PromotionDetailsFragment
import ru.renrevo.app.ui.shop.ShopsFragment
import ru.renrevo.app.ui.transfer.TransferActivity
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.app.widgets.BottomNavigationView
import ru.renrevo.app.ui.welcome.WelcomeActivity
import ru.renrevo.common.di.TypeNavBar
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.common.extensions.openUrl
import ru.renrevo.common.extensions.putValue
import ru.renrevo.common.navigation.MenuItem
import ru.renrevo.common.navigation.ncapdevi.fragnav.FragNavController
import ru.renrevo.common.navigation.ncapdevi.fragnav.FragNavSwitchController
import ru.renrevo.common.navigation.ncapdevi.fragnav.FragNavTransactionOptions
import ru.renrevo.common.navigation.ncapdevi.fragnav.UniqueTabHistoryStrategy
import ru.renrevo.common.ui.ThemeManager
import ru.renrevo.core.common.OpenDeepLink
import ru.renrevo.core.model.promotion.PromotionType
import ru.renrevo.core.model.shop.Brand
import ru.renrevo.core.model.user.Theme
import ru.renrevo.core.model.user.UserProfileResponse

/**
 * As RootFragmentListener it is asked by the controller for each tab's first fragment through
 * getRootFragment; as MainNavigator it lets other screens switch tabs, push and pop fragments and
 * show sheets.
 */
class RootActivity : BindingActivity<MainBottomNavBinding>(), FragNavController.RootFragmentListener, MainNavigator {

    /**
     * Collects the Rx subscriptions made in this activity (profile, keyboard, unseen count,
     * deep-link streams); onDestroy disposes it, and RxJava disposes anything added after that at
     * once.
     */
    private val disposables = CompositeDisposable()

    /**
     * Source of the deep-link streams subscribed in subscribeDeepLinks; several handlers also
     * write READ or LOADING pairs back into the same streams. handleIncomingIntent passes intents
     * on only when this object is a DeepLinkRouter.
     */
    @Inject
    lateinit var deepLink: DeepLinkSubjects

    @Inject
    lateinit var catalogRepository: CatalogApi

    @Inject
    lateinit var promotions: PromotionsApi

    @Inject
    lateinit var helperRepository: AppCache

    /**
     * Typed as RateAppStore; its only use here is receiving the user ID in handleUserResponse.
     */
    @Inject
    lateinit var crashlyticsManager: RateAppStore

    /**
     * Only its notificationsScreen() is used, to build the fragment pushed for the
     * NOTIFICATION_DEFAULT push action.
     */
    @Inject
    lateinit var showNotificationsScreenAction: ProfileNavigator

    @Inject
    lateinit var deliveryRepository: DeliveryApi

    @Inject
    lateinit var tokenRepository: PushTokenApi

    /**
     * Used three ways: a basket load at create, the basket sum for the badge collector, and the
     * basket flow for analytics.
     */
    @Inject
    lateinit var basket: BasketApi

    /**
     * Keeps the keyboard observer created in onCreate; its status stream decides whether the
     * bottom bar is shown.
     */
    private var keyboardWatcher: KeyboardObserver? = null

    /**
     * Built on first use, which is in onCreate after super.onCreate, so viewModelFactory must be
     * ready by then.
     */
    private val viewModel: RootActivityViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(RootActivityViewModel::class.java)
    }

    /**
     * One controller owns every tab stack and places its fragments into ViewIds.fragmentContainer;
     * it must be configured and initialised in setupNavigation before any push or switch reaches
     * it.
     */
    private val fragNavController = FragNavController(supportFragmentManager, ViewIds.fragmentContainer)
    /**
     * Maps a tab index to its MenuItem. Its size, five, is numberOfRootFragments, and the history
     * strategy's switchTab ignores any index missing here.
     */
    private val menuItems: Map<Int, MenuItem> = mapOf(
        MenuItem.MAIN.index to MenuItem.MAIN,
        MenuItem.CATALOG.index to MenuItem.CATALOG,
        MenuItem.PROMOTIONS.index to MenuItem.PROMOTIONS,
        MenuItem.BASKET.index to MenuItem.BASKET,
        MenuItem.PROFILE.index to MenuItem.PROFILE,
    )

    /**
     * Set in initShortcuts and read nowhere else in this class.
     */
    private lateinit var shortcutManager: ShortcutManager

    /**
     * With exactly two dynamic shortcuts present, badge_shortcut is only re-enabled and nothing is
     * added; with any other count, such as 0, 1 or 3, the badge shortcut is built and added.
     */
    private fun initShortcuts() {
        shortcutManager = getSystemService(ShortcutManager::class.java)
        val shortcutInfoList = shortcutManager.dynamicShortcuts
        if (shortcutInfoList.size == 2) {
            shortcutManager.enableShortcuts(listOf("badge_shortcut"))
            return
        }

        // Both intents go into one shortcut: the last one, ScanBadgeActivity, is what opens, and
        // this activity sits below it on the back stack.
        val intent1 = Intent(this, RootActivity::class.java).setAction(Intent.ACTION_VIEW)
        val intent2 = Intent(this, ScanBadgeActivity::class.java).setAction(Intent.ACTION_VIEW)
        val intentArray: Array<Intent> = arrayOf(intent1, intent2)

        val shortcut = buildShortcut(
            shortcutId = "badge_shortcut",
            shortLabelId = StringIds.badgeShortcutShortLabel,
            longLabelId = StringIds.badgeShortcutLongLabel,
            disableMessage = StringIds.badgeShortcutDisabledMessage,
            icon = DrawableIds.badgeShortcut,
            intentArray = intentArray,
        )

        shortcutManager.addDynamicShortcuts(listOf(shortcut))
    }

    /**
     * Resolves the three string resources at call time, so labels follow the locale active when
     * initShortcuts runs.
     */
    private fun buildShortcut(
        shortcutId: String,
        shortLabelId: Int,
        longLabelId: Int,
        disableMessage: Int,
        icon: Int,
        intentArray: Array<Intent>,
    ): ShortcutInfo {
        return ShortcutInfo.Builder(this@RootActivity, shortcutId)
            .setShortLabel(getString(shortLabelId))
            .setLongLabel(getString(longLabelId))
            .setDisabledMessage(getString(disableMessage))
            .setIcon(Icon.createWithResource(this, icon))
            .setIntents(intentArray)
            .build()
    }

    /**
     * Returns null until onCreate has inflated the binding.
     */
    fun bottomNavigationView(): BottomNavigationView? {
        return binding?.bottomNav
    }

    override fun getCurrentFragment(): Fragment? {
        return fragNavController.currentFrag
    }

    /**
     * Pops count fragments off the current stack through the controller; no badge view is touched
     * here.
     */
    override fun updateBadge(count: Int) {
        fragNavController.popFragments(count)
    }

    /**
     * Clears the current tab's stack through the controller.
     */
    override fun refresh() {
        fragNavController.clearStack()
    }

    /**
     * Selection is updated first so the bar matches the new tab; clearStack runs after the switch
     * and so acts on the tab just selected, leaving a later push directly on that tab's root.
     */
    override fun switchTab(item: MenuItem, clearStack: Boolean) {
        binding?.bottomNav?.updateSelection(item)
        fragNavController.switchTab(item.index)
        if (clearStack) {
            fragNavController.clearStack()
        }
    }

    /**
     * True only when the current tab holds more than its root: a root plus one pushed screen gives
     * size 2 and true, a null stack gives false.
     */
    override fun canGoBack(): Boolean {
        return fragNavController.currentStack?.run { this.size > 1 } == true
    }

    override fun popBack() {
        fragNavController.popFragment()
    }

    override fun pushFragment(fragment: Fragment) {
        fragNavController.pushFragment(fragment)
    }

    override fun showBottomSheet(bottomSheetDialogFragment: DialogFragment) {
        fragNavController.showDialogFragment(bottomSheetDialogFragment)
    }

    /**
     * Called by the controller through rootFragmentListener for each tab index; the five cases
     * match menuItems, any other index throws, so numberOfRootFragments and this mapping must
     * change together.
     */
    override fun getRootFragment(index: Int): Fragment {
        return when (index) {
            MenuItem.MAIN.index -> MainFragment.newInstance()
            MenuItem.CATALOG.index -> CatalogRootFragment.newInstance()
            MenuItem.PROMOTIONS.index -> PromotionsFragment.newInstance()
            MenuItem.BASKET.index -> BasketFragment.newInstance()
            MenuItem.PROFILE.index -> ProfileOverviewFragment.create()
            else -> throw IllegalStateException("Need to send an index that we know")
        }
    }

    /**
     * The keyboard observer in onCreate also reads this: while it is false, the bar stays hidden
     * even after the keyboard closes.
     */
    var navBarVisible: Boolean = true
        set(value) {
            // Runs the show or hide before the field is stored; both also rewrite the bottom
            // padding of the insets container.
            if (value) showBottomBarInternal() else hideBottomBarInternal()
            field = value
        }

    /**
     * Deep-link intents go to the router unless they carry FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY,
     * which onDestroy sets on the old intent. A web-view intent opens its URL extra only if the
     * main tab's top fragment is a MainFragment after the switch; with no extra nothing opens.
     */
    private fun handleIncomingIntent(intent: Intent) {
        if (intent.action == "ACTION_DEEP_LINK" && !isLaunchedFromHistory(intent)) {
            (deepLink as? ru.renrevo.app.deeplinks.DeepLinkRouter)?.handleIntent(intent)
        } else if (intent.action == "ACTION_WEB_VIEW") {
            switchTab(MenuItem.MAIN)
            (fragNavController.currentFrag as? MainFragment)?.let { mainFragment ->
                intent.getStringExtra("ACTION_WEB_VIEW")?.let { url ->
                    mainFragment.openAboutPage(url)
                }
            }
        }
        // Runs for every intent, whichever branch above was taken or none.
        AboutScreenHelper.handleIntent(intent, fragNavController)
    }

    /**
     * Zero padding lets the container's content fill the space the bar used.
     */
    private fun hideBottomBarInternal() {
        binding?.bottomNav?.gone()
        binding?.insetsContainer?.setPadding(0, 0, 0, 0)
    }

    /**
     * Reserves 56 dp at the bottom of the container so content is not drawn under the visible bar.
     */
    private fun showBottomBarInternal() {
        binding?.bottomNav?.visible()
        binding?.insetsContainer?.setPadding(0, 0, 0, 56.dpToPx())
    }

    /**
     * Matched by exact class in updateStatusBarColor, so a subclass of either still gets the
     * coloured status bar.
     */
    private val rootFragmentClasses = listOf(
        MainFragment::class,
        ProfileOverviewFragment::class,
    )

    // Root tab fragments draw under a transparent status bar, all others get a colored one
    private fun updateStatusBarColor(topFragment: Fragment?) {
        if (topFragment == null || !rootFragmentClasses.contains(topFragment::class)) {
            setStatusBarColor(ContextCompat.getColor(this@RootActivity, ColorIds.statusBar))
        } else {
            makeStatusBarTransparent()
        }
    }

    /**
     * Single hook for both tab switches and stack changes reported by the transaction listener.
     */
    private fun onTopFragmentChanged(topFragment: Fragment?) {
        updateStatusBarColor(topFragment)
    }

    /**
     * Each opener except start builds an ACTION_DEEP_LINK intent with the screen name in
     * ACTION_DEEP_LINK_ARG_SCREEN; basket, catalog, offers, history and COMMON_PROMOTIONS are also
     * keys in handleStringLink.
     */
    companion object DeepLinkLauncher {
        fun openBasket(context: Context) {
            val intent = Intent(context, RootActivity::class.java).apply {
                action = "ACTION_DEEP_LINK"
                putExtra("ACTION_DEEP_LINK_ARG_SCREEN", "basket")
            }
            context.startActivity(intent)
        }

        fun openCatalog(context: Context) {
            val intent = Intent(context, RootActivity::class.java).apply {
                action = "ACTION_DEEP_LINK"
                putExtra("ACTION_DEEP_LINK_ARG_SCREEN", "catalog")
            }
            context.startActivity(intent)
        }

        fun openCommonPromotions(context: Context) {
            val intent = Intent(context, RootActivity::class.java).apply {
                action = "ACTION_DEEP_LINK"
                putExtra("ACTION_DEEP_LINK_ARG_SCREEN", "COMMON_PROMOTIONS")
            }
            context.startActivity(intent)
        }

        fun openHistory(context: Context) {
            val intent = Intent(context, RootActivity::class.java).apply {
                action = "ACTION_DEEP_LINK"
                putExtra("ACTION_DEEP_LINK_ARG_SCREEN", "history")
            }
            context.startActivity(intent)
        }

        /**
         * Plain intent with no action, so handleIncomingIntent takes neither branch and only
         * AboutScreenHelper sees it.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, RootActivity::class.java))
        }

        fun openOffers(context: Context) {
            val intent = Intent(context, RootActivity::class.java).apply {
                action = "ACTION_DEEP_LINK"
                putExtra("ACTION_DEEP_LINK_ARG_SCREEN", "offers")
            }
            context.startActivity(intent)
        }
    }

    /**
     * Looks only at fragments attached directly to supportFragmentManager, not their children, and
     * compares simple class names ignoring case; every match receives the result. A thrown
     * exception shows its message in a snackbar, and one without a message is dropped.
     */
    private fun dispatchResultToFragment(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        fragmentName: String,
    ) {
        try {
            val fragmentManager = supportFragmentManager
            if (fragmentManager.fragments.size > 0) {
                val size = fragmentManager.fragments.size
                for (i in 0 until size) {
                    val currentFragment = fragmentManager.fragments[i]
                    if (currentFragment::class.simpleName.equals(fragmentName, true)) {
                        currentFragment.onActivityResult(requestCode, resultCode, data)
                    }
                }
            }
        } catch (e: Exception) {
            e.message?.let {
                showSnackBar(msg = it)
            }
        }
    }

    /**
     * The subscription joins disposables, so a reply arriving after onDestroy is not delivered.
     * Called on a fresh onCreate and from onStart unless App.skipProfileReload is set.
     */
    private fun setUserIdInAnalytics() {
        disposables.run {
            // The profile is asked from the server. Errors are only printed.
            val subscription = profileRepository.profile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    handleUserResponse(response)
                }, { error ->
                    error.printStackTrace()
                })
            add(subscription)
        }
    }

    // Registration is finished in WelcomeActivity, which picks the missing sign-up step.
    private fun openRegistration() {
        WelcomeActivity.start(this)
    }

    private fun handleUserResponse(response: UserProfileResponse?) {
        // A null response, a blank name or an empty card list opens registration. A null
        // card list does not. A missing region opens registration only when the first check
        // passed.
        if (response?.user?.firstName.isNullOrBlank() || response?.user?.cards?.isEmpty() == true) {
            openRegistration()
        } else if (response?.user?.region == null) {
            openRegistration()
        }
        // The same user ID goes to the rate-app store, UserAnalytics and Galvenor. With no ID, none
        // of them is updated.
        response?.user?.id?.toString()?.let { userId ->
            crashlyticsManager.setUserId(userId)
            UserAnalytics.initUser(applicationContext, userId)
            Galvenor.updateUserId(applicationContext, userId)
        }
        // A theme from the profile is applied only when present; applyTheme itself does nothing
        // below API 29.
        response?.user?.themeApp?.let { theme ->
            applyTheme(theme)
        }
        // Reads the activity's current intent. The region goes to Galvenor only when new_user is
        // true and the profile has a region; a region whose id is null sends 77, so region id 50
        // sends 50 and a null id sends 77.
        intent.extras?.let { bundle ->
            if (bundle.getBoolean("new_user") && response?.user?.region != null) {
                Galvenor.updateRegion(
                    baseContext,
                    response.user.region?.id ?: 77
                )
            }
        }
    }

    /**
     * On API 29 and above hands the current and requested themes to ThemeManager; the block saves
     * the theme name under THEME_APP before applying it to this activity.
     */
    private fun applyTheme(themeInSettings: Theme) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ThemeManager.applyThemeIfChanged(ThemeManager.getCurrentTheme(this), themeInSettings) {
                sharedPreferences.putValue("THEME_APP", themeInSettings.name)
                ThemeManager.applyTheme(themeInSettings, this@RootActivity)
            }
        }
    }

    /**
     * Bitwise test of one flag; other flags set on the intent do not change the result.
     */
    private fun isLaunchedFromHistory(intent: Intent): Boolean {
        return (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
    }

    /**
     * launchWhenStarted suspends the collector while the activity is below STARTED, so basket
     * analytics are only collected while it is started.
     */
    private fun setupAnalytics() {
        lifecycleScope.launchWhenStarted {
            basket.observeBasket().collect(BasketAnalyticsCollector(this@RootActivity))
        }
    }

    /**
     * Everything runs inside binding?.run, so with a null binding nothing is set up, controller
     * initialisation included; onCreate inflates the binding just before calling this.
     */
    private fun setupNavigation(savedInstanceState: Bundle?) {
        binding?.run {
            // Left, top and right padding come from all system bars, bottom only from the
            // navigation bar; the insets are returned unchanged so other views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(bottomNav) { view, insets ->
                val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val insetBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                view.setPadding(inset.left, inset.top, inset.right, insetBottom.bottom)
                insets
            }
            // Taps call the controller's switchTab directly, not this class's switchTab, so the
            // chosen tab keeps its stack and no selection update is made here. Each tab first
            // reports its TypeNavBar to the view model.
            bottomNav.menuItemClicked = { menuItem ->
                when (menuItem) {
                    MenuItem.MAIN -> {
                        viewModel.sendNavBarType(TypeNavBar.MAIN)
                        fragNavController.switchTab(MenuItem.MAIN.index)
                    }

                    // Catalog and Promotions also log a View event with their screen type through
                    // the ecommerce tracker before switching.
                    MenuItem.CATALOG -> {
                        val bundle = Bundle()
                        bundle.putString(
                            AnalyticParameters.ScreenType.displayName, AnalyticParameters.Catalog.displayName
                        )
                        AnalyticsTracker.EcommerceTracker.logEvent(
                            baseContext, AnalyticEvent.View.toString(), bundle
                        )
                        viewModel.sendNavBarType(TypeNavBar.CATALOG)
                        fragNavController.switchTab(MenuItem.CATALOG.index)
                    }

                    MenuItem.PROMOTIONS -> {
                        val bundle = Bundle()
                        bundle.putString(
                            AnalyticParameters.ScreenType.displayName, AnalyticParameters.Actions.displayName
                        )
                        AnalyticsTracker.EcommerceTracker.logEvent(
                            baseContext, AnalyticEvent.View.toString(), bundle
                        )
                        viewModel.sendNavBarType(TypeNavBar.STOCK)
                        fragNavController.switchTab(MenuItem.PROMOTIONS.index)
                    }

                    MenuItem.BASKET -> {
                        viewModel.sendNavBarType(TypeNavBar.BASKET)
                        fragNavController.switchTab(MenuItem.BASKET.index)
                    }

                    // Profile reports its View event to AppMetrica instead of the ecommerce
                    // tracker.
                    MenuItem.PROFILE -> {
                        AppMetrica.reportEvent(
                            AnalyticEvent.View.toString(),
                            AnalyticEvent.View.buildParams(listOf("ProfileBar"))
                        )
                        viewModel.sendNavBarType(TypeNavBar.PROFILE)
                        fragNavController.switchTab(MenuItem.PROFILE.index)
                    }

                    else -> {}
                }

            }

            // Tapping the selected tab again clears its stack. For Catalog the root's child tagged
            // CATALOG_ROOT_FRAGMENT is also reset: a CatalogFragment gets a refresh signal, a
            // CatalogGridContainerFragment gets a ResetStack state appended to its current state.
            bottomNav.menuItemReSelected = { menuItem ->
                fragNavController.clearStack()
                if (menuItem == MenuItem.CATALOG) {
                    // The first element of the stack is the tab's root, which clearStack keeps.
                    val rootFragment =
                        (fragNavController.currentStack?.first() as? CatalogRootFragment)

                    rootFragment?.run {
                        val catalogFragment = childFragmentManager.findFragmentByTag("CATALOG_ROOT_FRAGMENT") as? CatalogFragment
                        catalogFragment?.refreshSubject
                            ?.onNext(Unit)

                        val gridFragment = childFragmentManager.findFragmentByTag("CATALOG_ROOT_FRAGMENT") as? CatalogGridContainerFragment
                        gridFragment?.run {
                            this.currentState.value = this.currentState.value + CatalogStates.ResetStack(
                                CatalogStates.MyasnovSections()
                            )
                        }
                    }
                }
            }
            // The root listener, hide strategy, navigation strategy and transaction listener are
            // all set before initialize, which builds the first root fragment through the
            // listener.
            fragNavController.rootFragmentListener = this@RootActivity
            // Fragments are detached when another is pushed over them and only hidden on tab
            // switches, so a tab's top fragment keeps its view across switches.
            fragNavController.fragmentHideStrategy = FragNavController.DETACH_ON_NAVIGATE_HIDE_ON_SWITCH

            // When back navigation needs another tab, this controller selects it in the bar and
            // switches; indices missing from menuItems are ignored.
            fragNavController.navigationStrategy = UniqueTabHistoryStrategy(object : FragNavSwitchController {
                override fun switchTab(index: Int, transactionOptions: FragNavTransactionOptions?) {
                    val menuItem = menuItems[index]
                    if (menuItem != null) {
                        binding?.bottomNav?.updateSelection(menuItem)
                        fragNavController.switchTab(index)
                    }
                }
            })
            // Every tab switch and every push or pop refreshes the status bar for the new top
            // fragment.
            fragNavController.transactionListener = object : FragNavController.TransactionListener {
                override fun onTabTransaction(fragment: Fragment?, index: Int) {
                    onTopFragmentChanged(fragment)
                }

                override fun onFragmentTransaction(
                    fragment: Fragment?, transactionType: FragNavController.TransactionType
                ) {
                    onTopFragmentChanged(fragment)
                }
            }

            // Starts on the main tab; with saved state the controller restores its stacks from the
            // bundle written in onSaveInstanceState.
            fragNavController.initialize(MenuItem.MAIN.index, savedInstanceState)
            if (savedInstanceState == null) {
                // Only a fresh start selects Main here; after a restore the bar's selection is
                // left as it is.
                binding?.bottomNav?.updateSelection(MenuItem.MAIN)
            }
        }
    }

    /**
     * NotificationChannel takes the id first and the visible name second, so notificationChannelId
     * becomes the id and notificationChannelName the name. Creating a channel with an existing id
     * does not add a second channel.
     */
    private fun createNotificationChannel() {
        val name = getString(StringIds.notificationChannelId)
        val description = getString(StringIds.notificationChannelName)
        val importance = NotificationManager.IMPORTANCE_DEFAULT

        val channel = NotificationChannel(name, description, importance)

        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(channel)
    }

    /**
     * Coroutine collectors end with lifecycleScope; only the promotion collector restarts with
     * each STARTED phase. The Rx streams move to the main thread before their handlers run, since
     * those handlers do fragment transactions, and each handler acts only on pairs whose state is
     * NEW.
     */
    private fun subscribeDeepLinks() {
        // Captured once; it is null if this runs before the binding is inflated.
        val bottomNavigation = binding?.bottomNav

        lifecycleScope.launch {
            deepLink.intLinkFlow().collect(MainMenuDeepLinkCollector(this@RootActivity))
        }

        lifecycleScope.launch {
            deepLink.pairLinkFlow().collect(DeepLinkNewCollector(this@RootActivity))
        }

        lifecycleScope.launch {
            deepLink.pairLinkStateFlow().collect(DeepLinkCollector(this@RootActivity))
        }

        // The product collector reports failures both through this callback and through the
        // coroutine's exception handler, each showing them with showFailure.
        val errorCallback = ErrorCallback { showFailure(it) }
        lifecycleScope.launch(errorHandler.exceptionHandler { showFailure(it) }) {
            deepLink.stringLinkStateFlow().collect(ProductDeepLinkCollector(this@RootActivity, errorCallback))
        }

        lifecycleScope.launch {
            ObserveNewDeepLinks(this@RootActivity).observe()
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                deepLink.stringLinkFlow().collect(PromotionDeepLinkCollector(this@RootActivity))
            }
        }

        disposables.addAll(
            deepLink.stringLinkResults().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                // handleStringLink maps a screen name to a tab switch or a pushed screen.
                handleStringLink(it, bottomNavigation)
            }, { it.printStackTrace() }),
            deepLink.intLinkRequests().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Opens the Beam landing on a cleared main tab; no READ is written back for this
                // stream.
                if (it.first == OpenDeepLink.NEW) {
                    switchTab(MenuItem.MAIN, clearStack = true)
                    fragNavController.pushFragment(BeamFragment.newInstance())
                }
            }, { it.printStackTrace() }),
            deepLink.nestedLinkPairs().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                // The state is checked inside the nested pair; only the Catalog tab is selected
                // and cleared.
                if (it.first.first == OpenDeepLink.NEW) {
                    switchTab(MenuItem.CATALOG, clearStack = true)
                }
            },
            deepLink.intLinkResults().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                if (it.first == OpenDeepLink.NEW) {
                    switchTab(MenuItem.PROMOTIONS, clearStack = true)
                }
            }, { it.printStackTrace() }),
            deepLink.stringLinkQueue().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Switches to a cleared Main only when the top fragment is not already
                // MainFragment, then pushes the order details and writes the value back as LOADING
                // rather than READ.
                if (it.first == OpenDeepLink.NEW) {
                    if (fragNavController.currentFrag !is MainFragment) {
                        switchTab(MenuItem.MAIN, clearStack = true)
                    }
                    fragNavController.pushFragment(OrderDetailsFragment.newInstance(it.second))
                    deepLink.stringLinkQueue().onNext(Pair(OpenDeepLink.LOADING, it.second))
                }
            }, { it.printStackTrace() }),
            deepLink.intLinkEvents().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                if (it.first == OpenDeepLink.NEW) {
                    switchTab(MenuItem.PROMOTIONS, clearStack = true)
                }
            }, { it.printStackTrace() }),
            deepLink.stringLinkStarts().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Marks the value READ first. A Brand value or the literal meat_rest opens history
                // on the main tab; the switch does not clear the main stack, so history lands on
                // top of whatever it holds.
                if (it.first == OpenDeepLink.NEW) {
                    deepLink.stringLinkStarts().onNext(Pair(OpenDeepLink.READ, it.second))
                    if (it.second == Brand.MIASNOV.value || it.second == Brand.OTDOHNI.value || it.second == "meat_rest") {
                        bottomNavigation?.updateSelection(MenuItem.MAIN)
                        fragNavController.switchTab(MenuItem.MAIN.index)
                        val brand = when (it.second) {
                            Brand.MIASNOV.value -> Brand.MIASNOV
                            Brand.OTDOHNI.value -> Brand.OTDOHNI
                            else -> null
                        }
                        fragNavController.pushFragment(
                            HistoryFragment.create(1, if (it.second == "meat_rest") "meat_rest" else null, brand)
                        )
                    }
                    // Numeric codes map like the names: "1" gives the first Brand, "2" the second,
                    // and "3" no Brand but the meat_rest filter.
                    if (it.second == "1" || it.second == "2" || it.second == "3") {
                        bottomNavigation?.updateSelection(MenuItem.MAIN)
                        fragNavController.switchTab(MenuItem.MAIN.index)
                        val brand = when (it.second) {
                            "1" -> Brand.MIASNOV
                            "2" -> Brand.OTDOHNI
                            else -> null
                        }
                        fragNavController.pushFragment(
                            HistoryFragment.create(1, if (it.second == "3") "meat_rest" else null, brand)
                        )
                    }
                }
            }, { it.printStackTrace() }),
            deepLink.intLinkHistory().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                if (it.first == OpenDeepLink.NEW) {
                    switchTab(MenuItem.CATALOG, clearStack = true)
                }
            }, { it.printStackTrace() }),
            deepLink.intLinkSuccess().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                if (it.first == OpenDeepLink.NEW) {
                    switchTab(MenuItem.CATALOG, clearStack = true)
                }
            }, { it.printStackTrace() }),
            deepLink.tripleLinkEvents().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                if (it.first == OpenDeepLink.NEW) {
                    switchTab(MenuItem.CATALOG, clearStack = true)
                }
            }, { it.printStackTrace() }),
            deepLink.stringLinkFailure().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Marks READ, then opens order details on a cleared main tab.
                if (it.first == OpenDeepLink.NEW) {
                    deepLink.stringLinkFailure().onNext(Pair(OpenDeepLink.READ, it.second))
                    switchTab(MenuItem.MAIN, clearStack = true)
                    fragNavController.pushFragment(OrderDetailsFragment.newInstance(it.second))
                }
            }, { it.printStackTrace() }),
            deepLink.stringLinkFinishes().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                // No tab switch: both screens are pushed onto the current tab, landing first, so
                // back from the draft returns to the landing. A value matching neither branch is
                // only marked READ.
                if (it.first == OpenDeepLink.NEW) {
                    deepLink.stringLinkFinishes().onNext(Pair(OpenDeepLink.READ, it.second))
                    if (it.second == Brand.MIASNOV.value || it.second == Brand.OTDOHNI.value) {
                        // Any Brand value other than the first gives the second; in the numeric
                        // branch "1" gives the first Brand and "2" the second.
                        val brand = if (it.second != Brand.MIASNOV.value) Brand.OTDOHNI else Brand.MIASNOV
                        fragNavController.pushFragment(BeamFragment.newInstance())
                        fragNavController.pushFragment(BeamDraftFragment.newInstance(brand))
                    } else if (it.second == "1" || it.second == "2") {
                        fragNavController.pushFragment(BeamFragment.newInstance())
                        fragNavController.pushFragment(
                            BeamDraftFragment.newInstance(if (it.second != "1") Brand.OTDOHNI else Brand.MIASNOV)
                        )
                    }
                }
            }, { it.printStackTrace() }),
            deepLink.stringLinkSuccess().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Like the failure stream above, but the details open with the second argument set
                // to true.
                if (it.first == OpenDeepLink.NEW) {
                    deepLink.stringLinkSuccess().onNext(Pair(OpenDeepLink.READ, it.second))
                    switchTab(MenuItem.MAIN, clearStack = true)
                    fragNavController.pushFragment(OrderDetailsFragment.newInstance(it.second, true))
                }
            }, { it.printStackTrace() }),
            deepLink.stringLinkRequests().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Opens a personal promotion, tagged with the deep-linking source name, on a
                // cleared promotions tab.
                if (it.first == OpenDeepLink.NEW) {
                    deepLink.stringLinkRequests().onNext(Pair(OpenDeepLink.READ, it.second))
                    switchTab(MenuItem.PROMOTIONS, clearStack = true)
                    fragNavController.pushFragment(
                        PromotionDetailsFragment.newInstance(
                            it.second, PromotionType.PERSONAL, AnalyticParameters.DeepLinking.displayName
                        )
                    )
                }
            }, { it.printStackTrace() }),
            deepLink.stringLinkHistory().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Cheque details are pushed on the main tab without clearing its stack.
                if (it.first == OpenDeepLink.NEW) {
                    deepLink.stringLinkHistory().onNext(Pair(OpenDeepLink.READ, it.second))
                    bottomNavigation?.updateSelection(MenuItem.MAIN)
                    fragNavController.switchTab(MenuItem.MAIN.index)
                    fragNavController.pushFragment(ChequeDetailsFragment.create(it.second))
                }
            }, { it.printStackTrace() }),
            deepLink.stringLinkAnalytics().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Shows the payment sheet as a dialog over the current screen, with no tab change.
                if (it.first == OpenDeepLink.NEW) {
                    deepLink.stringLinkAnalytics().onNext(Pair(OpenDeepLink.READ, it.second))
                    fragNavController.showDialogFragment(SbpBottomSheet.newInstance(it.second, SbpModalType.PAY, null, null))
                }
            }, { it.printStackTrace() }),
            deepLink.stringLinkErrors().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                // The scanner sends its product while it covers this screen: it opens once the screen is started again.
                if (it.first == OpenDeepLink.NEW) lifecycleScope.launch { lifecycle.withStarted {
                    // READ is written inside the block, so the value stays NEW until the activity
                    // reaches STARTED.
                    deepLink.stringLinkErrors().onNext(Pair(OpenDeepLink.READ, it.second))
                    switchTab(MenuItem.CATALOG, clearStack = true)
                    fragNavController.pushFragment(ProductDetailsFragment.newInstance(it.second, false, null))
                } }
            }, { it.printStackTrace() }),
            deepLink.stringLinkEvents2().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Pushes the pick-up shops screen with 0 onto the current tab; the next stream
                // does the same with 1.
                if (it.first == OpenDeepLink.NEW) {
                    fragNavController.pushFragment(ShopsFragment.create(ShopsFragment.Type.PICK_UP, 0))
                }
            }, { it.printStackTrace() }),
            deepLink.stringLinkProgress().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                if (it.first == OpenDeepLink.NEW) {
                    fragNavController.pushFragment(ShopsFragment.create(ShopsFragment.Type.PICK_UP, 1))
                }
            }, { it.printStackTrace() }),
            deepLink.stringLinkClicks().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                if (it.first == OpenDeepLink.NEW) {
                    switchTab(MenuItem.CATALOG, clearStack = true)
                }
            }, { it.printStackTrace() }),
        )

        // Added on its own rather than in addAll, but disposed with the rest in onDestroy.
        disposables.add(deepLink.stringLinkCancels().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (it.first == OpenDeepLink.NEW) {
                switchTab(MenuItem.CATALOG, clearStack = true)
            }
        }, { it.printStackTrace() }))

        disposables.add(deepLink.stringLinkLogs().subscribe({
            handlePushAction(it)
        }, { it.printStackTrace() }))
    }

    /**
     * Only KGL_MOVE_DEFAULT and NOTIFICATION_DEFAULT write READ back; the others only switch tab
     * with a cleared stack. Unlisted names and non-NEW pairs do nothing.
     */
    private fun handlePushAction(it: Pair<OpenDeepLink, String>) {
        if (it.first == OpenDeepLink.NEW) {
            when (it.second) {
                "MYASNOV_ALL" -> {
                    switchTab(MenuItem.CATALOG, clearStack = true)
                }

                "OTDOKHNI_ALL" -> {
                    switchTab(MenuItem.CATALOG, clearStack = true)
                }

                "KGL_MOVE_DEFAULT" -> {
                    deepLink.stringLinkLogs().onNext(Pair(OpenDeepLink.READ, it.second))
                    // Starts TransferActivity over this one without changing any tab.
                    TransferActivity.start(this)
                }

                "EDIT_DEFAULT" -> {
                    switchTab(MenuItem.PROFILE, clearStack = true)
                }

                "NOTIFICATION_DEFAULT" -> {
                    deepLink.stringLinkLogs().onNext(Pair(OpenDeepLink.READ, it.second))
                    fragNavController.pushFragment(showNotificationsScreenAction.notificationsScreen())
                }

                "PROFILE_DEFAULT" -> {
                    switchTab(MenuItem.PROFILE, clearStack = true)
                }

                "SETTINGS_DEFAULT" -> {
                    switchTab(MenuItem.PROFILE, clearStack = true)
                }

                "PERSONAL_DEFAULT" -> {
                    switchTab(MenuItem.PROMOTIONS, clearStack = true)
                }

                "ABOUT_DEFAULT" -> {
                    switchTab(MenuItem.PROFILE, clearStack = true)
                }

                "REFERAL_PROGRAM" -> {
                    switchTab(MenuItem.PROFILE, clearStack = true)
                }

                "COMMON_DEFAULT" -> {
                    switchTab(MenuItem.PROMOTIONS, clearStack = true)
                }
            }
        }
    }

    /**
     * Most cases write READ back before navigating; offers, kegli and COMMON_PROMOTIONS do not.
     * Unknown names and non-NEW pairs do nothing.
     */
    private fun handleStringLink(it: Pair<OpenDeepLink, String>, bottomNavigation: BottomNavigationView?) {
        if (it.first == OpenDeepLink.NEW) {
            when (it.second) {
                "basket" -> {
                    deepLink.stringLinkResults().onNext(Pair(OpenDeepLink.READ, it.second))
                    switchTab(MenuItem.BASKET, clearStack = true)
                }

                "offers" -> {
                    switchTab(MenuItem.PROMOTIONS, clearStack = true)
                }

                "orders" -> {
                    deepLink.stringLinkResults().onNext(Pair(OpenDeepLink.READ, it.second))
                    fragNavController.pushFragment(OrderLogFragment.create())
                }

                "rating" -> {
                    deepLink.stringLinkResults().onNext(Pair(OpenDeepLink.READ, it.second))
                    // rating and history select Main without clearing it, so their HistoryFragment
                    // is pushed above whatever the main tab shows; rating passes 1, history uses
                    // the defaults.
                    bottomNavigation?.updateSelection(MenuItem.MAIN)
                    fragNavController.switchTab(MenuItem.MAIN.index)
                    fragNavController.pushFragment(HistoryFragment.create(1))
                }

                "security-code" -> {
                    deepLink.stringLinkResults().onNext(Pair(OpenDeepLink.READ, it.second))
                    fragNavController.pushFragment(ShowProtectCodeFragment.create())
                }

                "shopsmap" -> {
                    deepLink.stringLinkResults().onNext(Pair(OpenDeepLink.READ, it.second))
                    // shopsmap and shops differ only in the second argument, 1 versus 0, and both
                    // open on a cleared profile tab.
                    switchTab(MenuItem.PROFILE, clearStack = true)
                    fragNavController.pushFragment(ShopsFragment.create(ShopsFragment.Type.PICK_UP, 1))
                }

                "profile" -> {
                    deepLink.stringLinkResults().onNext(Pair(OpenDeepLink.READ, it.second))
                    switchTab(MenuItem.PROFILE, clearStack = true)
                }

                "feedback" -> {
                    deepLink.stringLinkResults().onNext(Pair(OpenDeepLink.READ, it.second))
                    switchTab(MenuItem.PROFILE, clearStack = true)
                    fragNavController.pushFragment(FeedbackFragment.newInstance())
                }

                "luch" -> {
                    deepLink.stringLinkResults().onNext(Pair(OpenDeepLink.READ, it.second))
                    fragNavController.pushFragment(BeamFragment.newInstance())
                }

                "main" -> {
                    deepLink.stringLinkResults().onNext(Pair(OpenDeepLink.READ, it.second))
                    switchTab(MenuItem.MAIN, clearStack = true)
                }

                "badge" -> {
                    deepLink.stringLinkResults().onNext(Pair(OpenDeepLink.READ, it.second))
                    // Request code 4 is the one onActivityResult checks to show the scan result
                    // sheet.
                    ScanBadgeActivity.start(this, 4)
                }

                "cards" -> {
                    deepLink.stringLinkResults().onNext(Pair(OpenDeepLink.READ, it.second))
                    fragNavController.pushFragment(MyCardsFragment.newInstance())
                }

                "kegli" -> {
                    switchTab(MenuItem.MAIN, clearStack = true)
                }

                "shops" -> {
                    deepLink.stringLinkResults().onNext(Pair(OpenDeepLink.READ, it.second))
                    switchTab(MenuItem.PROFILE, clearStack = true)
                    fragNavController.pushFragment(ShopsFragment.create(ShopsFragment.Type.PICK_UP, 0))
                }

                "catalog" -> {
                    deepLink.stringLinkResults().onNext(Pair(OpenDeepLink.READ, it.second))
                    // After the switch the same reset as reselecting Catalog runs, but only if the
                    // top fragment is a CatalogRootFragment.
                    switchTab(MenuItem.CATALOG, clearStack = true)
                    (fragNavController.currentFrag as? CatalogRootFragment)?.run {
                        val catalogFragment = childFragmentManager.findFragmentByTag("CATALOG_ROOT_FRAGMENT") as? CatalogFragment
                        catalogFragment?.refreshSubject?.onNext(Unit)

                        val gridFragment = childFragmentManager.findFragmentByTag("CATALOG_ROOT_FRAGMENT") as? CatalogGridContainerFragment
                        gridFragment?.run {
                            val currentState = this.currentState
                            currentState.value = currentState.value + CatalogStates.ResetStack(
                                CatalogStates.MyasnovSections()
                            )
                        }
                    }
                }

                "history" -> {
                    deepLink.stringLinkResults().onNext(Pair(OpenDeepLink.READ, it.second))
                    bottomNavigation?.updateSelection(MenuItem.MAIN)
                    fragNavController.switchTab(MenuItem.MAIN.index)
                    fragNavController.pushFragment(HistoryFragment.create())
                }

                "COMMON_PROMOTIONS" -> {
                    switchTab(MenuItem.PROMOTIONS, clearStack = true)
                }

                "favorite" -> {
                    deepLink.stringLinkResults().onNext(Pair(OpenDeepLink.READ, it.second))
                    switchTab(MenuItem.CATALOG, clearStack = true)
                    fragNavController.pushFragment(FavoritesFragment.create())
                }
            }
        }
    }

    /**
     * Five, the size of menuItems; the controller uses it as the number of tab stacks.
     */
    override val numberOfRootFragments: Int
        get() = menuItems.size

    /**
     * Controller state is written after super so setupNavigation's initialize can restore every
     * tab stack from it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        fragNavController.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as? App)?.run {
            // At a first start with a pending URL, that URL goes to DeepLinkReceiverActivity as
            // ACTION_DEEP_LINK data, and pendingUrl is reset so it is used once.
            val deeplinkAtFirstStart = this.pendingUrl
            if (deeplinkAtFirstStart != null) {
                // mark as "first start passed"
                sharedPreferences.putValue("KEY_FIRST_START", false)
                Intent(this@RootActivity, DeepLinkReceiverActivity::class.java).apply {
                    action = "ACTION_DEEP_LINK"
                    data = Uri.parse(deeplinkAtFirstStart)
                }.run { this@RootActivity.startActivity(this) }
                pendingUrl = null
            }
        }

        // The view model is created here on first access.
        viewModel.subscribeShowOfferOrder()

        lifecycleScope.launch {
            viewModel.eventFlow.collect(PreOrderSheetCollector(this@RootActivity))
        }
        // Each load runs in its own coroutine with a handler that shows failures; lifecycleScope's
        // supervisor job keeps one failing load from cancelling the others.
        lifecycleScope.launch(errorHandler.exceptionHandler { showFailure(it) }) {
            basket.basketByCoroutines(true)
        }
        lifecycleScope.launch(errorHandler.exceptionHandler { showFailure(it) }) {
            helperRepository.loadSettings(ErrorCallback())
        }
        lifecycleScope.launch(errorHandler.exceptionHandler { showFailure(it) }) {
            deliveryRepository.getAddressList()
        }
        lifecycleScope.launch(errorHandler.exceptionHandler { showFailure(it) }) {
            helperRepository.getStringsCached()
        }
        lifecycleScope.launch(errorHandler.exceptionHandler { showFailure(it) }) {
            basket.observeBasketSum().collect(BasketBadgeCollector(this@RootActivity))
        }
        // Failures of the user observer are swallowed by an empty handler.
        lifecycleScope.launch(errorHandler.exceptionHandler { }) {
            profileRepository.observeUser().collect(UserStateCollector(this@RootActivity))
        }

        // The binding exists only from here on; setupNavigation and the observers below rely on
        // it.
        binding = MainBottomNavBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        setupNavigation(savedInstanceState)
        createNotificationChannel()

        val keyboardObserver = KeyboardObserver(this)
        keyboardWatcher = keyboardObserver
        // Any status other than CLOSED hides the bar; CLOSED shows it only while navBarVisible is
        // true.
        disposables.add(keyboardObserver.observeKeyboardStatus.subscribe { status ->
            if (status == KeyboardStatus.CLOSED && navBarVisible) {
                showBottomBarInternal()
            } else {
                hideBottomBarInternal()
            }
        })

        // A count of zero hides the third badge; any other count is shown on it.
        disposables.add(promotions.observeUnseenCount().subscribe({ count ->
            if (count != 0) {
                binding?.bottomNav?.showThirdBadge(count)
            } else {
                binding?.bottomNav?.hideThirdBadge()
            }
        }, { it.printStackTrace() }))

        // ConfirmViewModel is scoped to this activity. OK on the success tag opens offers through
        // a new deep-link intent; OK on the error tag restarts the scanner with request code 4.
        observeLiveData(ViewModelProvider(this, viewModelFactory).get(ConfirmViewModel::class.java).result) {
            when (it?.tag) {
                "TAG_BADGE_SUCCESS" -> {
                    if (it?.button == DialogButton.OK) {
                        openOffers(this@RootActivity)
                    }
                }

                "TAG_BADGE_ERROR" -> {
                    if (it?.button == DialogButton.OK) {
                        ScanBadgeActivity.start(this@RootActivity, 4)
                    }
                }
            }
        }

        initShortcuts()

        // Only a fresh start loads the profile here; onStart may load it again unless
        // App.skipProfileReload is set.
        if (savedInstanceState == null) {
            setUserIdInAnalytics()
        }

        // Records whether system notifications are enabled, once per fresh start.
        if (savedInstanceState == null) {
            viewModel.recordSystemPush(this@RootActivity.applicationContext.notificationsEnabled())
        }

        setupAnalytics()

        // Deep-link subscriptions come before the intent below, so anything that intent pushes
        // into these streams finds its handlers in place.
        subscribeDeepLinks()

        intent?.run {
            handleIncomingIntent(this)
        }

        // The extra is removed before the URL opens, so handling the same intent again does not
        // reopen it.
        intent.getStringExtra("ACTION_LINK_FROM_URL")?.run {
            intent.removeExtra("ACTION_LINK_FROM_URL")
            this@RootActivity.openUrl(this)
        }

        // The link of the install referrer, kept by WelcomeActivity, is opened once here.
        (application as? App)?.run {
            // pendingUrl is cleared before openUrl so the link is opened once.
            pendingUrl?.let { url ->
                pendingUrl = null
                this@RootActivity.openUrl(url)
            }
        }
    }

    /**
     * Assigning the flag replaces every other flag on the intent, and isLaunchedFromHistory then
     * sees it set; disposing before super stops Rx handlers from running on a destroyed activity.
     */
    override fun onDestroy() {
        // a recreated activity must not handle the same deep link intent again
        intent.flags = Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Galvenor sees the intent first, then it is routed the same way as a launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Galvenor.onPushClicked(this, intent)
        handleIncomingIntent(intent)
    }

    /**
     * The profile reloads on each start unless App.skipProfileReload is set, and the flag is
     * cleared afterwards so only one start is skipped. A PaymentDetailsFragment in the container
     * is refreshed on every start.
     */
    override fun onStart() {
        super.onStart()
        with(App) {
            if (!skipProfileReload) {
                setUserIdInAnalytics()
            }
            val paymentDetailsFragment =
                supportFragmentManager.findFragmentById(ViewIds.fragmentContainer) as? PaymentDetailsFragment
            paymentDetailsFragment?.refresh()
            skipProfileReload = false
        }
    }

    /**
     * Returns true even when nothing was popped.
     */
    override fun onSupportNavigateUp(): Boolean {
        fragNavController.popFragment()
        return true
    }

    /**
     * The top fragment gets the back press first if it is a BackPressHandler, and a true result
     * ends handling there.
     */
    override fun onBackPressed() {
        val fragment = fragNavController.currentStack?.peek()
        if (
            (fragment is BackPressHandler).not() || !(fragment as BackPressHandler).handleBackPress()
        ) {
            // пытаемся выполнить pop, если не удалось (нечего pop) - закрываем Activity
            if (!fragNavController.popFragment()) {
                // finishAffinity closes this activity and the ones below it in the same task.
                finishAffinity()
            }
        }
    }

    /**
     * Every result goes to ActivityResultDispatcher first; the checks below add activity-level
     * handling on top.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ActivityResultDispatcher.dispatch(requestCode, resultCode, data, supportFragmentManager)

        // Request 2 with OK selects Main without clearing its stack.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            switchTab(MenuItem.MAIN)
        }

        // Request 4 is the scanner started with that code. RESULT_OK shows the success sheet;
        // result code 2 shows an error sheet only for ERROR_KEY 1100 or 1101. A missing extra
        // reads as -10 and, like any other value, shows nothing.
        if (requestCode == 4) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    fragNavController.showDialogFragment(
                        ModalResultScanBadgeBottomSheet.newInstance(Activity.RESULT_OK, null)
                    )
                }

                2 -> {
                    val error: Int? = data?.getIntExtra("ERROR_KEY", -10)
                    if (error == 1100) {
                        fragNavController.showDialogFragment(ModalResultScanBadgeBottomSheet.newInstance(2, 1100))
                    } else if (error == 1101) {
                        fragNavController.showDialogFragment(ModalResultScanBadgeBottomSheet.newInstance(2, 1101))
                    }

                }
            }
        }

        // Result code 991 from any request is passed to top-level fragments whose simple class
        // name is OrderDetailsFragment.
        if (resultCode == 991) {
            dispatchResultToFragment(
                requestCode = requestCode,
                resultCode = resultCode,
                data = data,
                fragmentName = OrderDetailsFragment::class.simpleName ?: String.emptyString()
            )
        }
    }
}
