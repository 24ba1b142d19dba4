/*
 * Builds the home screen: a collapsing header holding the user card, a Compose hot keys strip and
 * update prompt, and a vertical list of product carousels whose items come from MainViewModel.
 * onViewCreated does the one-time view setup. onStart and onHiddenChanged reload the profile and
 * notifications and refresh the child fragments, so data is fresh whenever the screen returns to
 * view. Choices made in dialogs come back through activity-scoped view models and are matched by
 * tag before MainViewModel acts on them. Profile state fills the card and the unread badge, and
 * can swap the content for an error view; hot keys effects and navigation events become pushes,
 * tab switches, links and messages.
 */
package ru.renrevo.app.ui.main

import ru.renrevo.common.navigation.MenuItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.DeepLinkSubjects
import app.api.NotificationsApi
import background.BackgroundManager
import app.basket.findBasketItem
import com.google.android.material.appbar.AppBarLayout
import app.ui.binding.CardBinding
import app.ui.binding.CollapsingListBinding
import app.ui.binding.NotificationsActionBinding
import app.dialog.ConfirmDialogFragment
import io.appmetrica.analytics.AppMetrica
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.navigation.ProfileNavigator
import app.res.MainResourceIds
import app.res.PluralsIds
import app.res.ResourceIds
import ru.renrevo.app.core.extension.*
import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.app.data.interactors.IPurchasable
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.basket.BasketFragment
import ru.renrevo.app.ui.basket.selection.ItemQuantitySelectionDialog
import ru.renrevo.app.ui.basket.selection.SelectionViewModel as QuantitySelectionViewModel
import ru.renrevo.app.ui.catalog.BaseProductListFragment
import ru.renrevo.app.ui.catalog.BaseProductListViewModel
import ru.renrevo.app.ui.catalog.product.details.ProductDetailsFragment
import ru.renrevo.app.ui.catalog.product.feed.ExpandedFeedFragment
import ru.renrevo.app.ui.history.HistoryFragment
import ru.renrevo.app.ui.hotkeys.main.components.MainHotKeyContainer
import ru.renrevo.app.ui.hotkeys.FilterItem
import ru.renrevo.app.ui.hotkeys.HotKeysEffect
import ru.renrevo.app.ui.hotkeys.HotKeysNavigationEvent
import ru.renrevo.app.ui.hotkeys.HotKeysViewModel
import ru.renrevo.app.ui.hotkeys.add.AddHotKeysFragment
import ru.renrevo.app.ui.main.adapter.MainDelegatesAdapter
import ru.renrevo.app.ui.main.adapter.ProductCarouselActions
import ru.renrevo.app.ui.more.about.AboutFragment
import ru.renrevo.app.ui.order.active.ActiveOrdersFragment
import ru.renrevo.app.ui.profile.overview.ProfileOverviewFragment
import ru.renrevo.app.ui.promotions.ModalScanBadgeBottomSheet
import ru.renrevo.app.ui.promotions.preview.PreviewCommonFragment
import ru.renrevo.app.ui.promotions.preview.PreviewPersonalFragment
import ru.renrevo.app.ui.root.QrCodeActivity
import ru.renrevo.app.ui.stories.StoriesListFragment
import ru.renrevo.app.ui.transfer.TransferActivity
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.common.extensions.openLink
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.core.common.OpenDeepLink
import ru.renrevo.core.model.basket.PointTypeBasket
import ru.renrevo.core.model.catalog.CatalogCarousel
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.filter.ProductFilterData
import ru.renrevo.core.model.region.Region
import ru.renrevo.core.model.user.User
import app.selection.SelectionDialogFragment
import app.selection.SelectionResult
import app.selection.SelectionViewModel

/**
 * Serves as the product list screen of the base class and as the callback target for carousel
 * actions from MainDelegatesAdapter.
 */
class MainFragment : BaseProductListFragment<CollapsingListBinding>(), ProductCarouselActions {

    @Inject
    lateinit var deepLink: DeepLinkSubjects

    @Inject
    lateinit var notificationRepository: NotificationsApi

    @Inject
    lateinit var showNotificationsScreenAction: ProfileNavigator

    @Inject
    lateinit var adapter: MainDelegatesAdapter

    /**
     * Fragment-scoped, so it lives as long as this fragment and is also what the base class sees
     * through viewModel.
     */
    private val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(MainViewModel::class.java)
    }

    /**
     * Activity-scoped, so other fragments of the same activity get this same instance and share
     * its state and events.
     */
    private val hotKeysViewModel: HotKeysViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(HotKeysViewModel::class.java)
    }

    /**
     * A BehaviorSubject replays its latest value, so each onStart re-subscription receives the
     * current page at once.
     */
    private val pageSubject: io.reactivex.subjects.BehaviorSubject<Int> = io.reactivex.subjects.BehaviorSubject.create()

    /**
     * Set on the first page value and never reset for the life of this fragment instance, so later
     * onStart calls cannot change the card page through pageSubject.
     */
    private var isDataLoaded = false

    /**
     * Held so that onStart can cancel the previous collector before starting a new one;
     * lifecycleScope is not cancelled on stop.
     */
    private var unreadCountJob: Job? = null

    override val viewModel: BaseProductListViewModel
        get() = mainViewModel

    private fun applyConstraints() {
        // Posted to the card's queue rather than run at once, so the card's height is read later
        // than this call; before the first layout that height would be zero.
        binding?.let { b -> b.userCard.post { b.applyConstraintsNow() } }
    }

    private fun CollapsingListBinding.applyConstraintsNow() {
        val c = ConstraintSet()
        c.clone(contentLayout)
        c.connect(ResourceIds.headerBackground, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        c.connect(ResourceIds.headerBackground, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        c.connect(ResourceIds.headerBackground, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        // The header's bottom sits half the card's height above the parent's bottom, so the card
        // overlaps it; a 300 px card gives a 150 px margin.
        c.connect(
            ResourceIds.headerBackground,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
            userCard.height / 2
        )
        // Every connect above edits only the cloned set, and nothing changes on screen until the
        // set is applied.
        c.applyTo(contentLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each profile change reloads the stories, orders and promotions children and the
        // carousels. The subscription starts before any view exists, and children not yet added
        // are simply not found.
        destroyDisposables.add(
            profileRepository.observeProfileChanges().subscribe {
                refreshChildFragments()
                mainViewModel.getCarouselsWithId()
            }
        )

        // Loads the carousels once on creation; further loads come from profile changes above.
        mainViewModel.getCarouselsWithId()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflated = CollapsingListBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listens on the activity's fragment manager, so any fragment there can post this key.
        // Tying the listener to viewLifecycleOwner removes it when the view is destroyed. Only a
        // true value opens the scan badge sheet.
        requireActivity().supportFragmentManager.setFragmentResultListener("CLICK_BUTTON",
            viewLifecycleOwner) { _, bundle ->
            val bool = bundle.getBoolean("CLICK_BUTTON")
            if (bool) {
                fragmentNavigation.showBottomSheet(ModalScanBadgeBottomSheet.newInstance())
            }
        }

        // The toolbar is set up before the user card and observers, so its menu item exists when
        // setBasketCount looks for it.
        setupToolbar()
        setupUserCard()
        setupScanButton()
        setupObservers()
        setupRecyclerView()
        subscribeUpdateQuantity()

        // getString can return null from the platform API, hence the check; the same stored value
        // is read again on each successful profile load.
        val jsonString = sharedPreferences.getString("backgroundValue", "")
        val bmp = if (jsonString != null) jsonString.decodeBase64Bitmap() else null

        BackgroundManager.bindBackground(
            binding?.headerImage,
            requireActivity(),
            viewLifecycleOwner,
            "CHANGE_BACKGROUND_MAIN"
        )
        BackgroundManager.setBackground(binding?.headerImage, bmp, null)
        // updateAvailable is collected as state, so the prompt below appears as soon as this check
        // sets it true.
        mainViewModel.checkVersionForUpdate()
        binding?.bottomCompose?.setContent {
            if (mainViewModel.updateAvailable.collectAsState().value) {
                RenreVoTheme {
                    ToDownloadNewVersion()
                }
            }
        }

        binding?.headerCompose?.setContent {
            val state = hotKeysViewModel.editState.collectAsState()

            // Each flow gets its own LaunchedEffect because collect suspends its coroutine; these
            // run once while the composable stays in composition.
            LaunchedEffect(Unit) {
                hotKeysViewModel.effectFlow.collect { effect ->
                    when (effect) {
                        is HotKeysEffect.NavigateToAdding -> {
                            // The add button opens the hot keys settings; the choice comes back
                            // through the activity-scoped HotKeysViewModel.
                            fragmentNavigation.pushFragment(AddHotKeysFragment())
                        }

                        is HotKeysEffect.ShowError -> {
                            // Thrown errors go through errorHandler; an effect without a throwable
                            // gets a fixed fallback ApiFailure message.
                            val failure = effect.throwable?.let { errorHandler.toFailure(it) }
                                ?: ApiFailure(msg = "Неизвестная ошибка")
                            showFailureMessage(failure)
                        }

                        else -> {}
                    }
                }
            }

            // A key's action is a link, opened as the app opens any link; a save's message is
            // shown.
            LaunchedEffect(Unit) {
                hotKeysViewModel.events.collect { event ->
                    when (event) {
                        is FilterItem.Back -> openLink(event.value)
                        is FilterItem.Dismiss -> if (event.message.isNotBlank()) showMessage(event.message)
                        else -> {}
                    }
                }
            }

            RenreVoTheme {
                MainHotKeyContainer(
                    state = state.value,
                    action = hotKeysViewModel::dispatch
                )
            }
        }
    }

    /**
     * Called only when the hidden state changes, as when tabs are switched by hide and show, not
     * on the first display. Becoming visible reloads data, reapplies the header constraints and
     * logs a Home view event.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            mainViewModel.getNotifications()
            mainViewModel.requestProfile()
            refreshChildFragments()
            applyConstraints()
            analytics.trackEvent(
                AnalyticEvent.View.toString(),
                bundleOf(Pair(AnalyticParameters.ScreenType.displayName, AnalyticParameters.Home.displayName))
            )
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs from start to stop. A NEW "kegli" link is re-published as READ and turns the card
        // to page 1. The re-published READ pair reaches this same subscriber but fails the NEW
        // check, so it does not loop.
        stopDisposables.add(
            deepLink.stringLinkResults()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it.first == OpenDeepLink.NEW && it.second == "kegli") {
                        deepLink.stringLinkResults().onNext(Pair(OpenDeepLink.READ, it.second))
                        binding?.userCard?.page = 1
                    }
                }
        )

        mainViewModel.requestProfile()
        mainViewModel.getNotifications()

        unreadCountJob?.cancel()
        // Both this flow and the profile response feed the badge, so whichever arrives last
        // decides what is shown.
        unreadCountJob = lifecycleScope.launch(errorHandler.exceptionHandler { }) {
            notificationRepository.observeUnreadCount().collectLatest {
                setBasketCount(it)
            }
        }

        // Only the first page received is applied to the user card
        stopDisposables.add(
            pageSubject.subscribe {
                // The flag is set after the check, so the first value passes and any later one is
                // ignored.
                if (!isDataLoaded) {
                    binding?.userCard?.page = it
                }
                isDataLoaded = true
            }
        )

        // When hidden, orders are refreshed instead by refreshChildFragments once onHiddenChanged
        // shows the screen.
        if (!isHidden) {
            childFragmentManager.findFragmentById(ResourceIds.activeOrdersContainer)?.let {
                (it as? ActiveOrdersFragment)?.refreshOrders()
            }
        }
    }

    /**
     * Each child is looked up by container and cast safely, so a missing child or one of another
     * type is skipped.
     */
    private fun refreshChildFragments() {

        childFragmentManager.findFragmentById(ResourceIds.storiesContainer)?.let {
            (it as? StoriesListFragment)?.refreshStories()
        }

        childFragmentManager.findFragmentById(ResourceIds.activeOrdersContainer)?.let {
            (it as? ActiveOrdersFragment)?.refreshOrders()
        }

        childFragmentManager.findFragmentById(ResourceIds.previewCommonContainer)?.let {
            (it as? PreviewCommonFragment)?.loadPromotions()
        }

        childFragmentManager.findFragmentById(ResourceIds.previewPersonalContainer)?.let {
            (it as? PreviewPersonalFragment)?.loadPromotions()
        }
    }

    /**
     * Fed unread notification counts from observeUnreadCount and from the profile. A count of 0
     * hides the badge, and 5 shows "5". Without the menu item or its action view every call below
     * is a no-op.
     */
    private fun setBasketCount(count: Int) {
        val badgeBinding =
            binding?.toolbar?.menu?.findItem(ResourceIds.notificationsItem)?.actionView?.let {
                NotificationsActionBinding.bind(
                    it
                )
            }
        if (count == 0) {
            badgeBinding?.container?.gone()
        } else {
            badgeBinding?.titleText?.text = count.toString()
            badgeBinding?.container?.visible()
        }
    }

    private fun setupRecyclerView() {
        binding?.recyclerView?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding?.recyclerView?.adapter = adapter
        // Tied to the view lifecycle, so collection ends with the view while the injected adapter
        // stays with the fragment.
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.adapterItems.collect { adapter.setItems(it) }
        }
    }

    private fun setupScanButton() {
        binding?.let { b ->
            val cardBinding = CardBinding.bind(b.root)
            cardBinding.leftIcon.setOnClickListener { view -> openQrScanner(b, cardBinding, view) }
        }
    }

    private fun openQrScanner(b: CollapsingListBinding, cardBinding: CardBinding, view: View) {
        analytics.trackAppOpen()
        analytics.trackEvent(AnalyticEvent.ClickQr.toString())
        // Passes the code currently shown on the user card, so the scanner gets whatever the last
        // profile load set.
        val intent = Intent(context, QrCodeActivity::class.java).putExtra(
            "EXTRA_QRCODE",
            b.userCard.code
        )
        // The scan icon is the shared element, so the activity opens with a transition from it
        // under the named transition.
        val options = ActivityOptions.makeSceneTransitionAnimation(
            activity,
            cardBinding.leftIcon,
            requireContext().getString(MainResourceIds.qrTransitionName)
        ).toBundle()
        context?.startActivity(intent, options)
    }

    private fun setupObservers() {
        observeInViewLifecycle(mainViewModel.profileState) { result -> showUserData(result) }
        observeInViewLifecycle(mainViewModel.regionSelectState) { showUnitResult(it) }
        observeInViewLifecycle(mainViewModel.regionsState) { showRegions(it) }
        observeInViewLifecycle(mainViewModel.addToBasketEvents) {
            // The flag is cleared before the dialog opens, so a later re-delivery of this value,
            // which now carries false, does not open the dialog again.
            if (it?.second == true) {
                mainViewModel.addToBasketEvents.setValue(
                    mainViewModel.addToBasketEvents.value?.copy(second = false)
                )
                showBasketQuantitySelection(it.first)
            }
        }

        // Results from every selection dialog in the activity arrive here; selectableObserver
        // keeps only region ones.
        observeInViewLifecycle(
            ViewModelProvider(requireActivity(), viewModelFactory).get(SelectionViewModel::class.java)
                .results
        ) {
            selectableObserver(it)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return. collectLatest cancels the
            // handling of an earlier event when a new one arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                hotKeysViewModel.navigationEvents.collectLatest { event ->
                    when (event) {
                        is HotKeysNavigationEvent.OpenCatalog -> {
                            // The choice is made in search mode, with category id 0 and "Search" as
                            // both type and alias; it opens the catalog tab.
                            mainViewModel.selectCategory(
                                type = "Search",
                                categoryId = 0,
                                categoryWebAlias = "Search"
                            )
                            // collectLatest on categoryClicks keeps this event's handling
                            // suspended, so each category click switches to the catalog tab until
                            // the next navigation event cancels it.
                            mainViewModel.categoryClicks.collectLatest {
                                fragmentNavigation.switchTab(MenuItem.CATALOG, true)
                            }
                        }

                        is HotKeysNavigationEvent.OpenProductDetail -> {

                            val productId = event.productId
                            // The numeric id is passed as text with an empty previous title.
                            onProductClick(productId.toString(), "")
                        }

                        is HotKeysNavigationEvent.OpenBasket -> {
                            val fragment = BasketFragment.newInstance()
                            fragmentNavigation.pushFragment(fragment)
                        }

                        is HotKeysNavigationEvent.NavigateToCategory -> {
                            onCategoryClick(null, event.categoryWebAlias)
                        }

                        is HotKeysNavigationEvent.NavigateToBrand -> {
                            onCategoryClick(
                                null,
                                nameCategoryTopBar = null
                            )
                        }

                        is HotKeysNavigationEvent.OpenPurchaseFlow -> {}

                        is HotKeysNavigationEvent.ShowDeleteConfirmation -> {
                            // This event is answered with a fixed ApiFailure message.
                            val failure = ApiFailure(msg = "Ошибка удаления элемента.")
                            showFailureMessage(failure)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    private fun setupToolbar() {
        binding?.let { b ->
            b.toolbar.inflateMenu(PluralsIds.mainMenu)
            b.toolbar.setOnMenuItemClickListener(onMenuClicked())
            // The notifications item uses a custom action view, so its clicks go through this
            // listener and not the menu listener.
            b.toolbar.menu.findItem(ResourceIds.notificationsItem).actionView?.setOnClickListener(onProfileClicked())
        }
    }

    private fun onMenuClicked() = Toolbar.OnMenuItemClickListener { item ->
        if (item.itemId == ResourceIds.profileItem) {
            // Reports the view through AppMetrica directly, with "ProfileTop" as its parameter.
            AppMetrica.reportEvent(
                AnalyticEvent.View.toString(),
                AnalyticEvent.View.buildParams(listOf("ProfileTop"))
            )
            fragmentNavigation.pushFragment(ProfileOverviewFragment.create())
        }
        // Returns true for every item, so each click counts as handled even if it is not the
        // profile item.
        true
    }

    private fun onProfileClicked() = View.OnClickListener {
        fragmentNavigation.pushFragment(showNotificationsScreenAction.notificationsScreen())
    }

    private fun setupUserCard() {
        binding?.let { b ->
            b.userCard.kegliTransferClicked = {
                TransferActivity.start(
                    requireActivity()
                )
            }
            b.userCard.historyClicked = {
                fragmentNavigation.pushFragment(HistoryFragment.create())
            }
            b.userCard.balanceKegelClick = {
                analytics.trackEvent(
                    AnalyticEvent.ElementClick.toString(),
                    bundleOf(Pair(AnalyticParameters.Type.displayName, AnalyticParameters.BalanceKegel.displayName))
                )
            }
            // Applied here and again in onHiddenChanged, so the header is laid out against the
            // card's current height.
            applyConstraints()
            b.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, i ->

                val screenHeight = b.userCard.height.toFloat()

                // The offset is 0 when expanded and negative as the bar collapses. A 400 px card
                // at offset -100 gives (400 - 100) / 400 = 0.75, and at -400 gives 0.
                val scroll = (screenHeight - abs(i)) / screenHeight
                b.userCard.visibilityScale = scroll
            })
        }
    }

    /**
     * The triple carries the user, the code shown on the card and an optional failure. Loading
     * shows progress, an error only hides it, and success fills the card.
     */
    private fun showUserData(data: Data<Triple<User, String, Failure?>>?) {
        binding?.let { b ->
            when (data?.state) {
                DataState.LOADING -> b.userCard.progress = true

                DataState.SUCCESS -> {
                    b.userCard.progress = false
                    data?.data?.let {
                        b.userCard.counter = it.first.balance
                        b.userCard.code = it.second
                        setBasketCount(it.first.unreadNotifications ?: 0)

                        val jsonString = sharedPreferences.getString("backgroundValue", "")
                        val bmp = if (jsonString != null) jsonString.decodeBase64Bitmap() else null

                        BackgroundManager.setBackground(b.headerImage, bmp, null)

                        val failure = it.third as? ApiFailure
                        // ApiFailure codes 426 and 503 replace the whole scroll view with the
                        // error view; any other failure, or none, keeps the content visible.
                        if (failure != null && failure.code == 426 || failure?.code == 503) {
                            b.scrollView.gone()
                            b.errorView.visible()
                            b.errorView.failure = it.third as Failure
                        } else {
                            b.scrollView.visible()
                            b.errorView.hide()
                        }

                    }
                }

                DataState.ERROR -> b.userCard.progress = false

                else -> {}
            }
        }
    }

    private fun showRegions(data: Data<List<Region>>?) {
        data?.let {
            it.data?.let { list -> showRegionDialog(list) }
        }
    }

    private fun showRegionDialog(regions: List<Region>) {
        // Guards against a second dialog, since both the regions state and a failed selection can
        // ask for one.
        if (childFragmentManager.findFragmentByTag("SelectDialog") != null) {
            return
        }

        SelectionDialogFragment.Builder()
            .setTitle(getString(MainResourceIds.selectRegionTitle))
            .setMessage(getString(MainResourceIds.selectRegionDescription))
            .setItems(regions)
            .setOkButton(MainResourceIds.selectButton)
            .setTag("TAG_SELECT_REGION")
            .build()
            .show(childFragmentManager, "SelectDialog")
    }

    private fun selectableObserver(selectable: SelectionResult?) {
        // Both tag and item type must match, since the results stream is shared with other
        // selection dialogs in the activity.
        if (selectable != null && selectable.tag == "TAG_SELECT_REGION" && selectable.item is Region) {
            mainViewModel.selectRegion(selectable.item)
        }
    }

    private fun showUnitResult(data: Data<Unit>?) {
        data?.let {
            when (it.state) {
                DataState.ERROR -> {
                    // ViewModelProvider with this fragment as owner returns the same MainViewModel
                    // instance as mainViewModel.
                    val regions = ViewModelProvider(this,
                        viewModelFactory).get(MainViewModel::class.java).regionsState.value
                    // A failed region choice reopens the dialog with the last region list and also
                    // shows the error, so the user can pick again.
                    regions?.data?.let { list -> showRegionDialog(list) }
                    showFailureMessage(data.error)
                }

                else -> {}
            }
        }
    }

    fun openAboutPage(urlString: String) {
        fragmentNavigation.pushFragment(
            AboutFragment.newInstance(
                0,
                urlString,
                true
            )
        )
    }

    fun subscribeUpdateQuantity() {
        // Activity-scoped, so the quantity dialog shown as a bottom sheet reports into this same
        // instance.
        observeInViewLifecycle(
            ViewModelProvider(requireActivity(), viewModelFactory).get(QuantitySelectionViewModel::class.java).selectedItems
        ) { item ->
            if (item != null && item.tag == "TAG_MAIN_QUANTITY_SELECTION" && item.obj is IPurchasable) {
                mainViewModel.addPurchasableToBasket(
                    item.obj,
                    item.quantity,
                    item.isPack,
                    PointTypeBasket.Catalog
                )
            }
        }
    }

    override fun showBasketQuantitySelection(addProductToBasketParams: AddProductToBasketParams) {
        // Looks up any existing basket entry for the product in the same mode, to seed the dialog.
        val basketItem = mainViewModel.basket.findBasketItem(
            addProductToBasketParams.idProduct,
            addProductToBasketParams.isSsgMode
        )
        fragmentNavigation.showBottomSheet(
            ItemQuantitySelectionDialog.newInstance(
                "TAG_MAIN_QUANTITY_SELECTION",
                addProductToBasketParams,
                addProductToBasketParams.dateRemains,
                addProductToBasketParams.measure,
                basketItem?.quantityPack != null,
                basketItem?.quantityPack ?: basketItem?.quantityExt ?: 0,
                addProductToBasketParams.dataPack,
                addProductToBasketParams.actions,
            )
        )
    }

    override fun onProductClick(id: String, titlePrevious: String) {
        fragmentNavigation.pushFragment(
            ProductDetailsFragment.newInstance(id, false, null, titlePrevious = titlePrevious),
        )
    }

    override fun onCarouselPageChanged(params: CatalogCarousel, currentPage: Int) {
        // Paging is left to the view model, which receives the carousel and its current page.
        mainViewModel.loadNextCarouselPage(params, currentPage)
    }

    override fun onCarouselInfo(title: String, description: String) {
        // An information dialog with only an OK button, since cancel is hidden.
        ConfirmDialogFragment.Builder()
            .setTitle(title)
            .setMessage(description)
            .setCancelVisible(false)
            .setOkButtonRes(MainResourceIds.okButton)
            .build()
            .show(childFragmentManager, "ConfirmationDialog")
    }

    override fun addProductToBasket(addProductToBasketParams: AddProductToBasketParams) {
        // Delegates to the base class's basket flow.
        addProductToBasket2(addProductToBasketParams)
    }

    override fun onCategoryClick(params: CatalogCarousel?, nameCategoryTopBar: String?) {
        // Nothing is pushed when params is null.
        params?.let {
            fragmentNavigation.pushFragment(
                ExpandedFeedFragment.newInstance(
                    ProductFilterData.createDefault().apply {
                        // The feed starts from default filters narrowed to the carousel's
                        // category; when the category is absent, 0 is passed as the id.
                        categoryId = it.params?.categoryId
                    },
                    it.params?.categoryId ?: 0,
                    nameCategoryTopBar,
                )
            )
        }
    }

    companion object Factory {
        fun newInstance() = MainFragment()
    }

}
