/*
 * Shows a catalog product list with subsections in a two-column staggered grid and sends user
 * actions back to its parent catalog container. Launch arguments are read lazily, passed to
 * ProductListWithSubSectionsViewModel in onCreate, and followed by a first reload. The itemsData
 * observer switches between the progress view, the RecyclerView and a Compose error or empty view,
 * and the scroll listener asks the view model for further pages. Navigation works by appending
 * CatalogStates to the parent's currentState list. An activity-scoped SelectMethodViewModel and a
 * fragment result both trigger a reload after delivery settings change.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts

import android.os.Bundle
import app.analytics2.AnalyticsTracker.EcommerceTracker
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import io.appmetrica.analytics.AppMetrica
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.analytics.AnalyticsTracker
import actions.ShowPromotionsBottomSheetAction
import pagination.EndlessScrollListener
import app.ui.binding.ProductsComposeBinding
import drawables.AppDrawables
import commonres.CommonStringRes
import decor.GridSpacingDecoration
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.hideView
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showView
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.data.models.error.tryToExtractErrorMsg
import ru.renrevo.app.core.extension.showPromotionsBottomSheet
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.domain.model.EmptyProducts
import ru.renrevo.app.ui.catalog.BaseProductListFragment
import ru.renrevo.app.ui.catalog.grid.CatalogGridContainerFragment
import ru.renrevo.app.ui.catalog.grid.CatalogStates
import ru.renrevo.app.ui.catalog.grid.search.EmptyState
import ru.renrevo.app.ui.catalog.product.subsectionswithproducts.adapter.StaggeredSubSectionsAdapter
import ru.renrevo.app.ui.catalog.product.subsectionswithproducts.adapter.SubSectionProductsActions
import ru.renrevo.app.ui.common.adapter.delegates.ActionListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener
import ru.renrevo.app.ui.delivery.dialog.CloseState
import ru.renrevo.app.ui.delivery.dialog.SelectMethodViewModel
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.common.extensions.openLink
import ru.renrevo.common.extensions.registerResultListeners
import ru.renrevo.common.ui.UiState
import ru.renrevo.common.ui.basecompose.func.ErrorViewCell
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.core.model.filter.ProductFilterData

class ProductListWithSubSectionsFragment :
    BaseProductListFragment<ProductsComposeBinding>(),
    PromotionItemListener,
    ProductClickListener,
    ProductPositionListener,
    ProductSelectListener,
    SubSectionProductsActions,
    BasketClickListener,
    ActionListener {

    companion object {
        /**
         * Builds the fragment with every launch option in its arguments; null Int values are
         * stored as null and read back later through the -1 defaults below.
         */
        fun newInstance(
            categoryId: Int?,
            actionId: Int?,
            filterData: ProductFilterData?,
            gridId: Int?,
            filterShort: String?,
            isSsg: Boolean
        ) = ProductListWithSubSectionsFragment().apply {
            arguments = bundleOf(
                "EXTRA_FILTER_DATA" to filterData,
                "CATEGORY_ID" to categoryId,
                "EXTRA_ACTION_ID" to actionId,
                "EXTRA_GRID_ID" to gridId,
                "EXTRA_FILTER_SHORT" to filterShort,
                "EXTRA_IS_SSG" to isSsg
            )
        }
    }

    @Inject
    lateinit var adapterProducts: StaggeredSubSectionsAdapter

    @Inject
    lateinit var showPromotionsBottomSheetAction: ShowPromotionsBottomSheetAction

    var paginationRequested = false

    /**
     * Reads -1 when the key is missing or holds null, and is null only when there are no
     * arguments; onCreate turns -1 into null.
     */
    private val categoryId by lazy {
        arguments?.getInt("CATEGORY_ID", -1)
    }
    private val actionId by lazy {
        // Unlike categoryId and gridId, the -1 sentinel is filtered out here, so this is already
        // null when no promo id was given.
        arguments?.getInt("EXTRA_ACTION_ID", -1)?.takeIf { it != -1 }
    }
    private val productFilterData by lazy {
        arguments?.getSerializable("EXTRA_FILTER_DATA") as? ProductFilterData
    }
    private val gridId by lazy {
        arguments?.getInt("EXTRA_GRID_ID", -1)
    }
    private val filterShort by lazy {
        arguments?.getString("EXTRA_FILTER_SHORT", null)
    }

    /**
     * Falls back to false both for a missing key and for missing arguments, so this is never null.
     */
    private val isSsg by lazy {
        arguments?.getBoolean("EXTRA_IS_SSG", false) ?: false
    }

    override val viewModel: ProductListWithSubSectionsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[ProductListWithSubSectionsViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All setters run before reload so that the first request uses the full filter, promo,
        // sort and header configuration.
        with(viewModel) {
            setCategoryId(if (categoryId == -1) null else categoryId)
            setFilterData(productFilterData)
            setPromoId(actionId)
            setSortId(if (gridId == -1) null else gridId)
            setTranslit(filterShort)
            setWithHeader(isSsg)
            reload()
        }

        // This local viewModel shadows the fragment's own property and is scoped to the activity,
        // so its states are shared with the delivery method dialog.
        val viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[SelectMethodViewModel::class.java]
        // Collects on the fragment lifecycle rather than the view lifecycle, so binding may be
        // null here and is only used through safe calls.
        lifecycleScope.launch {
            viewModel.uiState.collect {
                when (it) {
                    UiState.LoadingState -> {
                        binding?.progressView?.show()
                    }

                    is UiState.ErrorState -> {
                        binding?.progressView?.hide()
                        showFailureMessage(it.failure)
                    }

                    // CloseState means the delivery dialog has closed; the products are reloaded
                    // so they match the new delivery selection.
                    CloseState -> {
                        binding?.progressView?.hide()
                        refreshProducts()
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Keeps the inflated binding in the base-class field that the rest of the fragment reads
        // as nullable.
        return ProductsComposeBinding.inflate(inflater, container, false).also { binding ->
            this@ProductListWithSubSectionsFragment.binding = binding
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupRefresh()

        // A result under this key from another screen means the basket delivery date or time
        // changed, and the list is reloaded.
        registerResultListeners(
            listOf(
                "BASKET_SETUP_NEW_DATA_AND_TIME",
            )
        ) { key, _ ->
            when (key) {
                "BASKET_SETUP_NEW_DATA_AND_TIME" -> refreshProducts()
            }
        }

        // Appends a ResetStack state to the parent's state list; nothing happens when the parent
        // is not a CatalogGridContainerFragment or has no currentState.
        binding?.actionButton?.setOnClickListener {
            (parentFragment as? CatalogGridContainerFragment)?.currentState?.let {
                it.value = (((parentFragment as? CatalogGridContainerFragment)?.currentState?.value
                    ?: listOf()) + CatalogStates.ResetStack(CatalogStates.MyasnovSections()))
            }
        }

        // Collection is suspended while the view is below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Each emission opens the promotions sheet, using the view model's time and falling
            // back to the device clock when it has none.
            viewModel.getPromoDialogFlow().collect {
                showPromotionsBottomSheet(
                    fragmentNavigation,
                    showPromotionsBottomSheetAction,
                    it,
                    viewModel.getCurrentTime() ?: LocalDateTime.now()
                )
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts on every resume and is cancelled on pause, so emissions are
            // handled only while the screen is resumed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.getRefreshFlow().collect {
                    // The flag is set before onClick, so only the first true emission opens the
                    // delivery setup sheet; later ones are ignored while it stays true.
                    if (it && !paginationRequested) {
                        paginationRequested = true
                        onClick()
                    }
                }
            }
        }

        // A null wrapper or any state other than the three below leaves the views as they are.
        observeInViewLifecycle(viewModel.itemsData) {
            binding?.let { binding ->
                when (it?.state) {
                    DataState.LOADING -> {
                        binding.progressView.show()
                        binding.composeView.hideView()
                        binding.recyclerView.showView()
                    }

                    DataState.SUCCESS -> {
                        binding.progressView.hide()
                        binding.composeView.hideView()
                        binding.recyclerView.showView()
                        // Null data is shown as an empty list.
                        adapterProducts.setItems(it?.data ?: emptyList())
                    }

                    DataState.ERROR -> {
                        binding.progressView.hide()
                        // The hidden list gives up its rows, so a loading placeholder's shimmer ends.
                        binding.recyclerView.swapAdapter(adapterProducts, true)
                        binding.recyclerView.hideView()
                        binding.composeView.showView()
                        binding.composeView.setContent {
                            RenreVoTheme {
                                val error = it?.error
                                // An EmptyProducts error shows its own title, texts and icon plus
                                // the action button. Any other error shows a generic message, with
                                // a server text only when it is an ApiFailure, and hides the
                                // button.
                                when (error) {
                                    is EmptyProducts -> {
                                        EmptyState(error.title, error.subTitle, error.description, error.icon)
                                        binding.actionButton.showView()
                                    }

                                    else -> {
                                        Box(Modifier.fillMaxWidth().padding(top = 16.dp), contentAlignment = Alignment.Center) {
                                            ErrorViewCell(
                                                modifier = Modifier,
                                                drawable = AppDrawables.ic_error,
                                                textTitle = stringResource(CommonStringRes.error_message),
                                                description = (error as? ApiFailure)?.tryToExtractErrorMsg(),
                                            )
                                        }

                                        binding.actionButton.hideView()
                                    }
                                }
                            }
                        }
                    }

                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Opens the banner's link and logs a banner click, with the id sent as a string.
     */
    override fun performAction(action: String, id: Int) {
        openLink(action)
        EcommerceTracker.logEvent(requireContext(), "catalog_item_banner", Bundle().apply {
            putString(AnalyticParameters.Action.displayName, AnalyticParameters.Click.displayName)
            putString("banner_id", id.toString())
        })
    }

    /**
     * Opens the delivery setup sheet through the parent; it is a no-op under any other parent.
     */
    override fun onClick() {
        (parentFragment as? CatalogGridContainerFragment)?.showDeliverySetupSheet()
    }

    /**
     * Logs the click first, then pushes a new subsections screen for the chosen category that
     * keeps this screen's isSsg mode, so the navigation stack grows by one state.
     */
    override fun onCategorySelected(categoryId: Int) {
        trackAddToCart()
        (parentFragment as? CatalogGridContainerFragment)?.currentState?.let {
            it.value =
                (((parentFragment as? CatalogGridContainerFragment)?.currentState?.value ?: listOf()) + CatalogStates.SubSectionsWithProductList(
                    categoryId,
                    isSsgMode = isSsg
                ))
        }
    }

    /**
     * Only reports the tag click to analytics; no navigation or filtering happens here.
     */
    override fun onTagSelected(tagName: String, tagSection: String) {
        analytics.trackEvent(AnalyticEvent.CloudTag.toString(), Bundle().apply {
            putString(AnalyticParameters.TagName.displayName, tagName)
            putString(AnalyticParameters.TagSection.displayName, tagSection)
        })
    }

    /**
     * Opens the deep link directly, as performAction does, but without logging.
     */
    override fun onDeepLink(deepLink: String) {
        openLink(deepLink)
    }

    private fun setupRecyclerView() {
        binding?.let {
            // Uses two vertical columns, so items of different heights pack into both columns
            // without row alignment.
            val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            with(it.recyclerView) {
                addItemDecoration(
                    GridSpacingDecoration(requireContext(), 4, 16, app.res.R.dimen.detail_bottom_padding)
                )
                setWillNotDraw(false)
                (itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
                this.layoutManager = layoutManager
                adapter = adapterProducts

                addOnScrollListener(object : EndlessScrollListener(layoutManager) {

                    // Called by the endless scroll listener when the list nears its end; paging
                    // state is kept in the view model.
                    override fun onLoadMore() {
                        viewModel.loadMore()
                    }
                })
            }
        }
    }

    /**
     * Pull-to-refresh uses the same path as every other reload.
     */
    private fun setupRefresh() {
        this.binding?.let { binding ->
            binding.refreshLayout.setOnRefreshListener {
                refreshProducts()
            }
        }
    }

    /**
     * Sends the same catalog-section click event with the same parameter to both AppMetrica and
     * EcommerceTracker.
     */
    private fun trackAddToCart() {
        AppMetrica.reportEvent(
            AnalyticEvent.ElementClickNewPersonal.toString(), HashMap<String, Any>().apply {
                put(AnalyticParameters.ElementGroup.displayName, AnalyticParameters.CatalogSection.displayName)
            }
        )
        EcommerceTracker
            .logEvent(requireContext(), AnalyticEvent.ElementClickNewPersonal.toString(), Bundle().apply {
                putString(AnalyticParameters.ElementGroup.displayName, AnalyticParameters.CatalogSection.displayName)
            })
    }

    /**
     * Delegates to the view model, so the title reflects whatever subsection data it has loaded.
     */
    fun getFilterTitle() = viewModel.getSubSectionTitle()

    /**
     * Stops the pull-to-refresh spinner at once; the progress view shown for the LOADING state
     * signals the reload instead.
     */
    fun refreshProducts() {
        binding?.refreshLayout?.isRefreshing = false
        viewModel.reload()
    }
}
