/*
 * Shows a bottom sheet where the user picks catalog filters and a sort order, then hands the
 * result to a listener and closes. newInstance packs the category, grid, starting filter data and
 * analytics name into arguments. onViewCreated seeds CatalogFilterModel with these and renders its
 * filterItems through FilterDelegatesAdapter. Filter callbacks go back into the model, which
 * rebuilds the items, while list scrolling posts a direction and filter pair into scrollToFilter
 * that redraws a Compose header. A Compose footer button follows messageState; clicking it reports
 * analytics, passes buildProductFilterData to the listener and dismisses.
 */
package ru.renrevo.app.ui.catalog.newfilter

import kotlinx.coroutines.launch
import app.adapter.DiffItem
import app.analytics2.AnalyticsTracker
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.FilterListScreenBinding
import io.appmetrica.analytics.AppMetrica
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.observeViewLifecycle
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.CatalogFilter
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.filter.ProductFilterData
import ru.renrevo.core.model.product.ProductSort

/**
 * Every FilterChangeListener callback below is forwarded to viewModel, which rebuilds filterItems,
 * so no callback edits the list directly.
 */
class ProductFilterBottomSheet : BaseThemedActivity<FilterListScreenBinding>(), FilterChangeListener {

    /**
     * Direction tag paired with a filter in scrollToFilter: UP always goes with (null, null), DOWN
     * with the filter of an item near the top of the visible list.
     */
    enum class ScrollVertical {
        UP, DOWN
    }

    companion object {
        private const val PARAM_FILTER = "PARAM_FILTER"
        private const val NAME_CATALOG_FOR_ANALYTIC = "NAME_CATALOG_FOR_ANALYTIC"
        /**
         * A Bundle cannot hold a null Int, so missing ids are stored as -1. Every reader below
         * turns -1 back into null before calling the model.
         */
        fun newInstance(
            categoryId: Int?,
            gridId: Int?,
            filterData: ProductFilterData? = null,
            catalogNameForAnalytic: String? = null
        ) = ProductFilterBottomSheet()
            .apply {
                arguments = Bundle().apply {
                    putInt("categoryId", categoryId ?: -1)
                    putInt("gridId", gridId ?: -1)
                    putSerializable(PARAM_FILTER, filterData)
                    putString(
                        NAME_CATALOG_FOR_ANALYTIC, catalogNameForAnalytic
                    )
                }
            }
    }

    @Inject
    lateinit var adapter: FilterDelegatesAdapter
    /**
     * Filled by inflateBinding. The private setter keeps outside code from replacing it, and
     * readers use safe calls because it stays null until inflation.
     */
    var binding: FilterListScreenBinding? = null
        private set
    /**
     * Set only through setOnApplyListener. If it was never set, applying still reports analytics
     * and dismisses but delivers nothing.
     */
    private var onApplyListener: ((ProductFilterData?) -> Unit)? = null

    /**
     * Lazy so that viewModelFactory is read on first use and not during construction; the provider
     * returns the same model for this owner on later calls.
     */
    private val viewModel: CatalogFilterModel by lazy {
        ViewModelProvider(this, viewModelFactory)[CatalogFilterModel::class.java]
    }
    /**
     * Falls back to createDefault when no filter data was passed or the stored value is not a
     * ProductFilterData.
     */
    private val productFilterData: ProductFilterData by lazy {
        (arguments?.getSerializable(PARAM_FILTER) as? ProductFilterData)
            ?: ProductFilterData.createDefault()
    }

    /**
     * -1 means no category; newInstance always writes this key, so -1 here comes from a null
     * argument or from missing arguments.
     */
    private val categoryId by lazy { arguments?.getInt("categoryId") ?: -1 }
    private val gridId by lazy { arguments?.getInt("gridId") ?: -1 }

    private val catalogNameForAnalytic by lazy { arguments?.getString(NAME_CATALOG_FOR_ANALYTIC) }

    /**
     * Scroll target used when a sort header or sort item is near the top of the list; it has no
     * values of its own.
     */
    private val sortFilter = Filter(
        "Сортировка",
        "Сортировка",
        false,
        null,
        Filter.Type.ONE_OF_MANY,
        emptyList(),
        null
    )

    /**
     * Rebuilds the items for this filter id with showAllItems applied to it.
     */
    override fun onFilterShowAllChanged(filter: Filter, showAllItems: Boolean) {
        viewModel.buildFilterItems(filter.id, showAllItems)
    }

    /**
     * Once shown, the sheet opens fully expanded. Any later move to collapsed or half-expanded
     * state dismisses it, so the sheet is never left partly open. If the design_bottom_sheet view
     * is missing, the default behaviour is kept.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { di ->
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                    ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // With collapse skipped, dragging down goes past the collapsed state and does not stop
            // there.
            behavior.setSkipCollapsed(true)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_COLLAPSED,
                        BottomSheetBehavior.STATE_HALF_EXPANDED
                        -> dismiss()
                    }
                }
            })
        }
        return dialog
    }

    /**
     * Also stores the binding in the field that setupRecyclerView and the filterItems observer
     * read.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): FilterListScreenBinding =
        FilterListScreenBinding.inflate(layoutInflater, parent, false).also { binding = it }

    fun setOnApplyListener(listener: ((ProductFilterData?) -> Unit)?) {
        onApplyListener = listener
    }

    /**
     * showAllItems stays null for filter kinds that have no show-all toggle: sort, range, switch
     * and solo range.
     */
    private fun postScrollEvent(filter: Filter, showAllItems: Boolean? = null) {
        viewModel.scrollToFilter.setValue(
            ScrollVertical.DOWN to (filter to showAllItems)
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupRecyclerView() {
        binding?.itemsList?.adapter = adapter
        // Nested scrolling is off, so list scrolls are not passed on to the bottom sheet
        // behaviour.
        binding?.itemsList?.isNestedScrollingEnabled = false

        val layoutManager = LinearLayoutManager(context).also {
            binding?.itemsList?.layoutManager = it
        }

        binding?.itemsList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scrolling up resets the header. Scrolling down looks at the item one above the
                // first visible one: if the first visible position is 5, item 4 is used; at
                // position 1 it uses item 1, not item 0; at 0 or NO_POSITION (-1) it resets to the
                // top.
                when {
                    dy < 0 -> scrollToTop()
                    dy > 0 -> {
                        if (layoutManager.findFirstVisibleItemPosition() - 1 > 0) {
                            val viewItem =
                                adapter.getItems()[layoutManager.findFirstVisibleItemPosition() - 1]
                            handleViewItem(viewItem)
                        } else if (layoutManager.findFirstVisibleItemPosition() - 1 == 0) {
                            val viewItem =
                                adapter.getItems()[layoutManager.findFirstVisibleItemPosition()]
                            handleViewItem(viewItem)
                        } else {
                            scrollToTop()
                        }
                    }
                }
            }
        })

        // Claims the gesture on ACTION_DOWN so the parent sheet cannot intercept the drag while
        // the list is touched, and releases it on ACTION_UP. Each event is still passed to the
        // list's own onTouchEvent, then reported as consumed.
        binding?.itemsList?.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_UP -> {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            view.onTouchEvent(motionEvent)
            true
        }
    }

    private fun scrollToTop() {
        viewModel.scrollToFilter.setValue(ScrollVertical.UP to (null to null))
    }

    /**
     * Maps the -1 sentinels to null so the model sees missing ids as absent.
     */
    override fun onFilterSelected(filter: Filter) {
        viewModel.refreshIfFilterExists(
            filter,
            if (categoryId != -1) categoryId else null,
            if (gridId != -1) gridId else null
        )
    }

    override fun onFilterRemoved(filterId: String) {
        viewModel.buildFilterItems(filterId)
    }

    override fun onSortSelected(productSort: ProductSort) {
        // The new sort goes into the model before the rebuild, so the rebuilt items reflect it.
        viewModel.sortOrder.value = productSort
        viewModel.buildFilterItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the observers because the filterItems observer reads the list's
        // layoutManager.
        setupRecyclerView()

        // Пропихиваем переданную сортировку
        productFilterData.filters?.also { filters ->
            viewModel.catalogState.setValue(
                Data(
                    state = DataState.SUCCESS,
                    data = CatalogFilter(
                        0,
                        productFilterData.sort,
                        filters
                    )
                )
            )
        }

        // Sort and seeded catalog state are set before loadFilters, so loading starts from the
        // passed-in data.
        viewModel.sortOrder.value = productFilterData.sort
        viewModel.loadFilters(
            if (categoryId != -1) categoryId else null,
            if (gridId != -1) gridId else null,
            true
        )

        // This local binding hides the field inside onViewCreated. The header, footer and
        // visibility code use it, while the filterItems observer reaches the field through
        // this@ProductFilterBottomSheet.
        val binding = FilterListScreenBinding.bind(view)

        // Compose states read by the footer. Text is only replaced when a message carries data, so
        // a null message keeps the previous text.
        val buttonText = mutableStateOf<String>("")
        val buttonState =
            mutableStateOf<ActionButtonStates>(ActionButtonStates.Enabled)

        // collectLatest drops handling of an older message when a newer one arrives. LOADING,
        // SUCCESS and ERROR map to the Loading, Enabled and Disabled button states; any other
        // state leaves the button unchanged.
        lifecycleScope.launch {
            viewModel.messageState.collectLatest {
                when (it.state) {
                    DataState.LOADING -> {
                        buttonState.value = ActionButtonStates.Loading
                    }

                    DataState.SUCCESS -> {
                        it.data?.let { text ->
                            buttonText.value = text
                        }
                        buttonState.value = ActionButtonStates.Enabled
                    }

                    DataState.ERROR -> {
                        it.data?.let { text ->
                            buttonText.value = text
                        }
                        buttonState.value = ActionButtonStates.Disabled
                    }

                    else -> {}
                }
            }
        }

        // Each scrollToFilter emission sets the header content again, and a null value is treated
        // as UP. checkedPropertyCount is read as a snapshot here, so the header count only
        // refreshes when scrollToFilter emits.
        observeViewLifecycle(viewModel.scrollToFilter) { scrollToFilter ->
            binding.headerCompose.setContent {
                RenreVoTheme {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        TopBarFilterBottomSheet(
                            this@ProductFilterBottomSheet,
                            scrollToFilter ?: (ScrollVertical.UP to (null to null)),
                            viewModel.checkedPropertyCount.value,
                            { dismiss() },
                            {
                                // Reset is reported before the model clears and reloads the
                                // filters.
                                reportReset()
                                viewModel.resetAndLoad(
                                    if (categoryId != -1) categoryId else null,
                                    if (gridId != -1) gridId else null
                                )
                            }
                        )
                    }
                }
            }
        }


        observeViewLifecycle(viewModel.catalogState) {
            // LOADING keeps the list visible along with SUCCESS; a null state or any other state
            // leaves visibility as it was.
            when (it?.state) {
                DataState.LOADING, DataState.SUCCESS -> {
                    binding.itemsList.show()
                    binding.emptyText.hide()
                }
                DataState.ERROR -> {
                    binding.itemsList.hide()
                    binding.emptyText.show()
                }
                else -> Unit
            }
        }

        observeViewLifecycle(viewModel.filterItems) {
            // Keep the list's scroll position across the item update
            val recyclerViewState = this@ProductFilterBottomSheet.binding?.itemsList?.layoutManager?.onSaveInstanceState()

            // A null item list is shown as empty.
            adapter.setItems(it ?: listOf())

            recyclerViewState?.let { state ->
                this@ProductFilterBottomSheet.binding?.itemsList?.layoutManager?.onRestoreInstanceState(state)
            }

            // After an update with DOWN active, the header is derived again from the new first
            // visible item. This uses that item itself, not the one above it as onScrolled does. A
            // position of 0, or -1 when nothing is visible, resets to the top.
            this@ProductFilterBottomSheet.binding?.itemsList?.let { recyclerView ->
                when (viewModel.scrollToFilter.value?.first) {
                    ScrollVertical.DOWN -> {
                        val currentItem =
                            (recyclerView.layoutManager as? LinearLayoutManager)
                                ?.findFirstVisibleItemPosition()
                        if (adapter.getItems().size > (currentItem ?: 0)) {
                            if ((currentItem ?: 0) > 0) {
                                val viewItem =
                                    adapter.getItems()[currentItem ?: 0]
                                handleViewItem(viewItem)
                            } else {
                                scrollToTop()
                            }
                        }
                    }
                    else -> Unit
                }
            }
        }

        // buttonText.value is read inside the composition, so the button recomposes whenever the
        // message text changes.
        binding.footerCompose.setContent {
            ActionButton(
                text = buttonText.value,
                subText = "",
                state = buttonState,
                onClick = { applyFilters() }
            )
        }

        // Builds the first item list after all observers and views are set up.
        viewModel.buildFilterItems()
    }

    /**
     * Turns the item near the top of the list into a scroll event. Sort items use sortFilter; item
     * types not listed here reset the header to the top.
     */
    private fun handleViewItem(viewItem: DiffItem) {
        when (viewItem) {
            is HeaderSortViewItem,
            is FilterItemSortBottomSheet -> {
                postScrollEvent(sortFilter)
            }

            is FilterItemHeaderBottomSheet -> {
                postScrollEvent(viewItem.filter, viewItem.showAllItems)
            }

            is FilterItemPropertiesCheckBottomSheet -> {
                postScrollEvent(viewItem.filter, viewItem.showAllItems)
            }

            is FilterItemPropertiesRangeBottomSheet -> {
                postScrollEvent(viewItem.filter)
            }

            is FilterItemPropertiesSwitchBottomSheet -> {
                postScrollEvent(viewItem.filter)
            }

            is FilterItemPropertiesSoloRangeBottomSheet -> {
                postScrollEvent(viewItem.filter)
            }

            is FilterItemPropertiesRadioBottomSheet -> {
                postScrollEvent(viewItem.filter, viewItem.showAllItems)
            }

            else -> {
                scrollToTop()
            }
        }
    }

    /**
     * Runs in a fixed order: analytics, then delivery of the model's current filter data, then
     * closing the sheet.
     */
    private fun applyFilters() {
        reportApply()
        onApplyListener?.invoke(viewModel.buildProductFilterData())
        dismiss()
    }

    private fun reportApply() {
        // Category ids 1 and 2 report fixed names; any other id reports catalogNameForAnalytic,
        // which may be null.
        val filterName = when (categoryId) {
            1 -> "Магазин Один"
            2 -> "Магазин Два"
            else -> catalogNameForAnalytic
        }
        viewModel.trackFilterAnalytics(filterName)

        AnalyticsTracker.EcommerceTracker.logEvent(
            requireContext(),
            AnalyticEvent.ClickFiltersNewShow.toString(),
            Bundle().apply {
                putString(
                    AnalyticParameters.ClickFilterSelect.displayName,
                    AnalyticParameters.Show.displayName
                )
            }
        )
    }

    /**
     * The reset is sent to AppMetrica with an empty parameter list and to AnalyticsTracker with
     * the Reset parameter.
     */
    private fun reportReset() {
        AppMetrica.reportEvent(
            AnalyticEvent.ClickFiltersNewReset.toString(),
            AnalyticEvent.ClickFiltersNewReset.buildParams(
                listOf()
            )
        )

        AnalyticsTracker.EcommerceTracker.logEvent(
            requireContext(),
            AnalyticEvent.ClickFiltersNewReset.toString(),
            Bundle().apply {
                putString(
                    AnalyticParameters.ClickFilterSelect.displayName,
                    AnalyticParameters.Reset.displayName
                )
            }
        )
    }
}
