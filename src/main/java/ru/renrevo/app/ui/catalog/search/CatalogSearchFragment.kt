/*
 * Drives a catalog search screen that uses one binding with two lists: primaryList shows paged
 * search results and secondaryList shows search history. onViewCreated configures the
 * activity-scoped view models, builds both adapters and then observes the search view model's
 * totalCount, loadingState, searchHistory and results streams. These observers swap the visible
 * list, reset the scroll position, show progress and report failures. User actions return through
 * the three listener interfaces, which forward queries and category choices to the catalog view
 * model or push a product details screen. A keyboard subscription adds bottom padding to both
 * lists while the keyboard is open and is cleared in onDestroyView.
 */
package ru.renrevo.app.ui.catalog.search

import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.SparseArrayCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import categories.CategoryItem
import cloud.galvenor.mobile_sdk.Galvenor
import commonres.CommonStringRes
import javax.inject.Inject
import marketing.trackProductView
import pagination.EndlessScrollListener
import ru.renrevo.app.core.extension.dpToPx
import ru.renrevo.app.core.extension.gone
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.invisible
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showMessage
import ru.renrevo.app.core.extension.visible
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.core.platform.KeyboardObserver
import ru.renrevo.app.core.platform.KeyboardStatus
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseCatalogViewModel
import ru.renrevo.app.ui.catalog.CatalogListViewModel
import ru.renrevo.app.ui.catalog.CatalogViewModel
import ru.renrevo.app.ui.catalog.product.details.ProductDetailsFragment
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.error.NetworkFailure
import ru.renrevo.core.model.shop.Brand
import search.ui.HistoryItem
import search.ui.NothingFoundItem
import search.ui.SearchCategoryListener
import search.ui.SearchHistoryListener
import search.ui.SearchProductListener
import app.res.MainResourceIds
import app.analytics2.AnalyticsTracker.EcommerceTracker
import app.ui.binding.RecyclerListBinding2

/**
 * Acts as the listener for product, category and history clicks, so these three interfaces are the
 * screen's only input paths apart from swipe refresh and scrolling.
 */
class CatalogSearchFragment : BindingFragment<RecyclerListBinding2>(),
    SearchProductListener,SearchCategoryListener, SearchHistoryListener {

    @Inject
    lateinit var analytic : AnalyticsTracker

    /**
     * A single injected delegate set renders both adapters, so results and history items share the
     * same view types.
     */
    @Inject
    lateinit var adapterDelegates : SparseArrayCompat<AdapterDelegate<DiffItem>>

    companion object {

        private const val EXTRA_BEAM = "EXTRA_BEAM"
        private const val EXTRA_BRAND = "EXTRA_BRAND"

        // Without arguments, isBeamMode reads false and brand reads null, so catalogViewModel
        // resolves to CatalogListViewModel.
        fun newInstance(): CatalogSearchFragment {
            return CatalogSearchFragment()
        }

        // Sets the beam flag together with the brand; onViewCreated then passes the brand to
        // searchViewModel and turns on its filter.
        fun newInstanceWithBrand(brand: Brand): CatalogSearchFragment {
            val fragment = CatalogSearchFragment()
            val args = Bundle().apply {
                putBoolean(EXTRA_BEAM, true)
                putSerializable(EXTRA_BRAND, brand)
            }
            fragment.arguments = args
            return fragment
        }

    }

    private val isBeamMode by lazy {
        arguments?.getBoolean(EXTRA_BEAM) ?: false
    }

    private val brand by lazy {
        // The safe cast yields null when the bundle, the key or a Brand value is absent.
        arguments?.getSerializable(EXTRA_BRAND) as? Brand
    }

    // Shared view model
    private val catalogViewModel: BaseCatalogViewModel by lazy {
        // Being lazy, the model is chosen on first access and stays fixed; both models are scoped
        // to the activity, so other fragments of that activity asking for the same class get the
        // same instance.
        if(isBeamMode) {
            ViewModelProvider(requireActivity(), viewModelFactory)[CatalogViewModel::class.java]
        } else {
            ViewModelProvider(requireActivity(), viewModelFactory)[CatalogListViewModel::class.java]
        }
    }

    private val searchViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(CatalogSearchViewModel::class.java)
    }

    /**
     * The header item in the history list and the analytics calls both use this text.
     */
    override fun getCategoryQuery(): String = searchViewModel.searchText

    private lateinit var adapterSearchResults: DelegateAdapter

    private lateinit var adapterSearchHistory: DelegateAdapter

    /**
     * Holds only the keyboard subscription; it is cleared rather than disposed, so it can be
     * reused when the view is created again.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val viewBinding = RecyclerListBinding2.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The brand and filter are set before anything else in this method calls into
        // searchViewModel.
        if (isBeamMode) {
            searchViewModel.brand = brand
            searchViewModel.filterEnabled = true
        }

        searchViewModel.loadSearchHistory()

        // History is visible at first; results replace it only once totalCount reports a positive
        // value.
        initRecyclerVisibility()

        // Both lateinit adapters must exist before the observers below, which call setItems on
        // them.
        setupSearchResults()
        setupSearchHistory()

        binding?.apply {

            swipeRefresh.setOnRefreshListener {
                // The swipe spinner stays on until the results stream reports SUCCESS or ERROR.
                searchViewModel.resetPaging()
            }

            observeInViewLifecycle(this@CatalogSearchFragment, searchViewModel.totalCount) {
                // Null counts are ignored. For example, a count of 0 shows the history list,
                // topped by the NothingFoundItem when the query is non-empty.
                if (it != null) {
                    if (it > 0) {
                        secondaryList.hide()
                        primaryList.show()
                    } else {
                        secondaryList.show()
                        primaryList.hide()
                    }
                }
            }

            observeInViewLifecycle(this@CatalogSearchFragment, searchViewModel.loadingState) {
                // A true value scrolls the results back to the top, so a new result set starts
                // from its first row.
                if (it == true) {
                    primaryList.layoutManager?.scrollToPosition(0)
                }
            }

            observeInViewLifecycle(this@CatalogSearchFragment, searchViewModel.searchHistory) {
                if (it != null) {
                    // For example, three stored queries with non-empty search text give four
                    // items: NothingFoundItem followed by three HistoryItem entries.
                    val items = it.map { HistoryItem(it.query) }.toMutableList<DiffItem>()
                    insertHeaderItem(items)
                    adapterSearchHistory.setItems(items)
                    if (getCategoryQuery().isNotEmpty()) {
                        secondaryList.scrollToPosition(0)
                    }
                }
            }

            observeInViewLifecycle(this@CatalogSearchFragment, searchViewModel.results) {
                when (it?.state) {
                    DataState.LOADING -> {
                        // Skips the central progress view while the pull-to-refresh spinner is
                        // already showing.
                        if (!swipeRefresh.isRefreshing) {
                            progress.visible()
                        }
                    }
                    DataState.SUCCESS -> {
                        swipeRefresh.setRefreshing(false)
                        progress.gone()
                        adapterSearchResults.setItems(it.data.orEmpty())
                        val event = Bundle()
                        event.putString(AnalyticParameters.ScreenType.displayName, AnalyticParameters.Search.displayName)

                        // A view event is sent on every SUCCESS emission, including those that
                        // follow loadNextPage.
                        analytic.trackEvent(AnalyticEvent.View.toString(),event)
                    }
                    DataState.ERROR -> {
                        swipeRefresh.setRefreshing(false)
                        progress.gone()
                        // A null error shows no message.
                        showFailure(it.error)
                    }
                    else -> Unit
                }
            }

            // check keyboard state and adjust lists according to it
            val activity = (requireActivity() as AppCompatActivity)
            val keyboardObserver = KeyboardObserver(activity)
            // Clearing first keeps repeated view creation from stacking several keyboard
            // subscriptions.
            disposables.clear()

            disposables.add(
                keyboardObserver.observeKeyboardStatus.subscribe { status ->
                    when (status) {
                        KeyboardStatus.OPEN -> {
                            // Both lists get the same 50dp bottom padding, so the one that is
                            // visible is adjusted either way.
                            primaryList.setPadding(0, 0, 0, 50.dpToPx())
                            secondaryList.setPadding(0, 0, 0, 50.dpToPx())
                        }
                        KeyboardStatus.CLOSED -> {
                            primaryList.setPadding(0, 0, 0, 0)
                            secondaryList.setPadding(0, 0, 0, 0)
                        }
                    }
                }
            )
        }

    }

    override fun onDestroyView() {
        // Clearing before the view goes away stops the handler, which holds references to this
        // view's lists.
        disposables.clear()
        super.onDestroyView()
    }

    private fun initRecyclerVisibility() {
        binding?.secondaryList?.show()
        binding?.primaryList?.hide()
    }

    private fun setupSearchResults(){
        adapterSearchResults = DelegateAdapter(adapterDelegates)
        binding?.primaryList?.adapter = adapterSearchResults
        val mLayoutManager = LinearLayoutManager(context)
        binding?.primaryList?.layoutManager = mLayoutManager
        // The listener calls onLoadMore as the list scrolls, and the view model appends the next
        // page of results.
        val scrollListener = object : EndlessScrollListener(mLayoutManager) {
            override fun onLoadMore() {
                searchViewModel.loadNextPage()
            }
        }
        binding?.primaryList?.addOnScrollListener(scrollListener)
    }

    private fun insertHeaderItem(items: MutableList<DiffItem>) {
        // With an empty query, the history list shows only HistoryItem entries and no header.
        if (getCategoryQuery().isNotEmpty()) {
            items.add(0, NothingFoundItem())
        }
    }

    private fun showFailure(failure: Failure?) {
        failure?.let {
            when (it) {
                is NetworkFailure -> {
                    showMessage(getString(MainResourceIds.networkError))
                }
                else -> {
                    showMessage(getString(CommonStringRes.commonError))
                }
            }
        }
    }

    private fun setupSearchHistory(){
        adapterSearchHistory = DelegateAdapter(adapterDelegates)
        binding?.secondaryList?.adapter = adapterSearchHistory
        binding?.secondaryList?.layoutManager = LinearLayoutManager(context)
    }

    //SearchHistoryListener
    override fun onHistoryQueryClicked(query: String) {
        // A history click goes to the catalog view model, not to searchViewModel.
        catalogViewModel.setSearchQuery(query)
    }

    //SearchProductListener
    override fun onProductClicked(productId: String, price: Double, nsiCode: String) {

        // The product click is tracked with the product label before navigating.
        EcommerceTracker.viewSearchResults(requireContext(),getCategoryQuery(), AnalyticParameters.Product.displayName)
        Galvenor.trackProductView(requireContext(),nsiCode,price)

        fragmentNavigation.pushFragment(
            ProductDetailsFragment.newInstance(
                productId, isBeamMode, brand, ProductDetailsFragment.Fragments.CatalogSearch,
                titlePrevious = getString(MainResourceIds.searchTitle)
            )
        )
        // The search content is hidden under the pushed details screen; this method does not make
        // it visible again.
        binding?.contentLayout?.invisible()
    }

    // SearchCategoryListener
    override fun onCategorySelected(categoryItem: CategoryItem) {
        EcommerceTracker.viewSearchResults(requireContext(),getCategoryQuery(), AnalyticParameters.Category.displayName)
        catalogViewModel.selectCategoryOnMatchingPage(categoryItem.id, categoryItem.title)
        // Stores the current text as lastQuery before the search view is hidden.
        searchViewModel.lastQuery = searchViewModel.searchText
        // Setting this to false hides the search view once the category has been selected on its
        // page.
        catalogViewModel.searchVisible.value = false
    }
}
