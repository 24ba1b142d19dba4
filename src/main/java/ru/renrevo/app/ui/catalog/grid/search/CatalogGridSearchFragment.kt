/*
 * Shows search results for a query in a two-column staggered grid, with a Compose footer holding a
 * Products/Promotions tab switch whose labels carry result counts. A query comes from the fragment
 * arguments at creation, or later from a parent fragment that implements PromotionsState.
 * applyQuery writes that query back into the parent's search state and asks
 * CatalogGridSearchViewModel for results, or for history when the query is empty. The view model's
 * itemsData chooses between progress, grid and error cell, while the activity-scoped
 * SelectMethodViewModel basket toggles the progress view. Keyboard status shows or hides the
 * secondary button and the grid's bottom padding, and a tab click raises contentReady, which
 * scrolls the grid to the top once and then resets the flag.
 */
package ru.renrevo.app.ui.catalog.grid.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import commonres.CommonStringRes
import drawables.AppDrawables
import ru.renrevo.common.ui.basecompose.func.ErrorViewCell
import ru.renrevo.common.ui.core.RenreVoTheme
import app.analytics2.AnalyticsTracker
import cloud.galvenor.mobile_sdk.Galvenor
import app.ui.binding.ProductsComposeBinding
import decor.GridSpacingDecoration
import javax.inject.Inject
import pagination.EndlessScrollListener
import app.res.MainResourceIds
import app.res.StringIds
import ru.renrevo.app.core.extension.dpToPx
import ru.renrevo.app.core.extension.hideKeyboard
import ru.renrevo.app.core.extension.hideView
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.openBarcodeScanner
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.extension.showView
import ru.renrevo.app.core.platform.KeyboardObserver
import ru.renrevo.app.core.platform.KeyboardStatus
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseProductListFragment
import ru.renrevo.app.ui.catalog.grid.CatalogStates
import ru.renrevo.app.ui.catalog.product.subsectionswithproducts.adapter.StaggeredSubSectionsAdapter
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener
import ru.renrevo.app.ui.delivery.dialog.SelectMethodViewModel
import ru.renrevo.app.ui.promotions.PromotionsState
import ru.renrevo.app.ui.promotions.details.PromotionDetailsFragment
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.app.widgets.compose.SelectTab
import ru.renrevo.app.widgets.compose.renderTabLayout
import ru.renrevo.common.extensions.openLink
import ru.renrevo.common.extensions.registerResultListeners
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.core.model.promotion.PromotionType
import tracking.trackProductRemoved

/**
 * Implements the listener and action interfaces so the adapter and parent screens call back into
 * this fragment; several callbacks do nothing unless parentFragment is a PromotionsState.
 */
class CatalogGridSearchFragment : BaseProductListFragment<ProductsComposeBinding>(),
        PromotionItemListener,
        ProductClickListener,
        ProductPositionListener,
        ProductSelectListener,
        SearchQueryListener,
        CatalogGridSearchSectionActions,
        PromotionsSearchActions,
        CatalogGridSearchTabActions{

    /**
     * Injected before view creation; setupProductList attaches it to the grid and the itemsData
     * observer replaces its items.
     */
    @Inject
    lateinit var adapterProducts: StaggeredSubSectionsAdapter

    /**
     * Created on first access and scoped to this fragment, using the factory supplied by the base
     * class.
     */
    private val searchViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(CatalogGridSearchViewModel::class.java)
    }
    /**
     * Returns the same instance as searchViewModel, so the base class and this fragment share one
     * view model.
     */
    override val viewModel: CatalogGridSearchViewModel
        get() = searchViewModel

    /**
     * Read from the "QUERY" argument written by newInstance; null when the argument is absent.
     */
    private val query by lazy {
        arguments?.getString("QUERY")
    }

    /**
     * Safe cast yields null when the argument is missing or of another type, in which case
     * onCreate falls back to SelectTabSearch.Products.
     */
    private val selectedTab by lazy {
        arguments?.getSerializable("EXTRA_SELECTED_TAB") as? SelectTabSearch
    }

    /**
     * Assigned only when the host activity is an AppCompatActivity.
     */
    private lateinit var keyboardManager: KeyboardObserver

    companion object {
        /**
         * The bundle keys here must match the ones read by the lazy query and selectedTab
         * properties.
         */
        fun newInstance(query: String?, selectTab: SelectTabSearch?) =
            CatalogGridSearchFragment().apply {
                arguments = bundleOf(
                    "QUERY" to query,
                    "EXTRA_SELECTED_TAB" to selectTab
                )
            }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A non-empty query goes through applyQuery, so the parent's search field shows it too;
        // null or empty loads search history instead.
        if (!query.isNullOrEmpty()) {
            applyQuery(query ?: "")
        } else {
            searchViewModel.requestHistory()
        }

        requireActivity().run {
            if (this is AppCompatActivity) {
                keyboardManager = KeyboardObserver(this)
                // The subscription is kept in destroyDisposables; the empty error handler ignores
                // failures of the keyboard stream.
                destroyDisposables.add(keyboardManager.observeKeyboardStatus.subscribe(
                    { onKeyboardStatusChanged(it) }, {}))
            }
        }
        // Ensures selectedTab always holds a value before the view is built, because the footer's
        // tab state is seeded from it.
        selectedTab?.let {
            searchViewModel.selectedTab.value = it
        } ?: kotlin.run {
            searchViewModel.selectedTab.value = SelectTabSearch.Products
        }
    }

    /**
     * CLOSED hides the secondary button and clears padding; any other status shows the button and
     * adds 64dp of bottom padding to the grid while it is visible.
     */
    private fun onKeyboardStatusChanged(status: KeyboardStatus) {
        if (status == KeyboardStatus.CLOSED) {
            binding?.secondaryButton?.hideView()
            binding?.recyclerView?.apply {
                setPadding(0, 0, 0, 0)
            }
        } else {
            binding?.secondaryButton?.showView()
            binding?.recyclerView?.apply {
                setPadding(0, 0, 0, 64.dpToPx())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The base class's view is discarded; this binding's root is the fragment's view.
        binding = ProductsComposeBinding.inflate(inflater, container, false)


        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The grid and its adapter are set up before the observers below, so the first itemsData
        // success already has an adapter to fill.
        setupProductList()
        setupRefresh()

        binding?.secondaryButton?.setOnClickListener {
            onActionButtonClick(it)
        }

        // When that result key arrives, the query is re-read from the parent and the search rerun.
        registerResultListeners(listOf("BASKET_SETUP_NEW_DATA_AND_TIME")) { key, _ ->
            if (key == "BASKET_SETUP_NEW_DATA_AND_TIME") {
                syncQueryFromParent()
            }
        }

        // Local Compose state for the highlighted tab, seeded once from the view model and changed
        // only by tab clicks below.
        val selectTab = mutableStateOf(searchViewModel.selectedTab.value)

        binding?.footerComposeView?.setContent {
            // progressVisible drives both the visibility of the footer view itself and whether the
            // tab column is composed.
            val showTab = remember { mutableStateOf(searchViewModel.progressVisible.value ) }
            // Keyed on Unit, so the collection starts once when the content enters composition and
            // runs until it leaves.
            LaunchedEffect(key1 = Unit) {
                searchViewModel.progressVisible.collect {
                    binding?.footerComposeView?.apply {
                        if (it) showView() else hideView()
                    }
                    showTab.value = it
                }
            }
            // contentReady works as a one-shot signal: a true value scrolls the grid to the top,
            // and resetting it to false lets the next tab click trigger another scroll.
            LaunchedEffect(key1 = Unit) {
                searchViewModel.contentReady.collect {
                    if (it) {
                        binding?.recyclerView?.scrollToPosition(0)
                        searchViewModel.contentReady.value = false
                    }
                }
            }

            if (showTab.value) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(
                            bottomStart = 12.dp,
                            bottomEnd = 12.dp
                        ))
                        .background(backgroundColor(),
                            shape = RoundedCornerShape(
                                bottomStart = 12.dp,
                                bottomEnd = 12.dp
                            ))
                ) {
                    Spacer(modifier = Modifier.height(8.dp))
                    // Labels append counts from resultCounts, first for products and second for
                    // promotions; with counts (12, 3) the tabs read the products label plus "
                    // (12)" and the promotions label plus " (3)".
                    renderTabLayout(
                        stringResource(id = MainResourceIds.searchProductsTab) + " (${searchViewModel.resultCounts.value.first})",
                        stringResource(id = MainResourceIds.searchPromotionsTab) + " (${searchViewModel.resultCounts.value.second})",
                        if (selectTab.value == SelectTabSearch.Products) SelectTab.Left else SelectTab.Right) {
                        // Each branch logs the chosen category and updates both the local tab
                        // state and the view model's selectedTab; any other SelectTab value
                        // changes nothing.
                        when (it) {
                            SelectTab.Left -> {
                                AnalyticsTracker.logEvent(
                                    requireContext(),
                                    AnalyticEvent.SearchResultCategory.toString(),
                                    mapOf(AnalyticParameters.ClickSearchResultCategory.displayName to AnalyticParameters.Goods.displayName)
                                )
                                selectTab.value = SelectTabSearch.Products
                                searchViewModel.selectedTab.value = SelectTabSearch.Products
                            }
                            SelectTab.Right -> {
                                AnalyticsTracker.logEvent(
                                    requireContext(),
                                    AnalyticEvent.SearchResultCategory.toString(),
                                    mapOf(AnalyticParameters.ClickSearchResultCategory.displayName to AnalyticParameters.Actions.displayName)
                                )
                                selectTab.value = SelectTabSearch.Promotions
                                searchViewModel.selectedTab.value = SelectTabSearch.Promotions
                            }
                            else -> {}
                        }
                        // Set after every tab callback, including the else branch, so the grid
                        // scrolls to the top on each click.
                        searchViewModel.contentReady.value = true
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
        }

        // Scoped to the activity, so this basket state is shared with other fragments of the same
        // activity.
        val sharedViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(SelectMethodViewModel::class.java)
        observeInViewLifecycle(sharedViewModel.basket) { data ->
            when (data?.state) {
                DataState.LOADING -> {
                    binding?.progressView?.showView()
                }
                DataState.SUCCESS -> {
                    // The product list follows the loaded basket through the view model's
                    // basket subscription.
                    binding?.progressView?.hideView()
                }
                DataState.ERROR -> {
                    binding?.progressView?.hideView()
                    showFailureMessage(data?.error)
                }
                else -> {}
            }
        }

        // LOADING keeps the grid visible under the progress view; ERROR hides the grid and
        // composes a themed error cell in composeView instead.
        observeInViewLifecycle(searchViewModel.itemsData) { data ->
            binding?.let { binding ->
                when (data?.state) {
                    DataState.LOADING -> {
                        binding.progressView.showView()
                        binding.composeView.hideView()
                        binding.recyclerView.showView()
                    }
                    DataState.SUCCESS -> {
                        binding.progressView.hideView()
                        binding.composeView.hideView()
                        binding.recyclerView.showView()
                        // A null data list clears the grid by setting an empty list.
                        adapterProducts.setItems(data?.data ?: emptyList())
                    }
                    DataState.ERROR -> {
                        binding.progressView.hideView()
                        binding.recyclerView.hideView()
                        binding.composeView.showView()
                        binding.composeView.setContent {
                            RenreVoTheme {
                                Box(Modifier.fillMaxWidth().padding(top = 16.dp)) {
                                    ErrorViewCell(Modifier, AppDrawables.errorImage, stringResource(CommonStringRes.errorMessage))
                                }
                            }
                        }
                    }
                    else -> {}
                }
            }
        }

    }

    private fun setupProductList() {
        binding?.apply {
            // Two columns laid out vertically; the same layout manager is handed to the
            // endless-scroll listener below.
            val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            recyclerView.addItemDecoration(
                    GridSpacingDecoration(
                            requireContext(),
                            4,
                            16,
                            StringIds.gridSpacing))
            recyclerView.setWillNotDraw(false)
            (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapterProducts
            // Paging is requested only while the Products tab is selected; scrolling the
            // Promotions tab never calls loadMore.
            recyclerView.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
                override fun onLoadMore() {
                    if (searchViewModel.selectedTab.value == SelectTabSearch.Products) {
                        searchViewModel.loadMore()
                    }
                }
            })
        }
    }

    /**
     * When the parent is a PromotionsState, the current query is logged as a product search result
     * and saved to history before removal is tracked; a missing code is sent as an empty string
     * and a missing price as 0.0, then the base class handles the removal.
     */
    override fun onProductRemoved(item: ProductItem) {
        (parentFragment as? PromotionsState)?.let {
            AnalyticsTracker.EcommerceTracker.viewSearchResults(
                requireContext(),
                it.searchQuery.value.text,
                AnalyticParameters.Product.displayName
            )

            searchViewModel.saveHistory(it.searchQuery.value.text)
        }
        Galvenor.trackProductRemoved(
            requireContext(),
            item.product.nsiCode.orEmpty(),
            item.product.dataPrice?.price ?: 0.0
        )
        super.onProductRemoved(item)
    }

    private fun setupRefresh() {
        binding?.let { binding ->
            binding.refreshLayout.setOnRefreshListener { onPullRefresh(binding) }
        }
    }

    /**
     * The refresh spinner is cleared at once; loading progress is shown through itemsData instead.
     */
    private fun onPullRefresh(binding: ProductsComposeBinding) {
        binding.refreshLayout.isRefreshing = false
        syncQueryFromParent()
    }

    /**
     * Does nothing unless the parent is a PromotionsState; an empty parent query loads history,
     * otherwise the query is applied again.
     */
    private fun syncQueryFromParent() {
        (parentFragment as? PromotionsState)?.let {
            if (it.searchQuery.value.text.isEmpty()) {
                searchViewModel.requestHistory()
            } else {
                applyQuery(it.searchQuery.value.text)
            }
        }
    }

    /**
     * Entry point for queries submitted from outside, going through the same path as the initial
     * query.
     */
    override fun submitQuery(query: String) {
        applyQuery(query)
    }

    /**
     * Opens the deep link for the chosen type, hides the keyboard and clears the parent's search.
     */
    override fun onTabSelected(type: SelectTabSearch) {
        when (type) {
            SelectTabSearch.Promotions -> openLink("exampleapp://offers")
            SelectTabSearch.Products -> openLink("exampleapp://catalogtab/rest")
        }
        binding?.composeView?.let { requireActivity().hideKeyboard(it) }
        (parentFragment as? PromotionsState)?.clearSearch()
    }

    /**
     * The header is logged as the event parameter, then the promotion id is handed to the view
     * model to add to favorites.
     */
    override fun onPromotionHeaderClick(id: String, header: String) {
        val event = AnalyticEvent.SaveActionsShort
        AnalyticsTracker.logEvent(requireContext(), event.toString(), event.buildParams(listOf(header)))
        searchViewModel.addPromotionToFavorites(id)
    }

    /**
     * Logs the query as a category result and saves it to history, then clears the search text and
     * focus before navigating.
     */
    override fun openCategory(categoryId: Int) {
        (parentFragment as? PromotionsState)?.let {
            AnalyticsTracker.EcommerceTracker.viewSearchResults(
                requireContext(),
                it.searchQuery.value.text,
                AnalyticParameters.Category.displayName
            )
            searchViewModel.saveHistory(it.searchQuery.value.text)
            it.searchQuery.value = TextFieldValue()
            it.isSearchFocused.value = false
            it.currentState.apply {
                // Builds a new list with the sub-section state appended rather than mutating the
                // old one, so the parent's state holder receives a new value.
                value = value + CatalogStates.SubSectionsWithProductList(categoryId, isSsgMode = false)
            }
        }
    }

    /**
     * Public so callers outside this class can run a search through the same steps as onCreate,
     * submitQuery and the refresh path.
     */
    fun applyQuery(query: String) {
        (parentFragment as? PromotionsState)?.let {
            (it.currentState.value.last() as? CatalogStates.Search)?.query = query
            // The cursor is placed after the last character, so "milk" gives TextRange(4) and
            // typing continues at the end.
            it.searchQuery.value = TextFieldValue(query, TextRange(query.length))

            if (it.isSearchFocused.value == false) {
                it.isSearchFocused.value = true
            }
        }
        // The request still runs when there is no PromotionsState parent; only the parent updates
        // above are skipped.
        if (query.isEmpty()) {
            searchViewModel.requestHistory()
        } else {
            searchViewModel.requestResult(query)
        }
    }

    override fun onPromotionClick(id: String, type: PromotionType) {
        // Opens promotion details with Search as the source parameter.
        fragmentNavigation.pushFragment(
            PromotionDetailsFragment.newInstance(id, type, AnalyticParameters.Search.displayName)
        )
    }

    /**
     * Bound to the secondary button, which is visible only while the keyboard is not reported
     * CLOSED.
     */
    private fun onActionButtonClick(view: View) =
        requireContext().openBarcodeScanner()
}
