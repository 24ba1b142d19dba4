/*
 * Shows the profile screen: a collapsing header with a user card, a list of sections from an
 * injected adapter, and a toolbar built with Compose, and sends each section to another screen,
 * activity or dialog. The view model drives it. requestProfile runs on every start and each time
 * the fragment is shown again, and its items, logout result and notification count are observed
 * for the view's lifetime. While the fragment is started, deep links from a shared subject are
 * turned into calls to onSectionClick. Logout goes through a confirm dialog whose result comes
 * back through an activity-scoped ConfirmViewModel and is matched by a random key kept in the
 * instance state.
 */
package ru.renrevo.app.ui.profile.overview

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.analytics2.AnalyticsTracker
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import background.BackgroundManager
import com.google.android.material.appbar.AppBarLayout
import app.ui.binding.ProfileScreenBinding
import app.api.DeepLinkSubjects
import app.dialog.ConfirmDialogFragment
import app.dialog.ConfirmViewModel
import io.appmetrica.analytics.AppMetrica
import app.adapter.DiffItem
import java.util.UUID
import javax.inject.Inject
import kotlin.math.abs
import profile.menu.ProfileAdapterDelegates
import profile.menu.SectionClickListener
import app.navigation.ProfileNavigator
import actions.ShowPromotionsBottomSheetAction
import res.R
import ru.renrevo.app.App
import ru.renrevo.app.core.extension.decodeBase64Bitmap
import ru.renrevo.app.core.extension.getRootParentFragment
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.extension.showMessageRes
import ru.renrevo.app.core.extension.showPromotionsBottomSheet
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.beam.landing.BeamFragment
import ru.renrevo.app.ui.cards.add.AddCardActivity
import ru.renrevo.app.ui.cards.mycards.MyCardsFragment
import ru.renrevo.app.ui.common.dialogs.DialogButton
import ru.renrevo.app.ui.delivery.myaddresslist.MyAddressListFragment
import ru.renrevo.app.ui.favorites.list.FavoritesFragment
import ru.renrevo.app.ui.history.HistoryFragment
import ru.renrevo.app.ui.more.about.AboutAppFragment
import ru.renrevo.app.ui.more.about.AboutFragment
import ru.renrevo.app.ui.more.feedback.FeedbackFragment
import ru.renrevo.app.ui.orderLog.OrderLogFragment
import payments.presentation.profilepaymentmethod.ProfilePaymentMethodFragment
import ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.AmbassadorFragment
import ru.renrevo.app.ui.profile.overview.adapter.ProfileSectionType
import ru.renrevo.app.ui.profile.overview.components.ToolbarProfileView
import ru.renrevo.app.ui.profile.personal.UserDataOverviewFragment
import ru.renrevo.app.ui.profile.settings.SettingsFragment
import ru.renrevo.app.ui.profile.settings_notifications.NotificationSettingsFragment
import ru.renrevo.app.ui.regions.SelectedRegionsFragment
import ru.renrevo.app.ui.shop.ShopsFragment
import ru.renrevo.app.ui.transfer.TransferActivity
import ru.renrevo.app.ui.welcome.WelcomeActivity
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.core.common.OpenDeepLink

/**
 * Acts as the SectionClickListener; onSectionClick is also called directly by the deep-link
 * handling in onStart.
 */
class ProfileOverviewFragment :
    BindingFragment<ProfileScreenBinding>(),
    SectionClickListener {

    companion object Factory {
        fun create(): ProfileOverviewFragment {
            return ProfileOverviewFragment()
        }
    }

    @Inject
    lateinit var deepLink: DeepLinkSubjects

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Despite its name, this navigator only supplies the notifications screen opened from the
     * toolbar.
     */
    @Inject
    lateinit var showNotificationsScreenAction: ProfileNavigator

    @Inject
    lateinit var showPromotionsBottomSheetAction: ShowPromotionsBottomSheetAction

    @Inject
    lateinit var adapter: ProfileAdapterDelegates

    /**
     * Scoped to this fragment, unlike the ConfirmViewModel used below, which is scoped to the
     * activity; it is created on first access using viewModelFactory.
     */
    private val viewModel: ProfileOverviewViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        ).get(ProfileOverviewViewModel::class.java)
    }

    /**
     * Each key is a fresh random value for every fragment, kept across recreation. A confirm
     * result counts only when its tag matches one of these.
     */
    private var confirmRequestKey: String = UUID.randomUUID().toString()
    private var logoutRequestKey: String = UUID.randomUUID().toString()

    /**
     * Saves both keys so that a confirm dialog still open across recreation keeps its tag matching
     * once onCreateView restores them.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("STATE_CONFIRM_KEY", confirmRequestKey)
        outState.putString("STATE_LOGOUT_KEY", logoutRequestKey)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Restores the keys before the view is built. Without this, the fresh random keys of the
        // new instance would be kept, and an OK from a dialog shown before recreation would be
        // ignored.
        savedInstanceState?.getString("STATE_CONFIRM_KEY")?.let { confirmRequestKey = it }
        savedInstanceState?.getString("STATE_LOGOUT_KEY")?.let { logoutRequestKey = it }
        val binding = ProfileScreenBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * With hide/show navigation onStart does not run again, so the profile is requested again each
     * time the fragment becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.requestProfile()
        }
    }

    override fun onStart() {
        super.onStart()
        // Refreshes the profile on every start, so returning from a pushed screen or activity
        // reloads it.
        viewModel.requestProfile()
        // The subscription is held in stopDisposables. Work is subscribed on the io scheduler but
        // observed on the main thread, because the handler pushes fragments.
        stopDisposables.add(
            deepLink.stringLinkLogs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Only NEW pairs are acted on. READ pairs, including those this block emits
                    // itself, fall through untouched.
                    if (it.first
                        == OpenDeepLink.NEW
                    ) {
                        when (it.second) {
                            "EDIT_DEFAULT" -> {
                                // EDIT_DEFAULT opens personal data without emitting a READ pair,
                                // unlike the other cases.
                                onSectionClick(ProfileSectionType.PERSONAL_DATA)
                            }
                            "PROFILE_DEFAULT" -> {
                                // Emits a READ pair for the same link before navigating, so the
                                // link is recorded as handled. This subscriber also receives that
                                // emission and skips it, since its first value is not NEW.
                                deepLink.stringLinkLogs()
                                    .onNext(OpenDeepLink.READ to it.second)
                                onSectionClick(ProfileSectionType.PERSONAL_DATA)
                            }
                            "SETTINGS_DEFAULT" -> {
                                deepLink.stringLinkLogs()
                                    .onNext(OpenDeepLink.READ to it.second)
                                onSectionClick(ProfileSectionType.SETTINGS)
                            }
                            "ABOUT_DEFAULT" -> {
                                deepLink.stringLinkLogs()
                                    .onNext(OpenDeepLink.READ to it.second)
                                onSectionClick(ProfileSectionType.ABOUT_APP)
                            }
                            "REFERAL_PROGRAM" -> {
                                deepLink.stringLinkLogs()
                                    .onNext(OpenDeepLink.READ to it.second)
                                onSectionClick(ProfileSectionType.REFERAL_PROGRAM)
                            }
                        }
                    }
                }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the binding is already gone, no listeners or observers are set up.
        val binding = binding ?: return
        with(binding) {
            // The reported offset is 0 when the bar is fully expanded and grows more negative as
            // it collapses; applyScrollScale turns it into the card's scale.
            appBar.addOnOffsetChangedListener { appbar, range ->
                applyScrollScale(binding, appbar, range)
            }

            // The stored background is a Base64 string that is decoded to a bitmap and set on the
            // avatar at once. bindBackground then links the avatar to the activity, the view
            // lifecycle and the CHANGE_BACKGROUND_PROFILE key.
            val backgroundValue = sharedPreferences.getString("backgroundValue", "")
            val background = backgroundValue?.decodeBase64Bitmap()
            BackgroundManager.setBackground(avatar, background, null)
            BackgroundManager.bindBackground(
                avatar, requireActivity(), viewLifecycleOwner,
                "CHANGE_BACKGROUND_PROFILE"
            )

            // Adding a card is allowed only while the user has fewer than 3 cards. With 2 cards
            // AddCardActivity starts; with 3 or more a message is shown. If no profile has loaded
            // yet, the tap does nothing.
            userCard.addCardClicked = {
                viewModel.currentProfile?.let { profileData ->
                    if (profileData.user.cards.size < 3) {
                        AddCardActivity.start(requireContext())
                    } else {
                        showMessageRes(R.string.socur_card_many)
                    }
                }
            }

            // Tapping the balance only logs an element-click event; it opens nothing.
            userCard.balanceKegelClick = {
                AnalyticsTracker.EcommerceTracker.logEvent(
                    requireContext(), AnalyticEvent.ElementClick.toString(),
                    Bundle().apply {
                        putString(
                            AnalyticParameters.Type.displayName,
                            AnalyticParameters.BalanceKegel.displayName
                        )
                    }
                )
            }

            userCard.kegliTransferClicked = {
                TransferActivity.start(requireActivity())
            }
            userCard.historyClicked = {
                fragmentNavigation.pushFragment(HistoryFragment.create())
            }

            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter

            // All observers are bound to the view lifecycle, so they stop when the view is
            // destroyed and are attached again in the next onViewCreated.
            observeInViewLifecycle(
                this@ProfileOverviewFragment,
                viewModel.items,
                ::handleProfile
            )
            observeInViewLifecycle(
                this@ProfileOverviewFragment,
                viewModel.logoutResult,
                ::handleLogout
            )
            observeInViewLifecycle(
                this@ProfileOverviewFragment,
                viewModel.notificationCount
            ) {
                // A null count is shown as 0.
                userCard.counter = it ?: 0
            }

            // The activity-scoped ConfirmViewModel receives results from any confirm dialog in the
            // activity, so only an OK whose tag equals one of this fragment's keys triggers
            // logout. The application's pendingUrl is also cleared, but only when the application
            // is App.
            observeInViewLifecycle(
                this@ProfileOverviewFragment,
                ViewModelProvider(requireActivity(), viewModelFactory)
                    .get(ConfirmViewModel::class.java).result
            ) {
                it?.let { result ->
                    if (result.button == DialogButton.OK) {
                        if (result.tag == confirmRequestKey || result.tag == logoutRequestKey) {
                            viewModel.logout()
                            (requireActivity().application as? App)
                                ?.pendingUrl = null
                        }
                    }
                }
            }

            // The card height is only known after layout
            userCard.post {
                applyConstraints(binding)
            }
            // The toolbar state is collected as Compose state, so the toolbar recomposes on each
            // new value. Back is delegated to the activity, and the other click pushes the
            // notifications screen.
            composeView.setContent {
                val toolbarUiState by viewModel.toolbarState.collectAsState()
                AppTheme {
                    ToolbarProfileView(
                        state = toolbarUiState,
                        onClickBack = {
                            requireActivity().onBackPressed()
                        },
                        onClick = {
                            fragmentNavigation.pushFragment(showNotificationsScreenAction.notificationsScreen())
                        }
                    )
                }
            }
        }
    }

    /**
     * Shrinks the card in proportion to how far the app bar has scrolled. For example, a 200 px
     * card at offset -50 gets scale (200 - 50) / 200 = 0.75, and at offset -200 it gets 0.
     */
    private fun applyScrollScale(
        binding: ProfileScreenBinding,
        appbar: AppBarLayout,
        range: Int
    ) {
        val cardHeight = binding.userCard.height.toFloat()
        val scale = (cardHeight - abs(range)) / cardHeight
        binding.userCard.visibilityScale = scale
    }

    /**
     * Handles each state of the profile list. Loading shows the card's progress, and error hides
     * it and shows the failure. On success the progress is hidden, the background is refreshed,
     * the items are set, a profile view is logged and the promo sheet may be offered. A null value
     * or any other state does nothing, and so does SUCCESS with null data.
     */
    private fun handleProfile(data: Data<List<DiffItem>>?) {
        when (data?.state) {
            DataState.SUCCESS -> {
                data?.data?.let { displayData ->
                    binding?.userCard?.progress = false
                    // Reads the background from preferences again on each success, so a change
                    // saved while the screen was away is applied.
                    val backgroundValue =
                        sharedPreferences.getString("backgroundValue", "")
                    val background = backgroundValue?.decodeBase64Bitmap()
                    BackgroundManager.setBackground(binding?.avatar, background, null)
                    adapter.setItems(displayData)
                    AnalyticsTracker.EcommerceTracker.logEvent(
                        requireContext(), AnalyticEvent.View.toString(),
                        Bundle().apply {
                            putString(
                                AnalyticParameters.ScreenType.displayName,
                                AnalyticParameters.Profile.displayName
                            )
                        }
                    )
                    // The promo sheet is shown only if a template exists, no PromoDialog child
                    // fragment is present and promoDialogShown is true. The comparison of class
                    // names then limits it to the case where the fragment on top of the navigation
                    // is this fragment's root parent.
                    val promotionTemplate =
                        viewModel.promoDialogTemplate
                    if (promotionTemplate != null) {
                        if (childFragmentManager.findFragmentByTag(
                                "PromoDialog"
                            ) == null && viewModel.promoDialogShown.value == true
                        ) {
                            // Show the promo sheet only while this screen is on top
                            if (fragmentNavigation.getCurrentFragment()?.javaClass?.name ==
                                getRootParentFragment()?.javaClass?.name
                            ) {
                                fragmentNavigation.showPromotionsBottomSheet(
                                    showPromotionsBottomSheetAction,
                                    promotionTemplate,
                                    viewModel.currentTime
                                )
                            }
                        }
                        // Resets the flag whenever a template exists, even when the sheet was not
                        // shown. Until the view model sets the flag to true again, later successes
                        // will not offer the sheet.
                        viewModel.promoDialogShown.value = false
                    }
                }
            }
            DataState.ERROR -> {
                binding?.userCard?.progress = false
                showFailureMessage(data?.error)
            }
            DataState.LOADING -> {
                binding?.let {
                    it.userCard.progress = true
                }
            }
            else -> {}
        }
    }

    /**
     * On success, and also on error, the welcome screen is started. On error logoutNotInternet is
     * called first. Loading and null values are ignored.
     */
    private fun handleLogout(data: Data<Unit>?) {
        when (data?.state) {
            DataState.SUCCESS -> {
                WelcomeActivity.start(requireContext())
            }
            DataState.ERROR -> {
                viewModel.logoutNotInternet()
                WelcomeActivity.start(requireContext())
            }
            else -> {}
        }
    }

    /**
     * Maps each section type to its screen. Most push a fragment through fragmentNavigation, and
     * TRANSFER_KGLS starts an activity. Many also report a profile event first. Types not listed
     * fall to the empty else branch.
     */
    override fun onSectionClick(section: ProfileSectionType) {
        when (section) {
            ProfileSectionType.PERSONAL_DATA -> {
                fragmentNavigation.pushFragment(UserDataOverviewFragment.createFragment())
            }

            ProfileSectionType.MY_CARD -> {
                reportProfileEvent(
                    AnalyticEvent.ClickMyCardProfile.toString()
                )
                fragmentNavigation.pushFragment(MyCardsFragment.newInstance())
            }

            ProfileSectionType.REFERAL_PROGRAM -> {
                fragmentNavigation.pushFragment(AmbassadorFragment.newInstance())
            }

            // BEAM reports two events: a LuchEnter event with its profile-entry parameter, and the
            // profile event.
            ProfileSectionType.BEAM -> {
                AppMetrica.reportEvent(
                    AnalyticEvent.LuchEnter.toString(),
                    AnalyticEvent.LuchEnter.buildParams(
                        listOf(AnalyticParameters.EnterLuchProfile)
                    )
                )
                reportProfileEvent(
                    AnalyticEvent.BestBuyerProfile.toString()
                )
                fragmentNavigation.pushFragment(BeamFragment.newInstance())
            }

            ProfileSectionType.FAVORITES -> {
                fragmentNavigation.pushFragment(
                    FavoritesFragment.Factory.create()
                )
            }

            ProfileSectionType.HISTORY -> {
                reportProfileEvent(
                    AnalyticEvent.HistoryProfile.toString()
                )
                fragmentNavigation.pushFragment(HistoryFragment.create())
            }

            ProfileSectionType.TRANSFER_KGLS -> {
                reportProfileEvent(
                    AnalyticEvent.KegelTransaction.toString()
                )
                TransferActivity.start(requireActivity())
            }

            ProfileSectionType.ORDER_LOG -> {
                reportProfileEvent(
                    AnalyticEvent.MyOrders.toString()
                )
                fragmentNavigation.pushFragment(OrderLogFragment.create())
            }

            ProfileSectionType.SETTINGS -> {
                reportProfileEvent(
                    AnalyticEvent.SettingsProfile.toString()
                )
                fragmentNavigation.pushFragment(SettingsFragment.createFragment())
            }

            ProfileSectionType.NOTIFICATION_SETTINGS -> {
                fragmentNavigation.pushFragment(
                    NotificationSettingsFragment.newInstance()
                )
            }

            ProfileSectionType.REGION -> {
                reportProfileEvent(
                    AnalyticEvent.ChangeRegion.toString()
                )
                fragmentNavigation.pushFragment(
                    SelectedRegionsFragment.newInstance()
                )
            }

            ProfileSectionType.SHOPS -> {
                reportProfileEvent(
                    AnalyticEvent.StoreProfile.toString()
                )
                fragmentNavigation.pushFragment(
                    ShopsFragment.create(
                        ShopsFragment.Type.PICK_UP
                    )
                )
            }

            // The AboutFragment sections pass a title string resource and a page address.
            // LEGAL_INFORMATION below instead uses newInstanceWithTitle with a literal title.
            ProfileSectionType.ABOUT_RENREVO -> {
                reportProfileEvent(
                    AnalyticEvent.AboutRenreVoMore.toString()
                )
                fragmentNavigation.pushFragment(
                    AboutFragment.newInstance(
                        R.string.title_about_company,
                        "https://content.example/html/about/index.html"
                    )
                )
            }

            ProfileSectionType.ABOUT_LOYALITY -> {
                reportProfileEvent(
                    AnalyticEvent.AboutLoyaltyMore.toString()
                )
                fragmentNavigation.pushFragment(
                    AboutFragment.newInstance(
                        R.string.title_about_loyalty,
                        "https://content.example/html/loyality/index.html"
                    )
                )
            }

            ProfileSectionType.ABOUT_APP -> {
                reportProfileEvent(
                    AnalyticEvent.AboutAppMore.toString()
                )
                fragmentNavigation.pushFragment(AboutAppFragment.newInstance())
            }

            ProfileSectionType.HELP_FAQ -> {
                reportProfileEvent(
                    AnalyticEvent.HelpFaqMore.toString()
                )
                fragmentNavigation.pushFragment(
                    AboutFragment.newInstance(
                        R.string.title_help_faq,
                        "https://content.example/html/faq/index.html"
                    )
                )
            }

            ProfileSectionType.LEGAL_INFORMATION -> {
                fragmentNavigation.pushFragment(
                    AboutFragment.newInstanceWithTitle(
                        "Правовая информация",
                        "https://content.example/html/pda/index.html"
                    )
                )
            }

            ProfileSectionType.FEEDBACK -> {
                reportProfileEvent(
                    AnalyticEvent.FeedbackMore.toString()
                )
                fragmentNavigation.pushFragment(FeedbackFragment.newInstance())
            }

            // Only reports the event and asks for confirmation. The actual logout happens in the
            // ConfirmViewModel observer after OK.
            ProfileSectionType.LOGOUT -> {
                AppMetrica.reportEvent(
                    AnalyticParameters.GoOut.toString()
                )
                showConfirmationDialog()
            }

            ProfileSectionType.MY_ADDRESS -> {
                fragmentNavigation.pushFragment(MyAddressListFragment.create())
            }
            ProfileSectionType.PAYMENT_METHOD -> {
                fragmentNavigation.pushFragment(ProfilePaymentMethodFragment.createFragment())
            }
            else -> {}
        }
    }

    /**
     * Reports every section event under the single Profile event name, with the given event name
     * as its only parameter.
     */
    private fun reportProfileEvent(event: String) {
        AppMetrica.reportEvent(
            AnalyticEvent.Profile.toString(),
            AnalyticEvent.Profile.buildParams(
                listOf(event)
            )
        )
    }

    /**
     * The dialog's tag is confirmRequestKey, the value the ConfirmViewModel observer compares
     * against. The fragment tag ConfirmationDialog is only the child fragment manager's tag.
     */
    private fun showConfirmationDialog() {
        ConfirmDialogFragment.Builder()
            .setMessage(getString(R.string.alert_exit_message))
            .setOkButtonRes(R.string.btn_exit)
            .setCancelButtonRes(R.string.btn_cancel)
            .setTag(confirmRequestKey)
            .build()
            .show(childFragmentManager, "ConfirmationDialog")
    }

    /**
     * Pins profile_header to all four sides of contentLayout, with a bottom margin of half the
     * card height. For example, a 300 px card leaves a 150 px gap at the bottom. The current
     * constraints are cloned first, so the other views keep theirs.
     */
    private fun applyConstraints(binding: ProfileScreenBinding) = with(binding) {
        ConstraintSet().apply {
            clone(contentLayout)
            connect(
                R.id.profile_header, ConstraintSet.TOP,
                ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0
            )
            connect(
                R.id.profile_header, ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START, 0
            )
            connect(
                R.id.profile_header, ConstraintSet.END,
                ConstraintSet.PARENT_ID, ConstraintSet.END, 0
            )
            connect(
                R.id.profile_header, ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM,
                userCard.height / 2
            )
            applyTo(contentLayout)
        }
    }
}
