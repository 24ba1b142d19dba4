/*
 * Shows a two-column, paged grid of products for one category and reloads it when filters, the
 * basket, a deep link or a pull-to-refresh ask for it. Fragment arguments fix the category, an
 * optional brand and the beam flag, which are read once. onCreate loads the fragment-scoped
 * ProductListViewModel, and the items it publishes drive the grid, the empty text and a one-time
 * promotions sheet. An activity-scoped catalog view model shares filter state and the visibility
 * of the filter control with other screens. Subscriptions made in onStart go to stopDisposables,
 * while view observers are bound to the view lifecycle.
 */
package ru.renrevo.app.ui.catalog.product.list

import actions.ShowPromotionsBottomSheetAction
import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.binding.ProductsListFiltersBinding
import decor.GridSpacingDecoration
import app.dialog.ConfirmDialogFragment
import io.appmetrica.analytics.AppMetrica
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import app.api.BeamApi
import app.api.DeepLinkSubjects
import app.res.MainResourceIds
import app.res.StringIds
import ru.renrevo.app.core.extension.getRootParentFragment
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.invisible
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.extension.showPromotionsBottomSheet
import ru.renrevo.app.core.extension.visible
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseCatalogViewModel
import ru.renrevo.app.ui.catalog.BaseProductListFragment
import ru.renrevo.app.ui.catalog.BaseProductListViewModel
import ru.renrevo.app.ui.catalog.CatalogListViewModel
import ru.renrevo.app.ui.catalog.CatalogViewModel
import ru.renrevo.app.ui.catalog.filter.ProductFilterFragment
import ru.renrevo.app.ui.catalog.product.details.ProductDetailsFragment
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.app.ui.common.adapter.delegates.PromotionInfoData
import ru.renrevo.app.ui.delivery.dialog.SelectMethodViewModel
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.core.common.OpenDeepLink
import ru.renrevo.core.model.shop.Brand
import pagination.EndlessScrollListener
import java.time.LocalDateTime

class ProductListFragment : BaseProductListFragment<ProductsListFiltersBinding>() {
    override val viewModel: BaseProductListViewModel get() = productListViewModel
    /**
     * False when there are no arguments, so fragments made by newInstance are never in the beam
     * flow.
     */
    private val isBeam by lazy { arguments?.getBoolean("EXTRA_BEAM") ?: false }
    fun isBeamFlow(): Boolean = isBeam
    /**
     * Scoped to this fragment, so each list screen has its own paging and filter state.
     */
    private val productListViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ProductListViewModel::class.java)
    }
    /**
     * Defaults to 0 when there are no arguments; it also keys the filter lookup and the deep-link
     * match.
     */
    private val categoryId by lazy { arguments?.getInt("categoryId") ?: 0 }
    /**
     * The safe cast gives null if the argument is missing or is not a Brand.
     */
    private val brand by lazy { arguments?.getSerializable("EXTRA_BRAND") as? Brand }
    private lateinit var adapter: DelegateAdapter
    /**
     * Scoped to the activity, so filterVisibility and filterActive are shared with other
     * fragments. The beam flow uses CatalogViewModel and every other list uses
     * CatalogListViewModel.
     */
    private val catalogViewModel: BaseCatalogViewModel by lazy {
        if (isBeam) {
            ViewModelProvider(requireActivity(), viewModelFactory).get(CatalogViewModel::class.java)
        } else {
            ViewModelProvider(requireActivity(), viewModelFactory).get(CatalogListViewModel::class.java)
        }
    }
    @Inject lateinit var delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>
    @Inject lateinit var beamRepository: BeamApi
    @Inject lateinit var deepLink: DeepLinkSubjects
    @Inject lateinit var showPromotionsBottomSheetAction: ShowPromotionsBottomSheetAction
    /**
     * A BehaviorSubject replays its latest value to new subscribers, so an inset pushed before
     * onStart is still applied once onStart subscribes.
     */
    var bottomInsetSubject: BehaviorSubject<Int> = BehaviorSubject.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Brand, page index and beam flag are all set before reload(), so the first load already
        // uses them. In the beam flow the brand name also becomes the search query.
        brand?.let {
            productListViewModel.setSelectedBrand(it)
            if (isBeam) {
                productListViewModel.searchQuery.value = it.name
            }
        }
        // Created here, before onViewCreated, because setupRecyclerView attaches this adapter to
        // the list.
        adapter = DelegateAdapter(delegates)
        productListViewModel.pageIndex = categoryId
        productListViewModel.beamOnly = isBeam
        productListViewModel.reload()
        // Set back to true in onDestroy, so the shared flag stays false only while this fragment
        // exists.
        catalogViewModel.filterVisibility.setValue(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return (ProductsListFiltersBinding.inflate(inflater, container, false).also { binding = it }).root
    }
    override fun onDestroy() {
        catalogViewModel.filterVisibility.setValue(true)
        super.onDestroy()
    }
    override fun onStart() {
        super.onStart()
        // A pending deep link for this category is marked as read and applied to the list
        stopDisposables.add(deepLink.nestedLinkPairs()
            .subscribe({
                // Only LOADING is handled. READ and any other state fall to the empty branch, so
                // re-emitting the pair as READ does not reload the list again.
                when (it.first.first) {
                    OpenDeepLink.LOADING -> {
                        // The pair's second.first is a string id. It must parse to this fragment's
                        // categoryId, so other list fragments ignore the link.
                        if (it.second.first.toIntOrNull() == categoryId) {
                            if (it.second.first.toIntOrNull() != null) {
                                deepLink.nestedLinkPairs().onNext(OpenDeepLink.READ to it.first.second to it.second)
                                productListViewModel.categoryId = it.first.second
                                productListViewModel.reload()
                            }
                        }
                    }
                    else -> {}
                }
            }) {})
        // Keeps the filters button above the bottom inset; the padding is set after any layout pass the inset arrives in,
        // as one set during a layout pass is not measured
        stopDisposables.add(bottomInsetSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe {
            // Only the bottom padding changes, so the button's content sits above the inset.
            binding?.filtersButton?.setPadding(0, 0, 0, it)
        })
        // Draft progress is shown only in the beam flow, where newBeamInstance always supplies a
        // brand.
        if (isBeam && brand != null) {
            brand?.let { brand ->
                stopDisposables.add(beamRepository.observeDraftState(brand)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe { state ->
                        val maxItems = state.maxItems
                        val filledItems = state.filledItems
                        binding?.filterPanel?.title?.text = "$filledItems / $maxItems"
                        // The fill ratio becomes a whole percent. For example, 3 filled of 8 gives
                        // 0.375 × 100 = 37.5, and toInt truncates that to 37.
                        binding?.filterPanel?.progress?.progress = ((filledItems.toDouble() / maxItems) * 100).toInt()
                    })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // The screen-view event is sent only for the regular catalog list.
        if (!isBeam) {
            analytics.trackEvent(AnalyticEvent.View.toString(), Bundle().apply {
                putString(AnalyticParameters.ScreenType.displayName, AnalyticParameters.Category.displayName)
            })
        }
        binding?.swipeRefresh?.setOnRefreshListener {
            // The swipe spinner is cleared at once, and the separate progress view shows the load
            // that reload starts.
            binding?.swipeRefresh?.setRefreshing(false)
            productListViewModel.reload()
        }
        // The basket lives in an activity-scoped view model. Each successful basket update reloads
        // the list, and a failure shows its error message.
        observeInViewLifecycle(
            ViewModelProvider(requireActivity(), viewModelFactory).get(SelectMethodViewModel::class.java).basket
        ) { data ->
            when (data?.state) {
                DataState.LOADING -> binding?.progress?.show()
                DataState.SUCCESS -> {
                    binding?.progress?.hide()
                    productListViewModel.reload()
                }
                DataState.ERROR -> {
                    binding?.progress?.hide()
                    showFailureMessage(data?.error)
                }
                else -> {}
            }
        }
        observeInViewLifecycle(productListViewModel.itemsData) { data ->
            when (data?.state) {
                DataState.LOADING -> binding?.progress?.show()
                DataState.SUCCESS -> {
                    binding?.progress?.hide()
                    // A null data list on SUCCESS is treated as empty.
                    adapter.setItems(data?.data ?: emptyList())
                    if ((data?.data?.size ?: 0) > 0) {
                        binding?.titleText?.hide()
                        binding?.productsList?.visible()
                    } else {
                        // With no items, the grid is made invisible instead of hidden and the
                        // title text is shown in its place.
                        binding?.titleText?.show()
                        binding?.productsList?.invisible()
                    }
                    // The promotions sheet opens only if no PromoDialog is attached, the view
                    // model reports freshly loaded content, and the navigation's current fragment
                    // has the same class as this fragment's root parent. That last check keeps the
                    // sheet from opening while another screen is on top.
                    if (childFragmentManager.findFragmentByTag("PromoDialog") == null &&
                        productListViewModel.contentLoaded.value == true &&
                        fragmentNavigation.getCurrentFragment()?.javaClass?.name == getRootParentFragment()?.javaClass?.name
                    ) {
                        productListViewModel.promoDialogTemplate.value?.let {
                            // Falls back to the device clock when the view model has no current
                            // time.
                            fragmentNavigation.showPromotionsBottomSheet(showPromotionsBottomSheetAction, it, productListViewModel.getNow() ?: LocalDateTime.now())
                        }
                        // Clearing the flag inside the check means the sheet opens at most once
                        // per content load.
                        productListViewModel.contentLoaded.setValue(false)
                    }
                    // Set by the filter-update observer below, so only the first successful load
                    // after a filter change resets the scroll.
                    if (catalogViewModel.filterActive) {
                        // The cards laid out before are dropped: with a card of the new first product still in
                        // view, the staggered grid's scroll keeps its first laid-out card at the top, which
                        // after a sort is another product, and lays the new first one above the list.
                        adapter.notifyDataSetChanged()
                        binding?.productsList?.scrollToPosition(0)
                        catalogViewModel.filterActive = false
                    }
                }
                DataState.ERROR -> {
                    binding?.progress?.hide()
                    showFailureMessage(data?.error)
                }
                else -> {}
            }
        }
        observeInViewLifecycle(productListViewModel.filterCount) {
            // A null count shows as a badge of 0.
            binding?.filtersButton?.badge = it ?: 0
        }
        observeInViewLifecycle(catalogViewModel.getFilterUpdates()) {
            // The filter is looked up by this fragment's categoryId, then applied before
            // reloading. Marking filterActive afterwards makes the resulting SUCCESS scroll back
            // to the top.
            val filter = catalogViewModel.getFilterByCategory(categoryId)
            productListViewModel.applyFilter(filter)
            productListViewModel.reload()
            catalogViewModel.filterActive = true
        }
        if (isBeam) {
            // The draft progress panel that onStart fills is made visible only in the beam flow.
            binding?.filterPanel?.root?.visible()
        }
        binding?.filtersButton?.setOnClickListener {
            val event = AnalyticEvent.ClickScreenCatalog
            AppMetrica.reportEvent(event.toString(), event.buildParams(listOf(AnalyticParameters.SortAndFilterBot)))
            analytics.trackEvent(AnalyticEvent.ElementClick.toString(), Bundle().apply {
                putString(AnalyticParameters.Type.displayName, AnalyticParameters.Filters.displayName)
            })
            fragmentNavigation.pushFragment(
                if (isBeam) ProductFilterFragment.createBeamInstance(categoryId) else ProductFilterFragment.createInstance(categoryId)
            )
        }
    }

    /**
     * Opens the product's details instead of changing the list. It passes the beam flag and the
     * selected brand so the details screen stays in the same flow.
     */
    override fun onProductRemoved(item: ProductItem) {
        fragmentNavigation.pushFragment(
            ProductDetailsFragment.newInstance(
                item.product.id,
                isBeamFlow(),
                viewModel.selectedBrand,
                ProductDetailsFragment.Fragments.ProductList
            )
        )
    }

    override fun onActive() {
        // Stops any fling still in progress on the grid.
        binding?.productsList?.stopScroll()
    }

    override fun onPromotionInfoClicked(promotionInfoData: PromotionInfoData) {
        // The dialog has only an OK button, and it is shown as a child of this fragment.
        ConfirmDialogFragment.Builder()
            .setMessage(promotionInfoData.message)
            .setTitle(promotionInfoData.title)
            .setCancelVisible(false)
            .setOkButtonRes(MainResourceIds.okButtonTitle)
            .build()
            .show(childFragmentManager, "ConfirmationDialog")
    }

    private fun setupRecyclerView() {
        // Two columns stacked vertically. Cards of different heights fill whichever column is
        // shorter.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        val spacing = GridSpacingDecoration(requireContext(), 4, 16, StringIds.productGridDecoration)
        binding?.let { binding ->
            binding.productsList.addItemDecoration(spacing)
            // Lets RecyclerView.onDraw run, which is where item decorations draw.
            binding.productsList.setWillNotDraw(false)
            (binding.productsList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            binding.productsList.setLayoutManager(layoutManager)
            binding.productsList.setAdapter(adapter)
            // Loading the next page is left to the view model, so paging continues from the
            // current query and filter.
            val pagingListener = PagingListener(layoutManager, this)
            binding.productsList.addOnScrollListener(pagingListener)
        }
    }

    inner class PagingListener(manager: StaggeredGridLayoutManager, private val fragment: ProductListFragment): EndlessScrollListener(manager) {
        override fun onLoadMore() {
            // Called by EndlessScrollListener when scrolling nears the end of the loaded items.
            fragment.productListViewModel.loadNextPage()
        }
    }

    companion object Factory {
        /**
         * Puts no beam flag and no brand, so the fragment runs in the regular catalog flow.
         */
        fun newInstance(categoryId: Int) = ProductListFragment().apply {
            arguments = Bundle().apply {
                putInt("categoryId", categoryId)
            }
        }
        /**
         * The brand is stored as Serializable. In onCreate it becomes the selected brand and,
         * because the beam flag is set, the search query as well.
         */
        fun newBeamInstance(categoryId: Int, brand: Brand) = ProductListFragment().apply {
            arguments = Bundle().apply {
                putInt("categoryId", categoryId)
                putBoolean("EXTRA_BEAM", true)
                putSerializable("EXTRA_BRAND", brand)
            }
        }
    }
}
