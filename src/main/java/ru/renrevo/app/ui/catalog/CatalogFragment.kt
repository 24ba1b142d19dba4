/*
 * Runs the catalog screen: a search field with an animated hint, brand tabs over a pager of
 * catalog pages, and a card that sums up the basket's delivery or pickup setup. State lives in
 * activity-scoped view models that the pages share, and this fragment turns their observed values
 * into layout changes. It also turns clicks, voice results and deep-link events into view-model
 * calls or pushed screens. onCreate subscribes to reset streams, onViewCreated wires the toolbar,
 * pager, search, clicks and layout and then the observers, and onStart subscribes to deep-link
 * subjects, marking each handled link READ. Arguments switch on a single-brand beam mode, or an
 * unauthorized mode that shows an authorization dialog instead of some actions.
 */
package ru.renrevo.app.ui.catalog

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.result.launch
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
import androidx.appcompat.R as AppCompatR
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
import ru.renrevo.app.ui.catalog.product.subsectionswithproducts.ProductListWithSubSectionsFragment
import ru.renrevo.app.ui.catalog.search.CatalogSearchViewModel
import ru.renrevo.app.ui.catalog.search.VoiceSearchContract
import ru.renrevo.app.ui.common.dialogs.DialogButton
import ru.renrevo.app.ui.delivery.dialog.MethodPageContainer
import ru.renrevo.app.ui.delivery.dialog.SelectMethodViewModel
import ru.renrevo.app.ui.delivery.dialog.SelectedParameters
import ru.renrevo.app.ui.delivery.dialog.ShopsState
import ru.renrevo.app.ui.favorites.list.FavoritesFragment
import ru.renrevo.app.ui.shop.ShopsFragment
import ru.renrevo.app.ui.signup.CatalogWithoutAuthorization
import ru.renrevo.app.ui.welcome.WelcomeActivity
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.common.R as CommonR
import ru.renrevo.common.extensions.formatRelativeDate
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

    /**
     * Each factory stores its flags in arguments, and the lazy properties below read them back;
     * newInstance sets no arguments, so both modes read as false. Only newBeamInstance stores a
     * brand, which beam-mode pages need.
     */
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
     * Read once, on first access. With no arguments or an unset key each flag is false, and brand
     * is null when absent or when the stored value is not a Brand.
     */
    private val isBeamMode: Boolean by lazy { arguments?.getBoolean("EXTRA_BEAM") ?: false }
    private val unauthorizedMode: Boolean by lazy { arguments?.getBoolean("EXTRA_UNAUTHORIZED_MODE") ?: false }
    private val brand: Brand? by lazy { arguments?.getSerializable("EXTRA_BRAND") as? Brand }

    /**
     * Both ViewModels are scoped to the activity, so the catalog pages (CatalogPageFragment picks
     * the same class for the same mode) share this instance.
     */
    internal val catalogViewModel: BaseCatalogViewModel by lazy {
        // Beam mode takes CatalogViewModel and every other mode takes CatalogListViewModel, both
        // used below through the BaseCatalogViewModel type; the choice is fixed at first access
        // because isBeamMode is lazy too.
        when {
            isBeamMode -> ViewModelProvider(
                requireActivity(),
                viewModelFactory
            )[CatalogViewModel::class.java]
            else -> ViewModelProvider(
                requireActivity(),
                viewModelFactory
            )[CatalogListViewModel::class.java]
        }
    }

    /**
     * Set from the activity scope at the end of setupObservers; the back press, debounced typing
     * and the back arrow read it, so that method must have run once.
     */
    private lateinit var searchViewModel: CatalogSearchViewModel
    /**
     * Both subscriptions are made per view, in setupSearch and setupObservers, and disposed in
     * onDestroyView so that a recreated view does not stack a second one.
     */
    private var searchDisposable: Disposable? = null
    private var refreshDisposable: Disposable? = null
    /**
     * Built once per fragment instance and kept across view recreation, so a new pager view reuses
     * the same page list.
     */
    internal var pagerAdapter: CatalogPagerAdapter? = null
    /**
     * Set the first time a basket is drawn and never cleared, so updateSearchLayout brings the
     * card back after the search layout has hidden it.
     */
    private var shortBasketShown = false
    /**
     * The running hint animation; hintSearchSubscribe cancels it before starting another, so only
     * one loop writes the hint at a time.
     */
    private var hintJob: Job? = null

    /**
     * The recognized text is set and submitted in one step, which runs the search immediately. A
     * closed field is opened first, so the search screen shows its results.
     */
    private val voiceSearchLauncher = registerForActivityResult(VoiceSearchContract()) { result ->
        val query = result ?: return@registerForActivityResult
        // Only a non-null result gets here; a null one returns before the field is touched. The
        // launcher is registered in a field initializer because registerForActivityResult must be
        // called before the fragment is created.
        binding?.searchView?.run { isIconified = false; setQuery(query, true) }
    }

    /**
     * Any holder of this fragment can emit on it to reset the catalog; the subscription in
     * onCreate clears filters, reloads categories, returns to the MASNOV page and signals each
     * page's promoClicks.
     */
    val refreshSubject: PublishSubject<Unit> = PublishSubject.create<Unit>()

    // ================== Lifecycle ==================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // In beam mode the page is chosen before any view exists: Brand.MIASNOV selects MASNOV,
        // and any other brand, or none, selects OTDOHNI.
        if (isBeamMode) {
            catalogViewModel.selectPageByBrand(
                if (brand == Brand.MIASNOV) CatalogPage.Brand.MASNOV else CatalogPage.Brand.OTDOHNI
            )
        }

        // repeatOnLifecycle runs the block again on every move to STARTED, so categoriesReady is
        // set back to true each time the fragment starts, not only the first time.
        lifecycleScope.launch { lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { catalogViewModel.categoriesReady.value = true } }

        // A profile change or a cleared basket ends in the same full reset: filters are dropped
        // and pages reset before categories reload with the true flag. No scheduler is set, so
        // this runs on whichever thread emits.
        profileRepository.observeProfileChanges()
            .mergeWith(basketRepository.observeBasketCleared())
            .subscribe {
                catalogViewModel.clearCategoryFilters()
                catalogViewModel.resetPages()
                catalogViewModel.loadCategories(true)
            }
            .also { destroyDisposables.add(it) }

        // refreshSubject
        refreshSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The same reset as above, delivered on the main thread, followed by a return to
                // the MASNOV page and one Unit on each built page's promoClicks; adapter entries
                // that are not CatalogPageFragment get nothing.
                catalogViewModel.clearCategoryFilters()
                catalogViewModel.resetPages()
                catalogViewModel.loadCategories(true)
                catalogViewModel.selectPageByBrand(CatalogPage.Brand.MASNOV)
                pagerAdapter?.getFragments()?.forEach { f -> (f as? CatalogPageFragment)?.promoClicks?.onNext(Unit) }
            }
            .also { destroyDisposables.add(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchTabsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        searchDisposable?.dispose()
        refreshDisposable?.dispose()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // === deep links ===
        deepLink.stringLinkClicks()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // An emission already marked READ is skipped. The onNext below republishes the
                // link as READ, and that emission reaches this subscriber again and stops at this
                // check.
                if (it.first != OpenDeepLink.READ) {
                    deepLink.stringLinkClicks().onNext(OpenDeepLink.READ to it.second)
                    // The match ignores case, so "REST" and "Rest" select page 0, while any other
                    // value, such as "meat", selects page 1.
                    val isRest = it.second.equals("rest", ignoreCase = true)
                    binding?.pager?.setCurrentItem(if (isRest) 0 else 1)
                }
            }.also { stopDisposables.add(it) }

        deepLink.intLinkHistory()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                if (result.first == OpenDeepLink.NEW) {
                    // A NEW id is marked READ first. The catalog then gets the same full reset as
                    // refreshSubject before the pager move described below.
                    deepLink.intLinkHistory().onNext(OpenDeepLink.READ to result.second)
                    catalogViewModel.clearCategoryFilters()
                    catalogViewModel.resetPages()
                    catalogViewModel.loadCategories(true)
                    catalogViewModel.selectPageByBrand(CatalogPage.Brand.MASNOV)
                    pagerAdapter?.getFragments()?.forEach { f -> (f as? CatalogPageFragment)?.promoClicks?.onNext(Unit) }
                    // Ids greater than 1 open page 1, and 0 or 1 open page 0. The section is then
                    // reloaded a second time with the id, into the page in view: the pager tells no
                    // change when it shows that page already, so the page is selected here too.
                    binding?.pager?.setCurrentItem(if (result.second > 1) 1 else 0)
                    catalogViewModel.selectPageByIndex(binding?.pager?.currentItem ?: 0)
                    catalogViewModel.loadCategories(true, result.second)
                }
            }.also { stopDisposables.add(it) }

        deepLink.tripleLinkEvents()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                if (result.first == OpenDeepLink.NEW) {
                    // Marked READ before acting, like the other links. The second value picks both
                    // the categories to load and the page: 2 selects OTDOHNI, and any other
                    // number, such as 1 or 3, selects MASNOV.
                    deepLink.tripleLinkEvents().onNext(Triple(OpenDeepLink.READ, result.second, result.third))
                    catalogViewModel.loadCategories(true, result.second, result.third)
                    catalogViewModel.selectPageByBrand(
                        if (result.second == 2) CatalogPage.Brand.OTDOHNI else CatalogPage.Brand.MASNOV
                    )
                }
            }.also { stopDisposables.add(it) }

        // Clicks the search field once a link is READ, or while it is still LOADING with
        // categories for the current parent already loaded. Writing NEW back means the repeated
        // emission matches neither case, so each such event clicks once. No scheduler is set, so
        // the handler runs on the emitting thread.
        deepLink.linkEvents().subscribe({ result ->
            if (result == OpenDeepLink.READ ||
                (result == OpenDeepLink.LOADING && catalogViewModel.getCategoriesByParent().isNotEmpty())
            ) {
                binding?.searchView?.callOnClick()
                deepLink.linkEvents().onNext(OpenDeepLink.NEW)
            }
        }, { it.printStackTrace() }).also { stopDisposables.add(it) }

        // A short filter link (e.<host>/<code>) opens the list its code names. Only a new link is handed to the main
        // thread, after RootActivity's handler of it, which switches to this tab and clears its stack: the last link,
        // read, handed over as this subscribes in onStart, would take the new one along ahead of that handler.
        deepLink.stringLinkCancels()
            .subscribeOn(Schedulers.io())
            .filter { it.first == OpenDeepLink.NEW }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.first == OpenDeepLink.NEW) {
                    deepLink.stringLinkCancels().onNext(OpenDeepLink.READ to it.second)
                    // The code from the link goes in as the fifth argument; the other section
                    // arguments stay null and the last flag is false.
                    fragmentNavigation.pushFragment(
                        ProductListWithSubSectionsFragment.newInstance(null, null, null, null, it.second, false)
                    )
                }
            }.also { stopDisposables.add(it) }

        // No scheduler change here either. On LOADING, the nested pair's second string is read as
        // a page index: "1" selects page 1, while a non-numeric value such as "abc" returns
        // without moving the pager.
        deepLink.nestedLinkPairs().subscribe({
            if (it.first.first == OpenDeepLink.LOADING) {
                binding?.pager?.setCurrentItem(it.second.second.toIntOrNull() ?: return@subscribe)
            }
        }, { it.printStackTrace() }).also { stopDisposables.add(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        setupToolbar()
        setupViewPager()
        // Order matters here: setupSearch checks whether searchViewModel is already set, and that
        // holds only on a recreated view, because setupObservers, which sets it, runs last.
        setupSearch()
        setupClickListeners()
        updateSearchLayout()
        setupObservers()
    }

    // ================== UI Setup ==================

    private fun setupToolbar() {
        // Group 0 of this menu is what updateSearchLayout and hideSearchLayout show and hide; the
        // offset listener passes a header offset to every page.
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

    /**
     * Returns true for every item, so each click counts as consumed. In unauthorized mode the beam
     * and favorites items show the authorization dialog instead of navigating, while the filter
     * item opens in every mode.
     */
    private fun handleMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionBeam -> {
                val clickEvent = AnalyticEvent.ClickScreenCatalog
                AppMetrica.reportEvent(clickEvent.toString(), clickEvent.buildParams(listOf(AnalyticParameters.LuchTop)))
                val luchEvent = AnalyticEvent.LuchEnter
                AppMetrica.reportEvent(luchEvent.toString(), luchEvent.buildParams(listOf(AnalyticParameters.EnterLuchCatalog)))
                if (unauthorizedMode) {
                    CatalogWithoutAuthorization.buildAuthorizationDialog(requireContext()).show(childFragmentManager, "ConfirmationDialog")
                } else {
                    fragmentNavigation.pushFragment(BeamFragment.newInstance())
                }
            }
            R.id.actionFavorites -> {
                val clickEvent = AnalyticEvent.ClickScreenCatalog
                AppMetrica.reportEvent(clickEvent.toString(), clickEvent.buildParams(listOf(AnalyticParameters.FavoritesTop)))
                if (unauthorizedMode) {
                    CatalogWithoutAuthorization.buildAuthorizationDialog(requireContext()).show(childFragmentManager, "ConfirmationDialog")
                } else {
                    fragmentNavigation.pushFragment(FavoritesFragment.create())
                }
            }
            R.id.actionFilter -> {
                val clickEvent = AnalyticEvent.ClickScreenCatalog
                AppMetrica.reportEvent(clickEvent.toString(), clickEvent.buildParams(listOf(AnalyticParameters.SortAndFilterTop)))
                analytic.trackEvent(AnalyticEvent.ElementClick.toString(), Bundle().apply {
                    putString(AnalyticParameters.Type.displayName, AnalyticParameters.Filters.displayName)
                })
                // The filter opens for the category at the top of the current page's stack; last()
                // throws NoSuchElementException on an empty stack, so the page must hold at least
                // one entry.
                fragmentNavigation.pushFragment(
                    ProductFilterFragment.createInstance(catalogViewModel.getCurrentPage().stack.last().categoryId)
                )
            }
        }
        return true
    }

    private fun onAppBarOffsetChanged(verticalOffset: Int) {
        // Each page gets the visible part of the app bar below the toolbar, never negative.
        // AppBarLayout reports 0 when fully shown and negative values as it scrolls up: with a 300
        // px app bar and a 100 px toolbar, -50 gives 150, and -250 sums to -50, so 0 is sent.
        // Pages not yet created are not found by tag and are skipped.
        for (i in 0 until catalogViewModel.getPageCount()) {
            // тег, под которым FragmentPagerAdapter сохраняет страницы
            val pageFragment = childFragmentManager.findFragmentByTag("android:switcher:${R.id.lockable_pager}:$i") as? CatalogPageFragment
            val appBarHeight = binding?.appBar?.height ?: 0
            val toolbarHeight = binding?.toolbar?.height ?: 0
            val offset = appBarHeight - toolbarHeight + verticalOffset
            pageFragment?.headerOffset?.onNext(if (offset <= 0) 0 else offset)
        }
    }

    internal fun setupSearchBackNavigation() {
        // Back arrow for screens pushed over the catalog: it runs the activity's back press and,
        // when search text remains, sets search visible again.
        binding?.toolbar?.navigationIcon = ContextCompat.getDrawable(requireContext(), CommonR.drawable.ic_back)
        binding?.toolbar?.setNavigationOnClickListener {
            requireActivity().onBackPressed()
            if (searchViewModel.searchText.isNotEmpty()) {
                catalogViewModel.searchVisible.value = true
            }
        }
    }

    internal fun setupCloseNavigation() {
        // Close icon for the search layout: it hides the search, which the searchVisible observer
        // turns into clearSearch, and then calls showCatalog on the view model.
        binding?.toolbar?.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.bt_wz_c)
        binding?.toolbar?.setNavigationOnClickListener {
            catalogViewModel.searchVisible.value = false
            catalogViewModel.showCatalog()
        }
    }

    /** Восстановление поля поиска */
    private fun restoreSearchView() {
        // Puts the saved text back without submitting it (false), so no new search runs, then
        // focuses the field and raises the keyboard.
        binding?.apply {
            searchView.setQuery(searchViewModel.searchText, false)
            searchView.requestFocus()
            searchView.showKeyboard()
        }
    }

    private fun updateShortBasket(basket: Basket?) {
        binding?.apply {
            // Because apply is inline, this return leaves the whole method, so in beam mode the
            // card is neither shown nor filled. Below, the cart icon and delivery text appear only
            // when isDelivery is true; a null basket or null deliveryInfo draws the shop variants.
            if (isBeamMode) return
            card.show()
            shortBasketShown = true

            closeIcon.setImageResource(
                when (basket?.deliveryInfo?.isDelivery == true) {
                    true -> R.drawable.bt_cart
                    else -> R.drawable.bt_shop
                }
            )
            counterText.text = getString(
                when (basket?.deliveryInfo?.isDelivery == true) {
                    true -> R.string.catalog_mode_delivery_listtwo
                    else -> R.string.catalog_mode_shop_listtwo
                }
            )

            // With no order date, the empty-list string is shown instead.
            titleText.text = basket?.orderDateInfo?.displayDate ?:
            requireContext().getString(
                R.string.catalog_mode_empty_listtwo
            )
            // The title icon is hidden only for a pickup basket that already has an order
            // (masterId set); any delivery basket, or a basket without an order, shows it.
            titleIcon.visibility =
                when (basket != null &&
                        basket.deliveryInfo?.isDelivery == false &&
                        basket.masterId != null) {
                    true -> View.GONE
                    else -> View.VISIBLE
                }
        }
    }

    // ================== Search ==================

    private fun clearSearch() {
        // Clears both the view model's query and the field. setQuery with true submits the empty
        // text, so listeners see an empty search, and then focus and the keyboard are dropped.
        catalogViewModel.searchQuery.value = ""
        binding?.apply {
            searchView.apply {
                setQuery("", true)
                clearFocus()
                context.hideKeyboard(this)
            }
        }
    }

    internal fun updateSearchLayout() {
        // Returns the bar to catalog mode and clears any search; this runs from onViewCreated and
        // for every navigation value other than SEARCH. In beam mode the card, tabs, swiping and
        // menu group stay off, so only the brand's page is reachable; otherwise the card comes
        // back only once a basket has been drawn.
        binding?.apply {
            headerContainer.gone()
            clearSearch()

            if (isBeamMode) {
                card.gone()
                tabs.gone()
                pager.setSwipeLocked(true)
                toolbar.menu.setGroupVisible(0, false)
            } else {
                if (shortBasketShown) {
                    card.show()
                }
                frameOne.show()
                tabs.show()
                pager.setSwipeLocked(false)
                toolbar.menu.setGroupVisible(0, true)
            }

            // When the fragment navigation can go back, the back arrow and its handler are
            // installed.
            if (fragmentNavigation.canGoBack()) setupSearchBackNavigation()
        }
    }

    internal fun hideSearchLayout() {
        // The search layout is the inverse of updateSearchLayout: the card, tabs, scanner frame
        // and menu group are hidden, the header is shown, and swiping is locked so the pager stays
        // on its page.
        binding?.apply {
            card.gone()
            tabs.gone()
            headerContainer.show()
            frameOne.gone()
            toolbar.menu?.setGroupVisible(0, false)
            pager.setSwipeLocked(true)
        }
    }

    /** Анимация подсказки для search */
    private fun hintSearchSubscribe(hintSearch: HintSearch) {
        hintJob?.cancel()
        // This lifecycleScope belongs to the fragment, not its view, so the loop can outlive a
        // destroyed view; the binding?. calls then write nothing.
        hintJob = lifecycleScope.launch {
            binding?.searchView?.queryHint = ""
            // Hint texts for the chosen brand. Missing texts give an empty list, the while loop
            // never runs, and the hint stays blank.
            val list = when (hintSearch) {
                HintSearch.MIASNOV -> catalogViewModel.getCatalogTexts()?.searchTextM?.description?.map { it.title }
                HintSearch.OTDOHNI -> catalogViewModel.getCatalogTexts()?.searchTextO?.description?.map { it.title }
                HintSearch.OTHER -> catalogViewModel.getCatalogTexts()?.searchTextAll?.description?.map { it.title }
            } ?: listOf()

            var index = 0
            // Types each hint one character per 100 ms, holds it for 1700 ms, blanks it for 100
            // ms, then wraps to the next through the modulo until cancelled. With ["ab", "cd"] the
            // hint shows "a", "ab", blank, "c", "cd", blank, "a" and so on; a null title counts as
            // empty and gives only the pauses.
            while (index <= list.size - 1) {
                val hint = list[index] ?: ""
                var length = 0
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
                binding.frameTwo.isVisible = query.isNullOrEmpty()
            }
            // A query set from outside the field (a search-history tap) goes into the field,
            // whose text changes run the search as typing does.
            observeInViewLifecycle(catalogViewModel.searchQuery, SearchQueryObserver(binding))
            // A null value is ignored; true restores the field with its saved text, and false
            // clears it.
            observeInViewLifecycle(catalogViewModel.searchVisible) { show ->
                if (show != null) {
                    if (show) restoreSearchView() else clearSearch()
                }
            }
            // Only a non-null basket redraws the card; a null one leaves the last drawing in
            // place.
            observeInViewLifecycle(catalogViewModel.basket) { basket ->
                if (basket != null) updateShortBasket(basket)
            }
            // Only SEARCH switches to the search layout with the close icon; any other mode, or
            // null, restores the catalog layout, which also clears the search.
            observeInViewLifecycle(catalogViewModel.navigation) { navigation ->
                if (navigation?.mode == NavigationData.Mode.SEARCH) {
                    hideSearchLayout()
                    setupCloseNavigation()
                } else {
                    updateSearchLayout()
                }
            }
            // The activity-scoped search model gives back text typed earlier, placed in the field
            // without submitting. It is stored only after the observers above are registered.
            val model = ViewModelProvider(
                requireActivity(),
                viewModelFactory
            )[CatalogSearchViewModel::class.java]
            binding.searchView.setQuery(model.searchText, false)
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
                // Dialog results are matched by tag. OK on either shop tag opens the pickup shop
                // list, and OK on the authorization tag finishes this activity and those below it
                // with the same affinity, then starts WelcomeActivity; any other button or tag
                // does nothing.
                result?.button == DialogButton.OK && result.tag == "TAG_CATALOG_SET_SHOP" ->
                    fragmentNavigation.pushFragment(
                        ShopsFragment.create(
                            ShopsFragment.Type.PICK_UP
                        )
                    )
                result?.button == DialogButton.OK && result.tag == "CONFIRM_CHANGE_SHOP_CATALOG" ->
                    fragmentNavigation.pushFragment(
                        ShopsFragment.create(
                            ShopsFragment.Type.PICK_UP
                        )
                    )
                result?.button == DialogButton.OK && result.tag == "TAG_CATALOG_NEED_AUTHORIZATION" -> {
                    ActivityCompat.finishAffinity(requireActivity())
                    WelcomeActivity.start(requireContext())
                }
            }
        }

        // This is the view model's refreshSubject, not the fragment's; each of its emissions only
        // clears the search.
        refreshDisposable = catalogViewModel.refreshSubject.subscribe { clearSearch() }
    }

    private fun setupViewPager() {
        val count = catalogViewModel.getPageCount()

        // The adapter is built once per fragment, so a recreated view attaches the same instance
        // with the same pages.
        if (pagerAdapter == null) {
            pagerAdapter = CatalogPagerAdapter(count, childFragmentManager)
        }

        binding?.apply {
            pager.adapter = pagerAdapter
            tabs.setupWithViewPager(pager)
            pager.addOnPageChangeListener(this@CatalogFragment)

            // The indicator starts in page 0's brand color; onPageSelected repaints it on every
            // page change.
            val firstBrand = catalogViewModel.getBrandForPage(0)
            val color = ContextCompat.getColor(requireContext(), firstBrand.indicatorColor)
            tabs.setSelectedTabIndicatorColor(color)

            // Outside beam mode every tab shows its brand's small logo. In beam mode only the
            // brand's own tab gets one: index 0 for MIASNOV, and 1 for any other brand or none.
            when (!isBeamMode) {
                true -> { for (i in 0 until tabs.tabCount) {
                        val tab = tabs.getTabAt(i)
                        val imageView = ImageView(requireContext()).apply {
                            setImageResource(catalogViewModel.getBrandForPage(i).smallLogo)
                        }
                        tab?.customView = imageView
                    }
                }
                else -> {
                    val mainTabId = if (brand != Brand.MIASNOV) 1 else 0
                    val tabAt = tabs.getTabAt(mainTabId)
                    val mainTabView = ImageView(requireContext()).apply {
                        setImageResource(
                            catalogViewModel.getBrandForPage(mainTabId).smallLogo
                        )
                    }
                    tabAt?.setCustomView(mainTabView)
                }
            }
        }
    }

    // ================== Adapter ==================

    internal inner class CatalogPagerAdapter(
        pageCount: Int,
        fm: FragmentManager
    ) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Pages are built once in init, so getItem returns the same instances each time. The count
         * is read from the view model at call time, and getItem needs it to stay within the pages
         * built here. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the page in view RESUMED
         * and the others at most STARTED.
         */
        internal val fragments = mutableListOf<Fragment>()

        init {
            (0 until pageCount).forEach { position ->
                val fragment = when {
                    // Beam pages are product lists for the brand argument, and brand!! throws if
                    // the fragment was not made by newBeamInstance. Outside beam mode a page
                    // restored by childFragmentManager is reused, so getFragments returns the very
                    // instances on screen.
                    isBeamMode -> CatalogPageFragment.Factory.newProductListInstance(position, brand!!)
                    // уже созданная страница берётся по тегу FragmentPagerAdapter
                    else -> (childFragmentManager.findFragmentByTag("android:switcher:${R.id.lockable_pager}:$position")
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
            // Focus, not the click, opens the search and records the search-bar click; the click
            // listener only expands the iconified field.
            searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    catalogViewModel.openSearch()
                    analytic.trackEvent(AnalyticEvent.ElementClick.toString(), Bundle().apply {
                        putString(AnalyticParameters.Type.displayName, AnalyticParameters.SearchBar.displayName)
                    })
                }
            }
            searchView.setOnClickListener { searchView.isIconified = false }
            frameOne.setOnClickListener {
                analytic.trackEvent(AnalyticEvent.ElementClick.toString(), Bundle().apply {
                    putString(AnalyticParameters.Type.displayName, AnalyticParameters.SearchBarcode.displayName)
                })
                requireContext().openBarcodeScanner()
            }

            // Reads the SearchView's inner EditText by its AppCompat id. Text is written to
            // searchViewModel only after 600 ms with no change, so "abc" typed quickly produces
            // one write of "abc".
            searchDisposable = searchView.findViewById<EditText>(AppCompatR.id.search_src_text).textChanges()
                .debounce(600, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ text ->
                    searchViewModel.searchText = text
                }, { it.printStackTrace() })

            // On the first view searchViewModel is not yet set, because setupObservers runs later,
            // so this only reopens the search on a recreated view that still has text.
            if (::searchViewModel.isInitialized) {
                if (searchViewModel.searchText.isNotEmpty()) catalogViewModel.searchVisible.value = true
            }

            // The first hint follows the brand argument: OTDOHNI only for Brand.OTDOHNI, and
            // MIASNOV otherwise, including when there is no brand. onPageSelected switches it
            // later.
            if (!isBeamMode) {
                hintSearchSubscribe(
                    if (brand == Brand.OTDOHNI) HintSearch.OTDOHNI else HintSearch.MIASNOV
                )
            }
        }
    }

    private fun setupClickListeners() {
        binding?.apply {
            // Card taps are handled in order. Unauthorized mode gets the authorization dialog, and
            // a pickup basket with an order gets only a notice about the active order. With no
            // basket nothing happens; otherwise the basket setup sheet opens, prefilled from the
            // basket.
            card.setOnClickListener {
                if (unauthorizedMode) {
                    CatalogWithoutAuthorization.buildAuthorizationDialog(requireContext()).show(childFragmentManager, "ConfirmationDialog")
                    return@setOnClickListener
                }
                if (catalogViewModel.basket.value?.deliveryInfo?.isDelivery == false &&
                    catalogViewModel.basket.value?.masterId != null
                ) {
                    // The tag check stops a repeated tap from stacking a second notice.
                    if (childFragmentManager.findFragmentByTag("ConfirmationDialog") == null) {
                        catalogViewModel.basket.value?.masterId?.let { masterId ->
                            var orderNumber = masterId
                            // показываются только последние 5 символов номера
                            if (orderNumber.length > 4) {
                                // Shows the last five characters, so "123456789" becomes "56789";
                                // a five-character number stays whole, and shorter ones skip this
                                // step.
                                orderNumber = orderNumber.substring(orderNumber.length - 5, orderNumber.length)
                            }
                            ConfirmDialogFragment.Builder()
                                .setCancelVisible(false)
                                .setMessage(getString(R.string.catalog_active_order, orderNumber))
                                .build()
                                .show(childFragmentManager, "ConfirmationDialog")
                        }
                    }
                    return@setOnClickListener
                }
                val basket = catalogViewModel.basket.value ?: return@setOnClickListener
                val container = MethodPageContainer(
                    alcoInfoShow = basket.alcoInfoShow ?: false,
                    isEditAddrId = false
                )
                // With an order, the address, date and shop cannot be edited, and only the method
                // page the order uses stays editable: delivery locks pickup, and anything else
                // locks delivery.
                if (catalogViewModel.basket.value?.masterId != null) {
                    if (catalogViewModel.basket.value?.deliveryInfo?.isDelivery == true) {
                        container.isEditPickUp = false
                    } else {
                        container.isEditDelivery = false
                    }
                    container.isEditAddrId = false
                    container.isEditOrderDate = false
                    container.isEditShopId = false
                }
                val model = ViewModelProvider(
                    requireActivity(),
                    viewModelFactory
                )[SelectMethodViewModel::class.java]
                // A delivery order without a time slot reopens setup prefilled from the basket
                // address, with missing coordinates set to 0.0 and missing ids to 0; every other
                // case starts from new SelectedParameters.
                if (catalogViewModel.basket.value?.masterId != null &&
                    catalogViewModel.basket.value?.deliveryInfo?.isDelivery == true &&
                    catalogViewModel.basket.value?.orderDateInfo?.slot == null
                ) {
                    val address = catalogViewModel.basket.value?.deliveryInfo?.deliveryParameters?.destinationUserAddress
                    val point = Point(address?.lat ?: 0.0, address?.lng ?: 0.0)
                    model.selectedParameters.value.selectedParametersDelivery =
                        SelectedParameters.SelectedParametersDelivery(
                            address?.addrId ?: 0,
                            point,
                            address?.fullAddress ?: "",
                            catalogViewModel.basket.value?.orderDateInfo?.orderDate,
                            selectedShopId = address?.deliveryShopNum ?: 0,
                            addressShop = catalogViewModel.basket.value?.shop?.address,
                            isExpress = catalogViewModel.basket.value?.orderDateInfo?.slot?.isExpress
                        )
                    // The display date is formatted relative to the view model's server time, and
                    // only when the basket has an order date.
                    catalogViewModel.basket.value?.orderDateInfo?.orderDate?.let { orderDate ->
                        model.selectedParameters.value.selectedParametersDelivery?.displayDate =
                            orderDate.formatRelativeDate(true, model.serverTime.value)
                    }
                    model.selectedParameters.value.masterId = catalogViewModel.basket.value?.masterId
                } else {
                    model.selectedParameters.value = SelectedParameters()
                }
                // isDelivery falls back to false when unknown, and needSelectSlot repeats the
                // no-slot delivery-order test used for the prefill above.
                val hasActiveOrder = catalogViewModel.basket.value?.masterId != null
                val isDelivery = catalogViewModel.basket.value?.deliveryInfo?.isDelivery ?: false
                val needSelectSlot = catalogViewModel.basket.value?.masterId != null &&
                    catalogViewModel.basket.value?.deliveryInfo?.isDelivery == true &&
                    catalogViewModel.basket.value?.orderDateInfo?.slot == null
                model.setBasketSetupState(
                    BasketSetupBottomSheetStates.ShowBasketSetup(
                        isDelivery = isDelivery,
                        methodPageContainer = container,
                        orderSetupMode = isDelivery,
                        lockReplaceTime = needSelectSlot,
                        showAlcoWarning = hasActiveOrder
                    )
                )
                // For an active order the shop list holds only the basket's shop, marked as
                // the default.
                if (catalogViewModel.basket.value?.masterId != null) {
                    catalogViewModel.basket.value?.shop?.let { location ->
                        model.pickupShops.value = ShopsState(listOf(location.copy(isDefault = true)))
                    }
                }
                // Pushed last, once the shared SelectMethodViewModel holds the state, parameters
                // and shop list set above.
                fragmentNavigation.pushFragment(BasketSetupBottomSheet.createInstance())
            }
            // frameTwo, the voice button, is visible only while the query is empty (see
            // setupObservers); a recognized phrase reaches the field through voiceSearchLauncher.
            frameTwo.setOnClickListener {
                analytic.trackEvent(AnalyticEvent.ElementClick.toString(), Bundle().apply {
                    putString(AnalyticParameters.Type.displayName, AnalyticParameters.SearchVoice.displayName)
                })
                voiceSearchLauncher.launch()
            }
            // Runs the same scanner action and analytics event as frameOne.
            frameThree.setOnClickListener {
                analytic.trackEvent(AnalyticEvent.ElementClick.toString(), Bundle().apply {
                    putString(AnalyticParameters.Type.displayName, AnalyticParameters.SearchBarcode.displayName)
                })
                requireContext().openBarcodeScanner()
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) { }

    override fun onPageSelected(position: Int) {
        // Each page change repaints the indicator and tells the view model the new page. Outside
        // beam mode it also restarts the hint, MIASNOV for page 0 and OTDOHNI for any other page.
        val color = ContextCompat.getColor(requireContext(), catalogViewModel.getBrandForPage(position).indicatorColor)
        binding?.tabs?.setSelectedTabIndicatorColor(color)

        catalogViewModel.selectPageByIndex(position)

        if (!isBeamMode) {
            when {
                position == 0 -> hintSearchSubscribe(HintSearch.MIASNOV)
                else -> hintSearchSubscribe(HintSearch.OTDOHNI)
            }
            trackTabSelected(position)
        }
        // The beam state is published again on every page change, in both modes, so the page now
        // shown gets it.
        catalogViewModel.beamDraftState.value = catalogViewModel.beamDraftState.value
    }

    private fun trackTabSelected(position: Int) {
        // Page 0 is tracked as Meat, page 1 as Rest, and any other index with an empty section
        // name.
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
        // If the search is hidden but an earlier query was saved, back restores that query as the
        // search text and forgets it; otherwise back hides the search. searchViewModel must
        // already be set by setupObservers.
        searchViewModel.also {
            if (it.lastQuery.isNotEmpty() &&
                catalogViewModel.searchVisible.value == false) {
                it.searchText = it.lastQuery
                it.lastQuery = ""
            } else catalogViewModel.searchVisible.value = false
        }
        // The press is then offered to the page in view. The result is true only if that page is a
        // BackPressHandler and handled it.
        val currentFragment = binding?.let { pagerAdapter?.getItem(it.pager.currentItem) }
        return (currentFragment as? BackPressHandler)?.handleBackPress() == true
    }
}
