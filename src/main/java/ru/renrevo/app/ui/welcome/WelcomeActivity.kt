/*
 * Routes the user at launch to RootActivity, a welcome screen, or a phone, data and card sign-up
 * flow, chosen from states published by WelcomeViewModel and SignUpViewModel. onCreate wires both
 * observers and installs the security provider off the main thread. On a first start it reads the
 * install referrer into App.pendingUrl. Each welcome state also rebuilds a dynamic catalog
 * shortcut, so shortcutManager must be assigned by disableBadgeShortcut before the first welcome
 * state is handled. The ACTION_LINK_FROM_URL extra of the current intent, kept fresh by
 * onNewIntent, is forwarded to RootActivity.
 */
package ru.renrevo.app.ui.welcome

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.activity.result.contract.ActivityResultContracts
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.gms.security.ProviderInstaller
import app.ui.binding.WelcomeProgressOverlayBinding
import io.reactivex.disposables.CompositeDisposable
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.FragmentManager
import app.navigation.MainNavigator
import app.navigation.Router
import app.res.DrawableIds
import app.res.StringIds
import res.ViewIds
import ru.renrevo.app.App
import ru.renrevo.app.core.extension.hideKeyboard
import ru.renrevo.app.core.extension.makeStatusBarTransparent
import ru.renrevo.app.core.extension.observeLiveData
import ru.renrevo.app.core.extension.openAppSettings
import ru.renrevo.app.core.extension.showSnackBar
import ru.renrevo.app.core.platform.BindingActivity
import ru.renrevo.app.core.platform.KeyboardObserver
import ru.renrevo.app.core.platform.KeyboardStatus
import ru.renrevo.app.ui.root.RootActivity
import ru.renrevo.app.ui.signup.CatalogWithoutAuthorization
import ru.renrevo.app.ui.signup.SignUpCardFragment
import ru.renrevo.app.ui.signup.SignUpDataFragment
import ru.renrevo.app.ui.signup.SignUpPhoneFragment
import ru.renrevo.app.ui.signup.SignUpViewModel
import ru.renrevo.common.extensions.putValue
import ru.renrevo.common.navigation.ncapdevi.fragnav.FragNavController

class WelcomeActivity : BindingActivity<WelcomeProgressOverlayBinding>(), MainNavigator, InstallReferrerStateListener {

    /**
     * Implements Router so other screens can open this activity; openWelcome and
     * openWelcomeOnSessionEnd behave identically and both go through start.
     */
    companion object Launcher : Router {

        override fun openWelcome(context: Context) = start(context)

        override fun openWelcomeOnSessionEnd(context: Context) = start(context)

        /**
         * NEW_TASK with CLEAR_TASK discards every activity in the task, so back from here cannot
         * return to a previous screen.
         */
        fun start(context: Context) {
            val starter = Intent(context, WelcomeActivity::class.java)
                // clear activities stack and make this activity as root
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(starter)
        }

        /**
         * Starts on top of the existing stack, keeping the caller so that a caller's result can be
         * returned through the callingActivity branch of handleSignUpState.
         */
        fun startWithoutFlags(context: Context) {
            val starter = Intent(context, WelcomeActivity::class.java)
            context.startActivity(starter)
        }

        /**
         * Uses NEW_TASK without CLEAR_TASK; the link travels in ACTION_LINK_FROM_URL and
         * openRootActivity later copies it onto the RootActivity intent.
         */
        fun startWithDeeplink(context: Context, deeplink: String) {
            val starter = Intent(context, WelcomeActivity::class.java)
                .putExtra("ACTION_LINK_FROM_URL", deeplink)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(starter)
        }
    }

    private lateinit var welcomeViewModel: WelcomeViewModel
    private lateinit var keyboardManager: KeyboardObserver
    /**
     * Created only on a first start and released by onInstallReferrerSetupFinished, so it stays
     * null on later launches.
     */
    private var installReferrerClient: InstallReferrerClient? = null
    private val disposables = CompositeDisposable()
    private lateinit var signUpViewModel: SignUpViewModel

    /**
     * Assigned only in disableBadgeShortcut; handleWelcomeState reads it, so reading it before
     * that call throws UninitializedPropertyAccessException.
     */
    private lateinit var shortcutManager: ShortcutManager

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches STARTED. A denial shows a snackbar whose action opens the app
     * settings screen.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (!isGranted) {
            val message = getString(StringIds.permissionDeniedMessage)
            showSnackBar(
                msg = message,
                action = getString(StringIds.openSettingsButton),
                clickAction = {
                    openAppSettings()
                }
            )
        }
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
     * request entirely.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Only disables a shortcut with id badge_shortcut when the dynamic list is non-empty.
     */
    private fun disableBadgeShortcut() {
        shortcutManager = getSystemService(ShortcutManager::class.java)

        val dynamicShortcuts = shortcutManager.dynamicShortcuts
        if (dynamicShortcuts.isNotEmpty()) {
            shortcutManager.disableShortcuts(listOf("badge_shortcut"))
        }
    }

    /**
     * Resolves every label from string resources at call time, so shortcut text follows the
     * current locale when the shortcut is rebuilt.
     */
    private fun createShortcut(
        shortcutId: String,
        shortLabelResId: Int,
        longLabelResId: Int,
        disabledMessageResId: Int,
        iconResId: Int,
        intent: Intent,
    ): ShortcutInfo {
        return ShortcutInfo.Builder(this, shortcutId)
            .setShortLabel(getString(shortLabelResId))
            .setLongLabel(getString(longLabelResId))
            .setDisabledMessage(getString(disabledMessageResId))
            .setIcon(Icon.createWithResource(this, iconResId))
            .setIntent(intent)
            .build()
    }

    /**
     * Null states are ignored. CARD_CREATE and DATA_FRAGMENT both lead to the data screen, and
     * AUTH_CONFIRM_SUCCESS leads to the card screen.
     */
    private fun handleSignUpState(data: SignUpViewModel.SignUpState?) {

        data ?: return

        when (data) {
            SignUpViewModel.SignUpState.CARD_CREATE -> {
                showSignUpDataFragment()
            }
            SignUpViewModel.SignUpState.DATA_FRAGMENT -> {
                showSignUpDataFragment()
            }
            SignUpViewModel.SignUpState.PROFILE_UPDATED -> {
                // The keyboard is hidden before leaving so it does not stay open over the next
                // screen.
                binding?.container?.apply {
                    hideKeyboard(this)
                }

                // callingActivity is null unless this activity was started for a result. In that
                // case the user goes to RootActivity; otherwise RESULT_OK is returned to the
                // caller and this screen closes.
                if (this.callingActivity == null) {
                    openRootActivity(isNewUser = true)
                } else {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            SignUpViewModel.SignUpState.ALREADY_REGISTERED -> {
                binding?.container?.apply {
                    hideKeyboard(this)
                }

                if (this.callingActivity == null) {
                    openRootActivity()
                } else {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            SignUpViewModel.SignUpState.AUTH_CONFIRM_SUCCESS -> {
                showSignUpCardFragment()
            }
            else -> {
                // nothing
            }
        }
    }

    /**
     * Built at construction from supportFragmentManager and backs the MainNavigator methods below,
     * separately from the manual transactions used by the sign-up screens.
     */
    private val fragNavController = FragNavController(
        supportFragmentManager,
        ViewIds.fragmentContainer,
    )

    /**
     * Each state both picks a screen and picks the intent for the catalog shortcut, which is then
     * added with addDynamicShortcuts. Because catalogIntent is a val set in every branch of an
     * exhaustive when, a new WelcomeState value must get its own branch before this compiles.
     */
    private fun handleWelcomeState(data: WelcomeViewModel.WelcomeState?) {

        data ?: return

        val catalogIntent: Intent
        when (data) {
            WelcomeViewModel.WelcomeState.NEW_USER -> {
                catalogIntent = Intent(this, CatalogWithoutAuthorization::class.java).setAction(Intent.ACTION_VIEW)
                showWelcomeFragment()
            }
            WelcomeViewModel.WelcomeState.AUTHORIZED -> {
                catalogIntent = Intent(this, CatalogWithoutAuthorization::class.java).setAction(Intent.ACTION_VIEW)
                showWelcomeFragment()
            }
            WelcomeViewModel.WelcomeState.WELCOME_AUTHORIZED -> {
                // The second setAction replaces ACTION_VIEW, so this shortcut launches
                // RootActivity with action ACTION_DEEP_LINK and screen catalog.
                catalogIntent = Intent(this, RootActivity::class.java)
                    .setAction(Intent.ACTION_VIEW)
                    .setAction("ACTION_DEEP_LINK")
                    .putExtra("ACTION_DEEP_LINK_ARG_SCREEN", "catalog")
                openRootActivity()
            }
            WelcomeViewModel.WelcomeState.WELCOME_NEW_USER -> {
                catalogIntent = Intent(this, CatalogWithoutAuthorization::class.java).setAction(Intent.ACTION_VIEW)
                openSignUpPhoneFlow()
            }
            WelcomeViewModel.WelcomeState.WELCOME_NEW_USER_ADDITIONAL_DATA -> {
                catalogIntent = Intent(this, CatalogWithoutAuthorization::class.java).setAction(Intent.ACTION_VIEW)
                showSignUpCardFragment()
            }
        }
        // dynamic shortcut
        val catalogShortcut = createShortcut(
            "catalog_shortcut",
            StringIds.catalogShortcutShortLabel,
            StringIds.catalogShortcutLongLabel,
            StringIds.catalogShortcutDisabledMessage,
            DrawableIds.catalogShortcutIcon,
            catalogIntent,
        )
        // Update the existing shortcut
        shortcutManager.addDynamicShortcuts(listOf(catalogShortcut))
    }

    /**
     * installIfNeeded blocks while it updates the provider, so it runs on a plain background
     * thread. Any exception is caught inside that thread, so startup continues whatever the
     * outcome.
     */
    private fun updateSecurityProvider() {

        Thread {
            try {
                ProviderInstaller.installIfNeeded(this)
            } catch (e: Exception) {
            }
        }.start()
    }

    /**
     * isNewUser is stored as a Boolean extra named new_user and is true only from the
     * PROFILE_UPDATED path. finish removes this screen, so back from RootActivity does not return
     * here.
     */
    private fun openRootActivity(isNewUser: Boolean? = false) {

        val rootActivity = Intent(this, RootActivity::class.java).apply {
            putExtra("new_user", isNewUser)

            // Link
            val catalogLinkPath = intent.getStringExtra("ACTION_LINK_FROM_URL")
            // The extra is copied only when present, so RootActivity sees no ACTION_LINK_FROM_URL
            // key at all for a normal launch.
            if (catalogLinkPath != null) {
                putExtra("ACTION_LINK_FROM_URL", catalogLinkPath)
            }
        }
        startActivity(rootActivity)
        finish()
    }

    /**
     * Named back stack entry SignUpPhoneFragment is the anchor that showSignUpDataFragment pops.
     */
    private fun showSignUpPhoneFragment() {
        val fragment = SignUpPhoneFragment.create()
        supportFragmentManager
            .beginTransaction()
            .replace(ViewIds.fragmentContainer, fragment)
            // open transition
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .addToBackStack("SignUpPhoneFragment")
            .commit()
    }

    /**
     * The back stack listener is registered only on this path, so the up arrow is managed only for
     * the sign-up flow.
     */
    private fun openSignUpPhoneFlow() {
        makeStatusBarTransparent()
        registerBackStackListener()
        showSignUpPhoneFragment()
    }

    /**
     * Popping the phone entry first keeps the data screen as the only sign-up entry. For example,
     * a stack of one phone entry becomes empty and then holds one data entry.
     */
    private fun showSignUpDataFragment() {

        // 1 also removes the named entry itself
        supportFragmentManager.popBackStack("SignUpPhoneFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val fragment = SignUpDataFragment.create()
        supportFragmentManager
            .beginTransaction()
            .replace(ViewIds.fragmentContainer, fragment)
            .addToBackStack("SignUpDataFragment")
            // open transition
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .commit()
    }

    /**
     * This entry reuses the name SignUpDataFragment, so a later pop by that name with the
     * inclusive flag would also remove the card screen.
     */
    private fun showSignUpCardFragment() {

        val fragment = SignUpCardFragment.newInstance()
        supportFragmentManager
            .beginTransaction()
            .replace(ViewIds.fragmentContainer, fragment)
            .addToBackStack("SignUpDataFragment")
            // open transition
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .commit()
    }

    /**
     * No addToBackStack, so the welcome fragment leaves no back entry. The notification permission
     * is requested each time this screen is shown.
     */
    private fun showWelcomeFragment() {

        requestNotificationPermission()

        val fragment = WelcomeFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.fragmentContainer, fragment)
            // close transition
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
            .commit()
    }

    /**
     * With one entry, such as the data screen alone, the up arrow is hidden. Pushing the card
     * screen on top makes the count 2 and shows it.
     */
    private fun registerBackStackListener() {

        supportFragmentManager.addOnBackStackChangedListener {
            val backStackEntryCount = supportFragmentManager.backStackEntryCount
            if (backStackEntryCount > 1) {
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
            } else {
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
            }
        }
    }

    override fun popBack() {
        fragNavController.popFragment()
    }

    /**
     * Returns false when FragNavController has no current stack or only its root fragment.
     */
    override fun canGoBack(): Boolean {
        val currentStack = fragNavController.currentStack
        return currentStack != null && currentStack.size > 1
    }

    /**
     * Pops count fragments from the FragNavController stack rather than touching any badge.
     */
    override fun updateBadge(count: Int) {
        fragNavController.popFragments(count)
    }

    /**
     * Clears the current FragNavController stack.
     */
    override fun refresh() {
        fragNavController.clearStack()
    }

    override fun pushFragment(fragment: Fragment) {
        fragNavController.pushFragment(fragment)
    }

    override fun showBottomSheet(bottomSheetDialogFragment: DialogFragment) {
        fragNavController.showDialogFragment(bottomSheetDialogFragment)
    }

    /**
     * Always finishes, ignoring the fragment back stack. The toolbar up arrow also routes here, so
     * it closes the activity rather than returning to the previous sign-up screen.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun isAuthRequired(): Boolean = false

    override fun isLogoutOnErrorEnabled(): Boolean = false

    /**
     * The order matters: both view models are observed before disableBadgeShortcut runs, and the
     * welcome observer depends on shortcutManager once states are delivered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WelcomeProgressOverlayBinding.inflate(layoutInflater)

        setContentView(binding?.root)

        keyboardManager = KeyboardObserver(this)

        // Writes false on every creation, so reaching this screen always leaves the unauthorized
        // mode flag off.
        sharedPreferences.putValue(
            "SHARED_PREFERENCES_UNAUTHORIZED_MODE",
            false
        )

        updateSecurityProvider()

        // transparent status bar
        makeStatusBarTransparent()

        // view model instance
        with(ViewModelProvider(this, viewModelFactory).get(WelcomeViewModel::class.java)) {
            // The auth check and welcome time update run only on a fresh start. After recreation
            // the retained view model still holds its state and redelivers it to the new observer.
            if (savedInstanceState == null) {
                checkAuthState()
                updateWelcomeTime()
            }
            observeLiveData(welcomeStateLiveData, ::handleWelcomeState)
            welcomeViewModel = this
        }

        with(ViewModelProvider(this, viewModelFactory).get(SignUpViewModel::class.java)) {
            observeLiveData(state, ::handleSignUpState)
            signUpViewModel = this
        }

        // Shortcut "badge"
        disableBadgeShortcut()

        // The flag defaults to true, so the referrer is queried when the key is missing or still
        // true.
        if (sharedPreferences.getBoolean("KEY_FIRST_START", true)) {
            installReferrerClient = InstallReferrerClient.newBuilder(this).build()
            installReferrerClient?.startConnection(this)
        }

        // keyboard listening
        disposables.add(
            keyboardManager
                .observeKeyboardStatus
                .subscribe { status ->

                    if (status == KeyboardStatus.CLOSED) {

                        // Tells every SignUpCardFragment currently attached whether the keyboard
                        // is open: true on OPEN, false on CLOSED. Other statuses change nothing.
                        supportFragmentManager.fragments.forEach { fragment ->
                            if (fragment is SignUpCardFragment) {
                                fragment.onCardCheckChanged(false)
                            }
                        }
                    }

                    if (status == KeyboardStatus.OPEN) {

                        supportFragmentManager.fragments.forEach { fragment ->
                            if (fragment is SignUpCardFragment) {
                                fragment.onCardCheckChanged(true)
                            }
                        }
                    }
                }
        )

        welcomeViewModel.applyTheme(savedInstanceState, this)
    }

    /**
     * The referrer is read only on an OK setup response.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                val response = installReferrerClient?.installReferrer
                // Splits the referrer on & and then on =. For example, utm=a&deep_link_value=x
                // yields the pair deep_link_value and x, so x becomes pendingUrl. A value
                // containing = splits into more than two parts and is not stored.
                val resultParam = response?.installReferrer?.split("&")?.find { it.contains("deep_link_value") }?.split("=")
                if (resultParam?.size == 2) {
                    val result = resultParam[1]
                    (application as? App)?.pendingUrl = result
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The connection is ended whatever the setup result or read outcome.
        installReferrerClient?.endConnection()
    }

    override fun onInstallReferrerServiceDisconnected() {
        // nothing
    }

    /**
     * Replacing the stored intent lets openRootActivity forward the newest ACTION_LINK_FROM_URL
     * instead of the one from the first launch.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /**
     * Returning true marks the up navigation as handled after onBackPressed has finished the
     * activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
