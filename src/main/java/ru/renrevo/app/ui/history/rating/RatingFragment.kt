/*
 * Shows a paged list of rated products, turning each rating into a product item that carries its
 * basket quantity and drawing the items through the injected adapter. Filters come from two
 * places: a brand or group-filter string in the arguments, applied only while the view model is
 * fresh, and an activity-scoped filters subject whose RatingsFilters replace the view model's
 * filters and restart paging. Ratings state is observed, converted into itemsData and then drawn
 * from itemsData, so loading, success and error handling run in both observers. Scrolling near the
 * end requests the next page, and pull to refresh restarts from the first page.
 */
package ru.renrevo.app.ui.history.rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.api.PurchasesApi
import app.basket.findBasketItem
import databinding.RatingScreenBinding
import ratinglist.ItemClickListener
import app.dialog.ConfirmDialogFragment
import app.adapter.DiffItem
import pagination.EndlessScrollListener
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.goneView
import ru.renrevo.app.core.extension.hideView
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.showView
import ru.renrevo.app.core.extension.visibleView
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseProductListFragment
import ru.renrevo.app.ui.catalog.product.details.ProductDetailsFragment
import ru.renrevo.app.ui.common.adapter.delegates.LoadingViewItem
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.app.ui.common.adapter.delegates.PromotionInfoData
import ru.renrevo.app.ui.history.purchases.filters.list.FiltersSubjectViewModel
import ru.renrevo.app.ui.history.purchases.filters.list.HistoryFiltersFragment
import ru.renrevo.core.model.filter.BrandsFilters
import ru.renrevo.core.model.filter.KpiFilter
import ru.renrevo.core.model.filter.MiasnovFilter
import ru.renrevo.core.model.filter.OtdohniFilter
import ru.renrevo.core.model.filter.RatingsFilters
import ru.renrevo.core.model.rating.Rating
import ru.renrevo.core.model.shop.Brand
import javax.inject.Inject

class RatingFragment : BaseProductListFragment<RatingScreenBinding>(),
    ItemClickListener, ProductClickListener {

    @Inject
    lateinit var adapter: RatingAdapter
    @Inject
    lateinit var service: DateFormatter
    @Inject
    lateinit var historyRepository: PurchasesApi

    /**
     * The as? cast gives null both when the key is absent and when the stored value is not a
     * Brand.
     */
    private val brand: Brand? by lazy { arguments?.getSerializable(EXTRA_BRAND) as? Brand }
    /**
     * Each brand is matched against this string by substring, not by exact token.
     */
    private val groupFilters: String? by lazy { arguments?.getString(EXTRA_GROUP_FILTERS) }

    /**
     * Fragment-scoped, so the same instance survives recreation and keeps its pages and filters.
     */
    override val viewModel: RatingViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(RatingViewModel::class.java)
    }

    companion object {
        private const val EXTRA_BRAND = "EXTRA_BRAND"
        private const val EXTRA_GROUP_FILTERS = "EXTRA_GROUP_FILTERS"

        /**
         * Only non-null values are stored, so a missing key reads back as null in the lazy
         * properties above.
         */
        fun newInstance(groupFilters: String?, brand: Brand?): RatingFragment {
            val fragment = RatingFragment()
            val args = Bundle()
            if (groupFilters != null) {
                args.putString(EXTRA_GROUP_FILTERS, groupFilters)
            }
            if (brand != null) {
                args.putSerializable(EXTRA_BRAND, brand)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A view model kept across a recreation has paged already and holds the user's filters.
        val freshViewModel = viewModel.pageNumber == null

        // Exactly one brand filter ends up enabled, e.g. Brand.KP gives kpiFilter true and the
        // other two false; the existing filters object is changed in place and then assigned back.
        brand?.takeIf { freshViewModel }?.let {
            val filters = viewModel.filters.apply {
                brands = BrandsFilters(
                    miasnovFilter = MiasnovFilter(it == Brand.MIASNOV),
                    otdohniFilter = OtdohniFilter(it == Brand.OTDOHNI),
                    kpiFilter = KpiFilter(it == Brand.KP)
                )
            }
            viewModel.filters = filters
        }

        // Runs after the brand block, so when both arguments are given these BrandsFilters win. A
        // string containing the values of two brands enables both of them.
        groupFilters?.takeIf { freshViewModel }?.let {
            val filters = viewModel.filters.apply {
                brands = BrandsFilters(
                    miasnovFilter = MiasnovFilter(it.contains(Brand.MIASNOV.value)),
                    otdohniFilter = OtdohniFilter(it.contains(Brand.OTDOHNI.value)),
                    kpiFilter = KpiFilter(it.contains(Brand.KP.value))
                )
            }
            viewModel.filters = filters
        }

        // Paging is restarted only for a fresh view model; a restored one keeps the pages it
        // already loaded.
        if (freshViewModel) viewModel.resetPages()

        // Scoped to the activity so the pushed filters screen and this fragment share one subject.
        val filtersSubjectViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
            FiltersSubjectViewModel::class.java
        )

        // The subscription lives until destroy; errors go to an empty handler and are dropped, and
        // filter types other than RatingsFilters are ignored.
        destroyDisposables.add(
            filtersSubjectViewModel.filtersSubject.subscribe({
                if (it is RatingsFilters) {
                    // The new filters are stored in the repository before the view model picks
                    // them up and pages again from the start.
                    historyRepository.setRatingsFilters(it)
                    viewModel.filters = it
                    viewModel.resetPages()
                    // This flag makes the next successful ratings result scroll to the top once.
                    viewModel.isLoading = true
                }
            }, {})
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RatingScreenBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val linearLayoutManager = LinearLayoutManager(context)
        binding?.run {
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.adapter = adapter
            recyclerView.setWillNotDraw(false)
            (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            // A null total count shows as a zero badge.
            observeInViewLifecycle(viewModel.totalCount) {
                btnFilterHistoryRating.badge = it ?: 0
            }

            // Opens the filters screen with the current filters and date range; its result comes
            // back through the filters subject subscribed in onCreate.
            btnFilterHistoryRating.setOnClickListener {
                fragmentNavigation.pushFragment(
                    HistoryFiltersFragment.newInstance(
                        filters = viewModel.filters,
                        dateStart = viewModel.startDate.value,
                        dateEnd = viewModel.endDate.value
                    )
                )
            }

            // Ratings are turned into product items in handleRatings and written to productsState,
            // which handleProducts then draws. productsState is the view model's itemsData, which its
            // basket sync also updates.
            observeInViewLifecycle(viewModel.ratingsState, this@RatingFragment::handleRatings)
            observeInViewLifecycle(viewModel.itemsData, this@RatingFragment::handleProducts)
            // The swipe spinner is dismissed at once; progress is then shown through the LOADING
            // state.
            refreshLayout.setOnRefreshListener {
                refreshLayout.isRefreshing = false
                viewModel.resetPages()
            }
            val scrollListener = LoadMoreListener(linearLayoutManager)
            recyclerView.addOnScrollListener(scrollListener)
        }
    }

    /**
     * On LOADING, page 1 shows the full-screen progress while later pages append a LoadingViewItem
     * row. On SUCCESS the adapter list is replaced, null data giving an empty list. On ERROR the
     * list is cleared, the error layout is shown and the filter button and empty view are hidden.
     */
    private fun handleProducts(data: Data<List<DiffItem>>?) {
        binding?.run {
            when (data?.state) {
                DataState.LOADING -> {
                    if (viewModel.pageNumber == 1) {
                        progress.visibleView()
                    } else {
                        adapter.add2(LoadingViewItem)
                    }
                }
                DataState.SUCCESS -> {
                    progress.hideView()
                    errorLayout.goneView()
                    val items = data.data ?: emptyList()
                    adapter.setItems(items)
                }
                DataState.ERROR -> {
                    progress.hideView()
                    adapter.setItems(emptyList())
                    errorLayout.showView()
                    btnFilterHistoryRating.goneView()
                    empty.goneView()
                    errorLayout.failure = data.error
                }
                else -> Unit
            }
        }
    }

    /**
     * Loading and error are handled as in handleProducts; on success the ratings are mapped to
     * ProductItems and handed on through itemsData instead of reaching the adapter directly.
     */
    private fun handleRatings(data: Data<List<Rating>>?) {
        binding?.run {
            when (data?.state) {
                DataState.LOADING -> {
                    if (viewModel.pageNumber == 1) {
                        progress.visibleView()
                    } else {
                        adapter.add2(LoadingViewItem)
                    }
                }
                DataState.SUCCESS -> {
                    val ratings = data.data
                    val items = ratings?.map { rating ->
                        val basketItem = viewModel.basket.findBasketItem(rating.product.id)
                        // With basket sync on, the pack quantity is preferred over quantityExt,
                        // e.g. quantityPack null and quantityExt 3 gives 3. With sync off, every
                        // item shows 0.
                        val quantity = if (viewModel.shouldSyncBasket()) {
                            basketItem?.quantityPack ?: basketItem?.quantityExt ?: 0
                        } else {
                            0
                        }

                        // Pack mode is set only when the quantity came from quantityPack, so a
                        // quantity taken from quantityExt is not in pack mode.
                        val useQuantityStep =
                            (viewModel.shouldSyncBasket() && basketItem?.quantityPack != null)
                        ProductItem(
                            product = rating.product,
                            visibleInfo = arrayListOf(ProductItem.VisibleInfo.MAIN_INFO),
                            quantity = quantity,
                            quantityInPackMode = useQuantityStep
                        )
                    }
                    // Writing itemsData hands the items to handleProducts through its observer,
                    // which hides the progress and fills the adapter; null ratings become an empty
                    // list.
                    viewModel.itemsData.value = Data(DataState.SUCCESS, data = items.orEmpty())
                    // The view model's items list is cleared before it is refilled, so each page
                    // result replaces the previous items and nothing is duplicated.
                    viewModel.itemsData.value?.data?.let { productItems ->
                        viewModel.items.clear()
                        viewModel.addItems(productItems)
                    }

                    // The empty view is shown only for a non-null empty list; null ratings hide
                    // it.
                    empty.visibility =
                        if (ratings?.isEmpty() == true) View.VISIBLE else View.GONE
                    btnFilterHistoryRating.showView()
                    // Scrolls to the top once after a filter change; the flag is cleared so later
                    // pages keep the scroll position.
                    if (viewModel.isLoading) {
                        recyclerView.scrollToPosition(0)
                        viewModel.isLoading = false
                    }
                }
                DataState.ERROR -> {
                    progress.hideView()
                    adapter.setItems(emptyList())
                    errorLayout.showView()
                    btnFilterHistoryRating.goneView()
                    empty.goneView()
                    errorLayout.failure = data.error
                }
                else -> Unit
            }
        }
    }

    /**
     * Passes this fragment's brand argument, which may be null, and the ratings category name as
     * the previous screen title.
     */
    override fun onProductClick2(item: ProductItem) {
        fragmentNavigation.pushFragment(
            ProductDetailsFragment.newInstance(
                productId = item.product.id,
                isBeam = false,
                brand = brand,
                titlePrevious = getString(MainResourceIds.ratingsCategoryName),
            )
        )
    }

    /**
     * Linear search over the ratings currently loaded; returns null when no ratings are loaded or
     * none matches the id.
     */
    override fun findRating(productId: String): Rating? {
        return viewModel.ratingsState.value?.data?.firstOrNull { it.product.id == productId }
    }

    /**
     * An information dialog with only an OK button.
     */
    override fun onPromotionInfoClicked(promotionInfoData: PromotionInfoData) {
        ConfirmDialogFragment.Builder()
            .setTitle(promotionInfoData.title)
            .setMessage(promotionInfoData.message)
            .setCancelVisible(false)
            .setOkButtonRes(MainResourceIds.okButtonText)
            .build()
            .show(childFragmentManager, "ConfirmationDialog")
    }

    /**
     * Inner class so it can reach the fragment's viewModelFactory.
     */
    inner class LoadMoreListener(layoutManager: LinearLayoutManager) :
        EndlessScrollListener(layoutManager) {

        /**
         * Asking the provider with the same owner returns the same fragment-scoped RatingViewModel
         * that viewModel holds.
         */
        override fun onLoadMore() {
            ViewModelProvider(this@RatingFragment, viewModelFactory)
                .get(RatingViewModel::class.java)
                .loadNextPage()
        }
    }
}
