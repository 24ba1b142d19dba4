package ru.renrevo.app.ui.catalog

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.yandex.mapkit.geometry.Point
import app.ui.binding.SearchTabsBinding
import app.dialog.ConfirmDialogFragment
import app.dialog.ConfirmViewModel
import io.appmetrica.analytics.AppMetrica
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.api.BasketApi
import app.api.DeepLinkSubjects
import ru.renrevo.app.R
import ru.renrevo.app.core.extension.gone
import ru.renrevo.app.core.extension.hideKeyboard
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.openBarcodeScanner
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showKeyboard
import ru.renrevo.app.core.extension.textChanges
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.beam.landing.BeamFragment
import ru.renrevo.app.ui.catalog.filter.ProductFilterFragment
import ru.renrevo.app.ui.catalog.search.CatalogSearchViewModel
import ru.renrevo.app.ui.catalog.search.VoiceSearchContract
import ru.renrevo.app.ui.common.dialogs.DialogButton
import ru.renrevo.app.ui.delivery.dialog.MethodPageContainer
import ru.renrevo.app.ui.delivery.dialog.SelectMethodViewModel
import ru.renrevo.app.ui.delivery.dialog.SelectedParameters
import ru.renrevo.app.ui.delivery.dialog.ShopsContent
import ru.renrevo.app.ui.favorites.list.FavoritesFragment
import ru.renrevo.app.ui.shop.ShopsFragment
import ru.renrevo.app.ui.signup.CatalogWithoutAuthorization
import ru.renrevo.app.ui.welcome.WelcomeActivity
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.common.R as CommonR
import ru.renrevo.common.extensions.toDisplayString
import ru.renrevo.common.ui.HintSearch
import ru.renrevo.core.common.OpenDeepLink
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.shop.Brand

/**
 * Главный экран каталога (контейнер для вкладок с товарами).
 *
 * Содержит:
 * - Поиск
 * - Tabs (мясно / отдохни)
 * - ViewPager (товары)
 * - Корзину / доставку
 */
class CatalogFragment :
    BindingFragment<SearchTabsBinding>(),
    BackPressHandler,
    ViewPager.OnPageChangeListener {

    companion object Factory {
        fun newInstance() = CatalogFragment()
        fun newUnauthorizedInstance(): CatalogFragment {
            return CatalogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("EXTRA_UNAUTHORIZED_MODE", true)
                }
            }
        }
        fun newBeamInstance(brand: Brand) = CatalogFragment().apply {
            arguments = Bundle().apply {
                putBoolean("EXTRA_BEAM", true)
                putSerializable("EXTRA_BRAND", brand)
            }
        }
    }

    @Inject lateinit var analytic: AnalyticsTracker
    @Inject lateinit var basketRepository: BasketApi
    @Inject lateinit var deepLink: DeepLinkSubjects
    @Inject lateinit var dataService: DateFormatter

    /**
     * Without arguments, as from newInstance, both modes are false and brand is null.
     */
    private val isBeamMode: Boolean by lazy { arguments?.getBoolean("EXTRA_BEAM") ?: false }
    private val unauthorizedMode: Boolean by lazy { arguments?.getBoolean("EXTRA_UNAUTHORIZED_MODE") ?: false }
    private val brand: Brand? by lazy { arguments?.getSerializable("EXTRA_BRAND") as? Brand }

    /**
     * Both ViewModels are scoped to the activity, so other fragments of the same activity share
     * this instance.
     */
    private val catalogViewModel: BaseCatalogViewModel by lazy {
        when {
            isBeamMode -> ViewModelProvider(
                requireActivity(),
                viewModelFactory
            )[BeamCatalogViewModel::class.java]
            else -> ViewModelProvider(
                requireActivity(),
                viewModelFactory
            )[CatalogViewModel::class.java]
        }
    }

    private lateinit var searchViewModel: CatalogSearchViewModel
    private var searchDisposable: Disposable? = null
    internal var pagerAdapter: CatalogPagerAdapter? = null
    private var shortBasketShown = false
    private var hintJob: Job? = null

    /**
     * The recognized text is set and submitted in one step, which runs the search immediately.
     */
    private val voiceSearchLauncher = registerForActivityResult(VoiceSearchContract()) { result ->
        binding?.searchView?.setQuery(result, true)
    }

    val refreshSubject: PublishSubject<Unit> = PublishSubject.create<Unit>()

    // ================== Lifecycle ==================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // In beam mode MIASNOV selects MASNOV. Any other brand, including a missing one, selects
        // OTDOHNI.
        if (isBeamMode) {
            catalogViewModel.selectPageByBrand(
                if (brand == Brand.MIASNOV) CatalogPage.Brand.MASNOV else CatalogPage.Brand.OTDOHNI
            )
        }

        // The empty collector only keeps categoriesByParent collected while lifecycleScope is
        // alive. The values are not used here.
        lifecycleScope.launch { catalogViewModel.categoriesByParent.collect { } }
        // categoriesReady is set to true again each time the fragment reaches STARTED.
        lifecycleScope.launch { lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { catalogViewModel.categoriesReady.value = true } }

        // A session or basket change drops category filters and page state, then forces a reload
        // of the current section.
        userSession.changes()
            .mergeWith(basketRepository.basketChanges())
            .subscribe {
                catalogViewModel.clearCategoryFilters()
                catalogViewModel.resetPages()
                catalogViewModel.reloadCurrentSection(true)
            }
            .also { destroyDisposables.add(it) }

        // refreshSubject
        refreshSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                catalogViewModel.clearCategoryFilters()
                catalogViewModel.resetPages()
                catalogViewModel.reloadCurrentSection(true)
                catalogViewModel.selectPageByBrand(CatalogPage.Brand.MASNOV)
                // Refresh also pushes an event into each page's promo-clicks subject, in addition
                // to the reset and the switch to MASNOV.
                pagerAdapter?.getFragments()?.forEach { f -> (f as? CatalogPageFragment)?.getPromoClicks()?.onNext(Unit) }
            }
            .also { destroyDisposables.add(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchTabsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        searchDisposable?.dispose()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // === deep links ===
        deepLink.stringLinkFlow()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.first != OpenDeepLink.READ) {
                    // The link is re-emitted as READ on the same flow. This subscriber then
                    // receives it and the guard skips it, so it is handled once.
                    deepLink.stringLinkFlow().onNext(OpenDeepLink.READ to it.second)
                    val isRest = it.second.equals("rest", ignoreCase = true)
                    // "rest" in any letter case opens page 0. Any other value opens page 1.
                    binding?.pager?.setCurrentItem(if (isRest) 0 else 1)
                }
            }.also { stopDisposables.add(it) }

        deepLink.intLinkFlow()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                if (result.first == OpenDeepLink.NEW) {
                    // The link is marked READ before the reload, so the re-emission reaching this
                    // subscriber fails the NEW check.
                    deepLink.intLinkFlow().onNext(OpenDeepLink.READ to result.second)
                    catalogViewModel.clearCategoryFilters()
                    catalogViewModel.resetPages()
                    catalogViewModel.reloadCurrentSection(true)
                    catalogViewModel.selectPageByBrand(CatalogPage.Brand.MASNOV)
                    pagerAdapter?.getFragments()?.forEach { f -> (f as? CatalogPageFragment)?.getPromoClicks()?.onNext(Unit) }
                    // Ids greater than 1 open page 1, and 0 or 1 open page 0. The section is then
                    // reloaded a second time with the id.
                    binding?.pager?.setCurrentItem(if (result.second > 1) 1 else 0)
                    catalogViewModel.reloadCurrentSection(true, result.second)
                }
            }.also { stopDisposables.add(it) }

        deepLink.tripleLinkEvents()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                if (result.first == OpenDeepLink.NEW) {
                    deepLink.tripleLinkEvents().onNext(Triple(OpenDeepLink.READ, result.second, result.second))
                    catalogViewModel.reloadCurrentSection(true, result.second, result.third)
                    // Only the value 2 selects OTDOHNI. Any other value selects MASNOV.
                    catalogViewModel.selectPageByBrand(
                        if (result.second == 2) CatalogPage.Brand.OTDOHNI else CatalogPage.Brand.MASNOV
                    )
                }
            }.also { stopDisposables.add(it) }

        // LOADING opens search only once categories are loaded. Emitting NEW afterwards stops the
        // condition from matching again on the next event.
        deepLink.linkEvents().subscribe({ result ->
            if (result == OpenDeepLink.READ ||
                (result == OpenDeepLink.LOADING && catalogViewModel.categories.isNotEmpty())
            ) {
                binding?.searchView?.callOnClick()
                deepLink.linkEvents().onNext(OpenDeepLink.NEW)
            }
        }, { it.printStackTrace() }).also { stopDisposables.add(it) }

        deepLink.stringLinkResults().subscribe({
            if (it.first.first == OpenDeepLink.LOADING) {
                // A value that is not a number returns from the subscriber without changing the
                // page.
                binding?.pager?.setCurrentItem(it.second.second.toIntOrNull() ?: return@subscribe)
            }
        }, { it.printStackTrace() }).also { stopDisposables.add(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // Order matters. The menu must be inflated before updateSearchLayout toggles group 0, and
        // setupObservers runs last because it assigns searchViewModel.
        setupToolbar()
        setupViewPager()
        setupSearch()
        setupClickListeners()
        updateSearchLayout()
        setupObservers()
    }

    // ================== UI Setup ==================

    private fun setupToolbar() {
        binding?.apply {
            toolbar.apply {
                inflateMenu(R.menu.catalog_menu)
                setOnMenuItemClickListener(::handleMenuItemClick)
            }
            appBar.addOnOffsetChangedListener(
                AppBarLayout.OnOffsetChangedListener { _, verticalOffset -> onAppBarOffsetChanged(verticalOffset) }
            )
        }
    }

    private fun handleMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionBeam -> {
                val clickEvent = AnalyticEvent.ClickScreenCatalog
                AppMetrica.reportEvent(clickEvent.toString(), clickEvent.toParams(listOf(AnalyticParameters.LuchTop)))
                val luchEvent = AnalyticEvent.LuchEnter
                AppMetrica.reportEvent(luchEvent.toString(), luchEvent.toParams(listOf(AnalyticParameters.EnterLuchCatalog)))
                if (unauthorizedMode) {
                    CatalogWithoutAuthorization.newInstance(requireContext()).show(childFragmentManager, "ConfirmationDialog")
                } else {
                    navigator.pushFragment(BeamFragment.newInstance())
                }
            }
            R.id.actionFavorites -> {
                val clickEvent = AnalyticEvent.ClickScreenCatalog
                AppMetrica.reportEvent(clickEvent.toString(), clickEvent.toParams(listOf(AnalyticParameters.FavoritesTop)))
                if (unauthorizedMode) {
                    CatalogWithoutAuthorization.newInstance(requireContext()).show(childFragmentManager, "ConfirmationDialog")
                } else {
                    navigator.pushFragment(FavoritesFragment.newInstance())
                }
            }
            R.id.actionFilter -> {
                val clickEvent = AnalyticEvent.ClickScreenCatalog
                AppMetrica.reportEvent(clickEvent.toString(), clickEvent.toParams(listOf(AnalyticParameters.SortAndFilterTop)))
                analytic.trackEvent(AnalyticEvent.ElementClick.toString(), Bundle().apply {
                    putString(AnalyticParameters.Type.displayName, AnalyticParameters.Filters.displayName)
                })
                navigator.pushFragment(
                    ProductFilterFragment.newInstance(catalogViewModel.navigationState.levels.last.categoryId)
                )
            }
        }
        // Any item id, including unknown ones, is reported as handled.
        return true
    }

    private fun onAppBarOffsetChanged(verticalOffset: Int) {
        // Every page gets the offset, not only the visible one, so headers stay aligned when the
        // user swipes.
        for (i in 0 until catalogViewModel.getPageCount()) {
            // тег, под которым FragmentPagerAdapter сохраняет страницы
            val pageFragment = childFragmentManager.findFragmentByTag("android:switcher:${R.id.pager}:$i") as? CatalogPageFragment
            val appBarHeight = binding?.appBar?.height ?: 0
            val toolbarHeight = binding?.toolbar?.height ?: 0
            // verticalOffset is 0 when the app bar is fully expanded and negative while it
            // collapses. With appBar 300, toolbar 100 and offset -150, pages get 50. At offset
            // -250 the sum is -50, which is clamped to 0.
            val offset = appBarHeight - toolbarHeight + verticalOffset
            pageFragment?.getHeaderOffset()?.onNext(if (offset <= 0) 0 else offset)
        }
    }

    private fun setupSearchBackNavigation() {
        binding?.toolbar?.navigationIcon = ContextCompat.getDrawable(requireContext(), CommonR.drawable.ic_back)
        binding?.toolbar?.setNavigationOnClickListener {
            requireActivity().onBackPressed()
            // The query is checked after onBackPressed has run, and a non-empty one reopens the
            // catalog.
            if (searchViewModel.getSearchText().isNotEmpty()) {
                catalogViewModel.showCatalog.value = true
            }
        }
    }

    internal fun setupCloseNavigation() {
        binding?.toolbar?.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.bt_wz_c)
        binding?.toolbar?.setNavigationOnClickListener {
            catalogViewModel.showCatalog.value = false
            catalogViewModel.clearSearchResults()
        }
    }

    /** Восстановление поля поиска */
    private fun restoreSearchView() {
        binding?.apply {
            searchView.setQuery(searchViewModel.getSearchText(), false)
            searchView.requestFocus()
            searchView.showKeyboard()
        }
    }

    private fun updateShortBasket(basket: Basket?) {
        binding?.apply {
            // In beam mode the short basket is never shown.
            if (isBeamMode) return
            shortBasketInfoLayout.show()

            closeIcon.setImageResource(
                when (basket?.deliveryInfo?.isDelivery() == true) {
                    true -> R.drawable.bt_cart
                    else -> R.drawable.bt_shop
                }
            )
            counterText.text = getString(
                when (basket?.deliveryInfo?.isDelivery() == true) {
                    true -> R.string.catalog_mode_delivery_listtwo
                    else -> R.string.catalog_mode_shop_listtwo
                }
            )

            titleText.text = basket?.orderDateInfo?.displayDate ?:
            requireContext().getString(
                R.string.catalog_mode_empty_listtwo
            )
            // The edit icon is hidden only for a pickup basket that already has an active order.
            editImage.visibility =
                when (basket != null &&
                        basket.deliveryInfo?.isDelivery() == false &&
                        basket.masterId != null) {
                    true -> View.GONE
                    else -> View.VISIBLE
                }
        }
    }

    // ================== Search ==================

    private fun clearSearch() {
        catalogViewModel.searchQuery.value = ""
        binding?.apply {
            searchView.apply {
                // Submitting the empty query also clears results tied to the previous one.
                setQuery("", true)
                clearFocus()
                hideKeyboard()
            }
        }
    }

    internal fun updateSearchLayout() {
        binding?.apply {
            llSearchActions.gone()
            clearSearch()

            if (isBeamMode) {
                shortBasketInfoLayout.gone()
                tabsCatalog.gone()
                // Beam mode hides the tabs and locks swiping, so the page chosen by brand stays
                // fixed.
                pager.setSwipeLocked(true)
                toolbar.menu.setGroupVisible(0, false)
            } else {
                if (shortBasketShown) {
                    shortBasketInfoLayout.show()
                }
                svBarCode.show()
                tabsCatalog.show()
                pager.setSwipeLocked(false)
                toolbar.menu.setGroupVisible(0, true)
            }

            // The back arrow is set only when there is a screen to return to.
            if (navigator.canGoBack()) setupSearchBackNavigation()
        }
    }

    internal fun hideSearchLayout() {
        binding?.apply {
            shortBasketInfoLayout.gone()
            tabsCatalog.gone()
            llSearchActions.show()
            svBarCode.gone()
            toolbar.menu?.setGroupVisible(0, false)
            pager.setSwipeLocked(true)
        }
    }

    /** Анимация подсказки для search */
    private fun hintSearchSubscribe(hintSearch: HintSearch) {
        // Cancelling first keeps a single animation writing queryHint. Without it, two loops would
        // interleave characters from different hint lists.
        hintJob?.cancel()
        hintJob = lifecycleScope.launch {
            binding?.searchView?.queryHint = ""
            val list = when (hintSearch) {
                HintSearch.MIASNOV -> catalogViewModel.catalogTexts?.miasnovHints?.items?.map { it.text }
                HintSearch.OTDOHNI -> catalogViewModel.catalogTexts?.otdohniHints?.items?.map { it.text }
                HintSearch.OTHER -> catalogViewModel.catalogTexts?.commonHints?.items?.map { it.text }
            } ?: listOf()

            var index = 0
            while (index <= list.size - 1) {
                val hint = list[index] ?: ""
                var length = 0
                // Each hint is typed one character every 100 ms, held for 1700 ms, then cleared
                // for 100 ms. A 10-character hint takes 1000 + 1700 + 100 = 2800 ms.
                for (symbol in hint) {
                    length++
                    binding?.searchView?.queryHint = hint.substring(0, length)
                    delay(100)
                }
                delay(1700)
                // обнуляем
                binding?.searchView?.queryHint = ""
                delay(100)
                // переходим на новый
                index = (index + 1) % list.size
            }
        }
    }

    // ================== Rx & ViewModel ==================

    private fun setupObservers() {
        binding?.let { binding ->
            observeInViewLifecycle(catalogViewModel.searchQuery) { query ->
                binding.voiceSearchIcon.isVisible = query.isNullOrEmpty()
            }
            // A null visibility counts as not visible, so the pager stays shown.
            observeInViewLifecycle(catalogViewModel.searchResultsVisible) { visible ->
                binding.pager.isVisible = visible != true
            }
            // null means no pending change and is ignored.
            observeInViewLifecycle(catalogViewModel.showCatalog) { show ->
                if (show != null) {
                    if (show) restoreSearchView() else clearSearch()
                }
            }
            observeInViewLifecycle(catalogViewModel.basket) { basket ->
                if (basket != null) updateShortBasket(basket)
            }
            observeInViewLifecycle(catalogViewModel.catalogMode) { isSearch ->
                if (isSearch == true) {
                    hideSearchLayout()
                    setupCloseNavigation()
                } else {
                    updateSearchLayout()
                }
            }
            val model = ViewModelProvider(
                requireActivity(),
                viewModelFactory
            )[CatalogSearchViewModel::class.java]
            binding.searchView.setQuery(model.getSearchText(), false)
            searchViewModel = model
        }

        observeInViewLifecycle(
            ViewModelProvider(
                requireActivity(),
                viewModelFactory
            )[ConfirmViewModel::class.java]
                .result
        ) { result ->
            when {
                // Both confirmation tags open the pickup shop list.
                result?.button == DialogButton.OK && result.tag == "TAG_CATALOG_SET_SHOP" ->
                    navigator.pushFragment(
                        ShopsFragment.create(
                            ShopsFragment.Type.PICK_UP
                        )
                    )
                result?.button == DialogButton.OK && result.tag == "CONFIRM_CHANGE_SHOP_CATALOG" ->
                    navigator.pushFragment(
                        ShopsFragment.create(
                            ShopsFragment.Type.PICK_UP
                        )
                    )
                result?.button == DialogButton.OK && result.tag == "TAG_CATALOG_NEED_AUTHORIZATION" -> {
                    // The whole task is finished before the welcome screen starts, so back cannot
                    // return here.
                    ActivityCompat.finishAffinity(requireActivity())
                    WelcomeActivity.start(requireContext())
                }
            }
        }

        destroyDisposables.add(catalogViewModel.refreshSubject.subscribe { clearSearch() })
    }

    private fun setupViewPager() {
        val count = catalogViewModel.getPageCount()

        // The adapter lives in a fragment field, so a recreated view reuses it and its pages
        // instead of building new ones.
        if (pagerAdapter == null) {
            pagerAdapter = CatalogPagerAdapter(count, childFragmentManager)
        }

        binding?.apply {
            pager.adapter = pagerAdapter
            tabsCatalog.setupWithViewPager(pager)
            pager.addOnPageChangeListener(this@CatalogFragment)

            val firstBrand = catalogViewModel.getBrandForPage(0)
            val color = ContextCompat.getColor(requireContext(), firstBrand.colorRes)
            tabsCatalog.setSelectedTabIndicatorColor(color)

            when (!isBeamMode) {
                true -> { for (i in 0 until tabsCatalog.tabCount) {
                        val tab = tabsCatalog.getTabAt(i)
                        val imageView = ImageView(requireContext()).apply {
                            setImageResource(catalogViewModel.getBrandForPage(i).iconRes)
                        }
                        tab?.customView = imageView
                    }
                }
                else -> {
                    // In beam mode only the main tab gets an icon: tab 0 for MIASNOV, tab 1 for
                    // any other brand.
                    val mainTabId = if (brand != Brand.MIASNOV) 1 else 0
                    val tabAt = tabsCatalog.getTabAt(mainTabId)
                    val mainTabView = ImageView(requireContext()).apply {
                        setImageResource(
                            catalogViewModel.getBrandForPage(mainTabId).iconRes
                        )
                    }
                    tabAt?.setCustomView(mainTabView)
                }
            }
        }
    }

    // ================== Adapter ==================

    private inner class CatalogPagerAdapter(
        pageCount: Int,
        fm: FragmentManager
    ) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        internal val fragments = mutableListOf<Fragment>()

        /**
         * Pages are built once, up front, and getItem always returns the same instances. getCount
         * reads the ViewModel, so it must equal pageCount or getItem goes out of range.
         */
        init {
            (0 until pageCount).forEach { position ->
                val fragment = when {
                    // Beam mode requires a brand argument, which newBeamInstance always sets.
                    // Without it this throws.
                    isBeamMode -> CatalogPageFragment.Factory.newProductListInstance(position, brand!!)
                    // уже созданная страница берётся по тегу FragmentPagerAdapter
                    else -> (childFragmentManager.findFragmentByTag("android:switcher:${R.id.pager}:$position")
                        as? CatalogPageFragment) ?: CatalogPageFragment.Factory.newInstance(position)
                }
                fragments.add(fragment)
            }
        }

        override fun getCount() = catalogViewModel.getPageCount()

        override fun getItem(position: Int): Fragment = fragments[position]

        fun getFragments(): List<Fragment> = fragments
    }

    // ================== Click listeners ==================

    private fun setupSearch() {
        binding?.apply {
            searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    catalogViewModel.onSearchFocused()
                    analytic.trackEvent(AnalyticEvent.ElementClick.toString(), Bundle().apply {
                        putString(AnalyticParameters.Type.displayName, AnalyticParameters.SearchBar.displayName)
                    })
                }
            }
            searchView.setOnClickListener { searchView.isIconified = false }
            svBarCode.setOnClickListener {
                analytic.trackEvent(AnalyticEvent.ElementClick.toString(), Bundle().apply {
                    putString(AnalyticParameters.Type.displayName, AnalyticParameters.SearchBarcode.displayName)
                })
                requireContext().openBarcodeScanner()
            }

            // Typing is debounced by 600 ms before reaching the search ViewModel. The subscription
            // is tied to the view and disposed in onDestroyView.
            searchDisposable = searchView.textChanges()
                .debounce(600, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ text ->
                    searchViewModel.setSearchText(text)
                }, { it.printStackTrace() })

            // searchViewModel is assigned only at the end of setupObservers, which runs after this
            // method, so on the first view creation this check is false. On a recreated view the
            // field is already set and a stored query reopens the catalog search.
            if (::searchViewModel.isInitialized) {
                if (searchViewModel.getSearchText().isNotEmpty()) catalogViewModel.showCatalog.value = true
            }

            if (!isBeamMode) {
                hintSearchSubscribe(
                    if (brand == Brand.OTDOHNI) HintSearch.OTDOHNI else HintSearch.MIASNOV
                )
            }
        }
    }

    private fun setupClickListeners() {
        binding?.apply {
            shortBasketInfoLayout.setOnClickListener {
                if (unauthorizedMode) {
                    CatalogWithoutAuthorization.newInstance(requireContext()).show(childFragmentManager, "ConfirmationDialog")
                    return@setOnClickListener
                }
                // A pickup basket with an active order only shows the order number. The basket
                // setup sheet is not opened.
                if (catalogViewModel.basket.value?.deliveryInfo?.isDelivery() == false &&
                    catalogViewModel.basket.value?.masterId != null
                ) {
                    // The tag check keeps repeated taps from stacking several copies of the
                    // active-order dialog.
                    if (childFragmentManager.findFragmentByTag("ConfirmationDialog") == null) {
                        catalogViewModel.basket.value?.masterId?.let { masterId ->
                            var orderNumber = masterId
                            // показываются только последние 5 символов номера
                            if (orderNumber.length > 4) {
                                // Only masters longer than 4 characters are cut, keeping the last
                                // 5: "1234567" becomes "34567". A 5-character number stays whole
                                // and shorter ones are shown unchanged.
                                orderNumber = orderNumber.substring(orderNumber.length - 5, orderNumber.length)
                            }
                            ConfirmDialogFragment.Builder()
                                .setCancelable(false)
                                .setMessage(getString(R.string.catalog_active_order, orderNumber))
                                .build()
                                .show(childFragmentManager, "ConfirmationDialog")
                        }
                    }
                    return@setOnClickListener
                }
                val basket = catalogViewModel.basket.value ?: return@setOnClickListener
                val container = MethodPageContainer(
                    isDeliveryAvailable = basket.isDeliveryAvailable,
                    isPickupAvailable = basket.isPickupAvailable,
                    isEditMode = false
                )
                // With an active order the other method is disabled and address, date and shop are
                // locked, so only the current order's method stays selectable.
                if (catalogViewModel.basket.value?.masterId != null) {
                    if (catalogViewModel.basket.value?.deliveryInfo?.isDelivery() == true) {
                        container.deliveryEnabled = false
                    } else {
                        container.pickupEnabled = false
                    }
                    container.addressEditable = false
                    container.dateEditable = false
                    container.shopEditable = false
                }
                val model = ViewModelProvider(
                    requireActivity(),
                    viewModelFactory
                )[SelectMethodViewModel::class.java]
                // An active delivery order without a slot prefills the sheet from the basket.
                // Missing address fields fall back to 0, 0.0 and "". Every other case resets the
                // selection to empty SelectedParameters.
                if (catalogViewModel.basket.value?.masterId != null &&
                    catalogViewModel.basket.value?.deliveryInfo?.isDelivery() == true &&
                    catalogViewModel.basket.value?.orderDateInfo?.slot?.id == null
                ) {
                    val parameters = model.selectedParameters.value
                    val address = catalogViewModel.basket.value?.deliveryInfo?.parameters?.address
                    val addressId = catalogViewModel.basket.value?.deliveryInfo?.parameters?.address?.id ?: 0
                    val latitude = catalogViewModel.basket.value?.deliveryInfo?.parameters?.address?.latitude ?: 0.0
                    val longitude = catalogViewModel.basket.value?.deliveryInfo?.parameters?.address?.longitude ?: 0.0
                    val point = Point(latitude, longitude)
                    val regionId = catalogViewModel.basket.value?.deliveryInfo?.parameters?.address?.regionId ?: 0
                    val addressText = catalogViewModel.basket.value?.deliveryInfo?.parameters?.address?.fullAddress ?: ""
                    val shopCode = catalogViewModel.basket.value?.shopLocation?.code
                    val date = catalogViewModel.basket.value?.orderDateInfo?.date
                    val isExpress = catalogViewModel.basket.value?.orderDateInfo?.slot?.isExpress
                    parameters.delivery = SelectedParameters.Delivery(
                        addressId = addressId,
                        point = point,
                        address = addressText,
                        date = date,
                        regionId = regionId,
                        shopCode = shopCode,
                        isExpress = isExpress
                    )
                    catalogViewModel.basket.value?.orderDateInfo?.date?.let { orderDate ->
                        model.selectedParameters.value.delivery?.dateText =
                            orderDate.toDisplayString(true, model.today)
                    }
                    model.selectedParameters.value.masterId = catalogViewModel.basket.value?.masterId
                } else {
                    model.selectedParameters.value = SelectedParameters()
                }
                val hasActiveOrder = catalogViewModel.basket.value?.masterId != null
                val isDelivery = catalogViewModel.basket.value?.deliveryInfo?.isDelivery() ?: false
                val needSelectSlot = catalogViewModel.basket.value?.masterId != null &&
                    catalogViewModel.basket.value?.deliveryInfo?.isDelivery() == true &&
                    catalogViewModel.basket.value?.orderDateInfo?.slot?.id == null
                model.setBottomSheetState(
                    BasketSetupBottomSheetStates.ShowBasketSetup(
                        isDelivery = isDelivery,
                        container = container,
                        fromCatalog = true,
                        needSelectSlot = needSelectSlot,
                        hasActiveOrder = hasActiveOrder
                    )
                )
                // For an active order the shop list holds only the basket's shop, marked as
                // selected.
                if (catalogViewModel.basket.value?.masterId != null) {
                    catalogViewModel.basket.value?.shopLocation?.let { location ->
                        model.shopsState.value = ShopsContent(listOf(location.copy(isSelected = true)))
                    }
                }
                navigator.pushFragment(BasketSetupBottomSheet.newInstance())
            }
            voiceSearchIcon.setOnClickListener {
                analytic.trackEvent(AnalyticEvent.ElementClick.toString(), Bundle().apply {
                    putString(AnalyticParameters.Type.displayName, AnalyticParameters.SearchVoice.displayName)
                })
                voiceSearchLauncher.launch()
            }
            barcodeIcon.setOnClickListener {
                analytic.trackEvent(AnalyticEvent.ElementClick.toString(), Bundle().apply {
                    putString(AnalyticParameters.Type.displayName, AnalyticParameters.SearchBarcode.displayName)
                })
                requireContext().openBarcodeScanner()
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) { }

    override fun onPageSelected(position: Int) {
        val color = ContextCompat.getColor(requireContext(), catalogViewModel.getBrandForPage(position).colorRes)
        binding?.tabsCatalog?.setSelectedTabIndicatorColor(color)

        catalogViewModel.selectPage(position)

        if (!isBeamMode) {
            when {
                // Page 0 uses the MIASNOV hints and every other page uses OTDOHNI.
                position == 0 -> hintSearchSubscribe(HintSearch.MIASNOV)
                else -> hintSearchSubscribe(HintSearch.OTDOHNI)
            }
            trackTabSelected(position)
        }
        // This is set on every page change, in both modes.
        catalogViewModel.beamDraftState.value = true
    }

    private fun trackTabSelected(position: Int) {
        // Positions other than 0 and 1 are tracked with an empty tab name.
        val tabName = when (position) {
            0 -> AnalyticParameters.Meat.displayName
            1 -> AnalyticParameters.Rest.displayName
            else -> ""
        }
        analytic.trackSection(tabName)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) { }

    // ================== Back press ==================

    override fun handleBackPress(): Boolean {
        // Back restores the previous query only when it is non-empty and the catalog is explicitly
        // hidden. A null showCatalog falls through to hiding it.
        searchViewModel.also {
            if (it.getLastQuery().isNotEmpty() &&
                catalogViewModel.showCatalog.value == false) {
                it.setSearchText(it.getLastQuery())
                it.setLastQuery("")
            } else catalogViewModel.showCatalog.value = false
        }
        val currentFragment = binding?.let { pagerAdapter?.getItem(it.pager.currentItem) }
        // Returns true only if the current page handled back itself.
        return (currentFragment as? BackPressHandler)?.handleBackPress() == true
    }
}
