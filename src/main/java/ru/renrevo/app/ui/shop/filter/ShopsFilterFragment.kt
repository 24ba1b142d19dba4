/*
 * Shows a list of shop filters for one city and lets the user switch, check and range-select
 * filter properties, then returns the chosen filters. onViewCreated sets up the toolbar and list,
 * creates ShopsFilterViewModel and observes its filter and shop-count data, then seeds it from an
 * activity-scoped ShopsFilterCacheViewModel keyed by placeCall. Each edit changes a property
 * object held in the adapter's shopFilters and pushes the flattened list back to the view model.
 * Apply stores the current filters in the cache under placeCall, passes them to the listener and
 * pops back. setupObservers must run before applySavedFilters, because it initialises the lateinit
 * view model.
 */
package ru.renrevo.app.ui.shop.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.RecyclerActionBinding
import javax.inject.Inject
import ru.renrevo.app.core.extension.formatInt
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.pluralForm
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.filter.FilterEntry
import ru.renrevo.app.ui.catalog.filter.FilterItem
import ru.renrevo.app.ui.catalog.filter.FilterPropertyItem
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemListener
import ru.renrevo.app.ui.common.adapter.delegates.InfoListener
import ru.renrevo.app.ui.common.adapter.delegates.ItemActivationListener
import ru.renrevo.app.ui.common.adapter.delegates.ItemClickListener
import ru.renrevo.app.ui.common.adapter.delegates.RangeSelectionListener
import ru.renrevo.app.ui.common.adapter.delegates.MinMaxRangeSelectionListener
import ru.renrevo.common.extensions.boolToInt
import ru.renrevo.core.model.filter.FilterProperty.RangeProperty
import ru.renrevo.core.model.filter.FilterProperty.SetProperty
import ru.renrevo.core.model.filter.ShopFilter
import ru.renrevo.core.model.shop.City

/**
 * Acts as the listener for every kind of row in the adapter: switch rows, drill-down rows,
 * checkboxes, single-choice rows and range sliders.
 */
class ShopsFilterFragment :
    BindingFragment<RecyclerActionBinding>(),
    BackPressHandler,
    MinMaxRangeSelectionListener,
    RangeSelectionListener,
    ItemActivationListener<FilterEntry>,
    ItemClickListener<FilterEntry>,
    CheckedItemListener<FilterEntry>,
    InfoListener,
    CheckedItemCallback<FilterEntry> {

    /**
     * Holds the filter objects the user edits; the handlers below read the list back from here
     * with flatMap before pushing it to the view model.
     */
    @Inject
    lateinit var adapter: ShopFilterListAdapter

    /**
     * Assigned in setupObservers, so any path that touches it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var shopsFiltersViewModel: ShopsFilterViewModel

    /**
     * Null when newInstance got no city, since the key is written only for a non-null city.
     */
    private val city by lazy {
        arguments?.getSerializable(EXTRA_SELECTED_CITY) as City?
    }

    private val query by lazy {
        arguments?.getString(EXTRA_QUERY)
    }

    /**
     * Key under which filters are cached and read back; the literal
     * "ShopsListInBasketSetupFragment" switches on extra handling of filtersSubject.
     */
    private val placeCall by lazy {
        arguments?.getString(EXTRA_PLACE_CALL)
    }

    /**
     * Scoped to the activity, so the cache outlives this fragment and is shared with other screens
     * of the same activity.
     */
    private val viewModelShopFiltersSelected: ShopsFilterCacheViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(ShopsFilterCacheViewModel::class.java)
    }

    /**
     * Set only through setOnSelectedListener and called once from onApplyClick; it stays null
     * unless a caller sets it.
     */
    private var onSelectedListener: ((List<ShopFilter>) -> Unit)? = null

    companion object Factory {
        private const val EXTRA_REQUEST_TAG = "EXTRA_REQUEST_TAG"
        private const val EXTRA_PLACE_CALL = "EXTRA_PLACE_CALL"
        private const val EXTRA_QUERY = "EXTRA_QUERY"
        private const val EXTRA_SELECTED_CITY = "EXTRA_SELECTED_CITY"

        /**
         * Packs all inputs into arguments so the lazy fields above can read them back; a null city
         * is left out of the bundle instead of being stored as null.
         */
        fun newInstance(
            requestTag: String?,
            selectedCity: City?,
            query: String?,
            placeCall: String,
        ): ShopsFilterFragment {
            return ShopsFilterFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_REQUEST_TAG, requestTag)
                    putString(EXTRA_PLACE_CALL, placeCall)
                    putString(EXTRA_QUERY, query)
                    if (selectedCity != null) {
                        putSerializable(EXTRA_SELECTED_CITY, selectedCity)
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RecyclerActionBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView()
        setupObservers()
        applySavedFilters()
    }

    /**
     * Passes the cached list for placeCall, or null if none is cached; only the basket placeCall
     * also passes the current filtersSubject value, and every other one passes null.
     */
    private fun applySavedFilters() {
        shopsFiltersViewModel.subscribe(
            viewModelShopFiltersSelected.shopFiltersCache.value?.get(placeCall),
            if (placeCall == "ShopsListInBasketSetupFragment") viewModelShopFiltersSelected.filtersSubject.value else null
        )
    }

    private fun setupToolbar() {
        binding?.run {
            includedBinding.toolbar.setTitle(getString(R.string.shops_filter_title))
            includedBinding.toolbar.setNavigationIcon(R.drawable.vd_cross)
            includedBinding.toolbar.inflateMenu(R.menu.menu_clear_filter)
            includedBinding.toolbar.setOnMenuItemClickListener {
                onToolbarMenuItem(it)
            }
            includedBinding.toolbar.setNavigationOnClickListener {
                onNavigationClick(it)
            }
        }
    }

    /**
     * The clear action asks the view model for the filters again through getShopFilters instead of
     * resetting properties here; any other item is ignored but still reported as handled.
     */
    private fun onToolbarMenuItem(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.clear_filters -> {
                shopsFiltersViewModel.getShopFilters()
            }
        }
        return true
    }

    private fun onNavigationClick(view: View) {
        handleBackPress()
    }

    /**
     * Gives back two levels: when a filter's detail list is open, as marked by selectedFilterId,
     * it returns to the top list and restores the title; otherwise it leaves the screen. Returning
     * true in both cases keeps the host from handling the press as well.
     */
    override fun handleBackPress(): Boolean {
        if (adapter.selectedFilterId != null) {
            adapter.selectedFilterId = null
            binding?.includedBinding?.toolbar?.title = getString(R.string.shops_filter_title)
        } else {
            fragmentNavigation.popBack()
        }

        return true
    }

    private fun setupRecyclerView() {
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = adapter
        // With no item animator, rows rebuilt after each edit are redrawn without change
        // animations.
        binding?.recyclerView?.itemAnimator = null
        binding?.recyclerView?.setWillNotDraw(false)
    }

    private fun setupObservers() {
        // Scoped to this fragment, so each new fragment instance gets its own view model, while
        // the cache view model is shared.
        shopsFiltersViewModel = ViewModelProvider(this, viewModelFactory).get(ShopsFilterViewModel::class.java)

        shopsFiltersViewModel.setCity(city)
        // The view model's placeCall receives the query argument, not this fragment's placeCall.
        shopsFiltersViewModel.placeCall = query

        observeInViewLifecycle(shopsFiltersViewModel.shopFiltersData, ::handleShopsFilters)
        observeInViewLifecycle(shopsFiltersViewModel.shopsCountData, ::handleShopsCount)
        binding?.actionButton?.setOnClickListener(::onApplyClick)
    }

    /**
     * Takes filters from shopFiltersData, or an empty list if nothing has loaded yet; a null
     * placeCall is cached under the key "".
     */
    private fun onApplyClick(view: View) {
        val cacheViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get(ShopsFilterCacheViewModel::class.java)
        // In the basket case, filtersSubject gets an empty list before the cache is written.
        if (placeCall == "ShopsListInBasketSetupFragment") {
            viewModelShopFiltersSelected.filtersSubject.onNext(emptyList())
        }
        cacheViewModel.cacheFilters(placeCall ?: "", shopsFiltersViewModel.shopFiltersData.value?.data ?: emptyList())
        onSelectedListener?.invoke(shopsFiltersViewModel.shopFiltersData.value?.data ?: emptyList())
        fragmentNavigation.popBack()
    }

    /**
     * Drives the action button: loading shows progress and disables it; success shows the count or
     * a "nothing" title; error disables it and shows the failure. A null Data or any other state
     * leaves the button unchanged.
     */
    private fun handleShopsCount(data: Data<Int>?) {
        val actionButton = binding?.actionButton
        when (data?.state) {
            DataState.LOADING -> {
                actionButton?.progress = true
                actionButton?.isEnabled = false
            }
            DataState.SUCCESS -> {
                actionButton?.progress = false
                val count = data.data

                // A count of 0 or null gives the disabled "nothing" title, so apply is possible
                // only when at least one shop matches.
                if (count != null && count > 0) {
                    val pluralForm = pluralForm(
                        count,
                        form1 = getString(R.string.form_shop_one),
                        form2 = getString(R.string.form_shop_few),
                        form3 = getString(R.string.form_shop_many)
                    )

                    actionButton?.setTitle(getString(R.string.shops_show_results, count.formatInt(), pluralForm))
                    actionButton?.isEnabled = true
                } else {
                    actionButton?.setTitle(getString(R.string.shops_show_nothing))
                    actionButton?.isEnabled = false
                }
            }
            DataState.ERROR -> {
                actionButton?.isEnabled = false
                actionButton?.progress = false
                showFailureMessage(data.error)
            }
            else -> {}
        }
    }

    /**
     * Only SUCCESS with non-null data replaces the adapter's list; LOADING and ERROR only change
     * showAll, and a null Data is ignored.
     */
    private fun handleShopsFilters(data: Data<out List<ShopFilter>>?) {
        data?.let {
            when (data.state) {
                DataState.LOADING -> {
                    adapter.showAll = true
                }
                DataState.SUCCESS -> {
                    adapter.showAll = false
                    data.data?.let { shopFilters -> adapter.shopFilters = shopFilters }
                }
                DataState.ERROR -> {
                    adapter.showAll = false
                }
            }
        }
    }

    /**
     * Ends without a push when no SetProperty's value equals the string form of true.boolToInt().
     */
    override fun onItemActivated(item: FilterEntry, isActivated: Boolean) {
        if (item is FilterItem) {
            // The property whose value marks the "enabled" flag of this filter
            val property =
                item.filter.properties
                    .find { it is SetProperty && it.value == true.boolToInt().toString() } ?: return
            property.selected = isActivated
            // The property changed above is the same object held in adapter.shopFilters, so the
            // flattened list carries the new selection.
            shopsFiltersViewModel.pushFilters(adapter.shopFilters?.flatMap { it.filters } ?: emptyList())
        }
    }

    /**
     * Opens the clicked filter's property list; handleBackPress closes it again by clearing
     * selectedFilterId.
     */
    override fun onItemClicked(item: FilterEntry) {
        if (item is FilterItem) {
            adapter.selectedFilterId = item.filter.id
            binding?.includedBinding?.toolbar?.title = item.filter.displayName
        }
    }

    override fun onItemChecked(item: FilterEntry, checked: Boolean) {
        if (item is FilterPropertyItem) {
            // Assumes checkbox rows always hold a SetProperty; any other property type throws
            // ClassCastException here.
            val property = item.filterProperty as SetProperty
            property.selected = checked
            shopsFiltersViewModel.pushFilters(adapter.shopFilters?.flatMap { it.filters } ?: emptyList())
        }
    }

    /**
     * Single choice: every property listed in adapter.properties is deselected first, then only
     * the tapped one takes the new state. For example, picking B when A was selected leaves A
     * false and B true. rebuildItems then redraws the rows.
     */
    override fun onCheckedChanged(item: FilterEntry, checked: Boolean) {
        if (item is FilterPropertyItem) {
            val property = item.filterProperty
            adapter.properties?.forEach { it.selected = false }
            property as SetProperty
            property.selected = checked
            adapter.rebuildItems()
            shopsFiltersViewModel.pushFilters(adapter.shopFilters?.flatMap { it.filters } ?: emptyList())
        }
    }

    override fun onInfoShown(info: String) = Unit

    fun setOnSelectedListener(listener: ((List<ShopFilter>) -> Unit)?) {
        onSelectedListener = listener
    }

    /**
     * A null property ends without changes; otherwise both bounds are stored, and the filter
     * counts as selected even if the range equals the full span.
     */
    override fun onRangeSelected(property: RangeProperty?, min: Float, max: Float) {
        property ?: return
        property.currentMax = max
        property.currentMin = min
        property.selected = true
        shopsFiltersViewModel.pushFilters(adapter.shopFilters?.flatMap { it.filters } ?: emptyList())
    }

    /**
     * The one-sided slider sets only currentMax; currentMin keeps its previous value.
     */
    override fun onRangeSelected(property: RangeProperty, max: Float) {
        property.currentMax = max
        property.selected = true
        shopsFiltersViewModel.pushFilters(adapter.shopFilters?.flatMap { it.filters } ?: emptyList())
    }
}
