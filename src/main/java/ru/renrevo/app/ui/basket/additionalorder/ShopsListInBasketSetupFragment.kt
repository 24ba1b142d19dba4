/*
 * Screen where the user picks a shop while setting up a basket order. It asks for coarse location
 * permission and passes the last known location to ShopsListInBasketSetupViewModel. It also passes
 * the chosen city and the shop filters to that view model, then draws the searchable shop list
 * with Compose inside the binding's view. Filter state lives in several activity-scoped view
 * models (SelectMethodViewModel, ShopsFilterCacheViewModel, InjectedShopsViewModel), with this
 * screen's entry in the cache under the key "ShopsListInBasketSetupFragment". A change in any of
 * them is copied into viewModel.filters, then the list is reloaded or the search is run again. A
 * picked shop goes to onShopAction before navigating back.
 */
package ru.renrevo.app.ui.basket.additionalorder

import android.Manifest
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import databinding.FragmentShopsListInBasketSetupBinding
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.asLiveData
import app.api.ShopsApi
import app.res.DrawableIds
import javax.inject.Inject
import resources.R
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.openAppSettings
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.extension.showSnackbar
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.data.service.CustomRenreVoLocation
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.delivery.dialog.SelectMethodViewModel
import ru.renrevo.app.ui.shop.city.CitySelectionViewModel
import ru.renrevo.app.ui.shop.filter.ShopsFilterCacheViewModel
import ru.renrevo.app.ui.shop.filter.ShopsFilterFragment
import ru.renrevo.app.ui.shop.filter.ShopsFilterViewModel
import ru.renrevo.app.ui.shop.search.ShopsSearchViewModel
import ru.renrevo.app.ui.shop.viewmodels.InjectedShopsViewModel
import ru.renrevo.app.ui.shop.viewmodels.ShopsViewModel
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.filter.ShopFilter
import ru.renrevo.core.model.shop.ShopLocation

/**
 * Needs the host to set onShopAction through setOnShopActionListener before the user can pick a
 * shop; otherwise a pick only navigates back.
 */
class ShopsListInBasketSetupFragment : BindingFragment<FragmentShopsListInBasketSetupBinding>() {

    companion object {
        /**
         * Both values go into the arguments bundle under the keys that the isDelivery and
         * selectedShopId lazies read back.
         */
        fun newInstance(
            isDelivery: Boolean?,
            selectedShopId: Int?
        ) = ShopsListInBasketSetupFragment().apply {
            arguments = bundleOf(
                "EXTRA_IS_DELIVERY" to isDelivery,
                "EXTRA_ID_SELECTED_SHOP" to selectedShopId
            )
        }
    }

    @Inject
    lateinit var viewModelFactory2: ShopsApi
    /**
     * Set by the snackbar's settings action and cleared in onResume, so the permission is asked
     * again only once per trip to settings.
     */
    private var shouldRequestPermission = false
    /**
     * Scoped to the activity, so its filter list and selected delivery parameters are the same
     * objects other screens use; lazy because requireActivity cannot be called while the fragment
     * is being constructed.
     */
    private val selectMethodViewModel: SelectMethodViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(
            SelectMethodViewModel::class.java
        )
    }
    /**
     * Same activity-scoped ShopsFilterCacheViewModel instance that onViewCreated fetches again as
     * filterCacheViewModel.
     */
    private val shopFiltersViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(
            ShopsFilterCacheViewModel::class.java
        )
    }
    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created; launching happens later, from onCreate and onResume.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                viewModel.locationPermissionGranted.value = true
                // Needs the client set up by initClient in onCreate; if no last location is known,
                // the callback gets null and nothing is reloaded.
                CustomRenreVoLocation.getLastLocation(requireContext()) { location: Location? ->
                    if (location != null) {
                        viewModel.userLocation = location
                        viewModel.reload()
                    }
                }
            } else {
                // Only the flag is recorded on denial; the snackbar gives the way back to app
                // settings.
                viewModel.locationPermissionGranted.value = false
                showSnackbar(
                    msg = getString(R.string.location_permission_denied),
                    action = getString(R.string.open_settings),
                    clickAction = {
                        requireActivity().openAppSettings()
                        // Ask again once the user comes back from the settings screen
                        shouldRequestPermission = true
                    }
                )
            }
        }

    /**
     * Scoped to this fragment, unlike the other view models, so its filters and flows live as long
     * as this fragment does and survive view recreation.
     */
    private val viewModel: ShopsListInBasketSetupViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ShopsListInBasketSetupViewModel::class.java)
    }

    /**
     * Bundle.getBoolean returns false when the key is missing or holds null; this is null only
     * when there are no arguments at all.
     */
    private val isDelivery: Boolean? by lazy {
        arguments?.getBoolean("EXTRA_IS_DELIVERY")
    }

    /**
     * Bundle.getInt likewise returns 0 for a missing or null value, so a null shop id from
     * newInstance comes back as 0.
     */
    private val selectedShopId: Int? by lazy {
        arguments?.getInt("EXTRA_ID_SELECTED_SHOP")
    }

    /**
     * Defaults to a no-op, so calling it before a listener is set does nothing.
     */
    var onShopAction: (ActionClick, ShopLocation) -> Unit = { _, _ -> }

    /** The host's handler for the shop actions below (select, show on map). */
    fun setOnShopActionListener(listener: (ActionClick, ShopLocation) -> Unit) {
        onShopAction = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before requestLocationPermission, because the grant callback calls
        // getLastLocation on this client.
        CustomRenreVoLocation.initClient(requireActivity())
        requestLocationPermission()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentShopsListInBasketSetupBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Clear the flag first so a second denial does not loop back into another request on every
        // resume.
        if (shouldRequestPermission) {
            shouldRequestPermission = false
            requestLocationPermission()
        }
    }

    private fun requestLocationPermission() {
        permissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * Badge number shown on the top bar's filter icon; stays null until a filter count is first
     * computed.
     */
    val totalFilterCount: MutableState<Int?> = mutableStateOf(null)

    /**
     * Shared with the Compose list; read whenever a search is run again after a filter change.
     */
    val searchQuery: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue(""))

    /**
     * Result handler for the filter screen: the filter groups are flattened into one list, stored
     * in the view model, counted, and then the list is refreshed. For example, groups holding 2
     * and 3 filters give a list of 5; a null argument keeps filters null.
     */
    private fun applyShopFilters(filteredShop: List<ShopFilter>?) {
        val filters: ArrayList<Filter>? =
            filteredShop?.let { shopFilters ->
                ArrayList<Filter>().also { res ->
                    shopFilters.forEach { shopFilter ->
                        res.addAll(shopFilter.filters)
                    }
                }
            }

        viewModel.filters = filters

        // Each filter adds its own selected count plus that of its first sub-filter only. A filter
        // with 2 selected and sub-filters counting 1 and 4 adds 3; null filters give 0.
        totalFilterCount.value = filters?.sumOf { filter ->
            var res = filter.countSelected()
            filter.subFilters?.let {
                if (it.isNotEmpty()) {
                    res += it.first().countSelected()
                }
            }
            res
        } ?: 0

        // With no shops loaded yet, paging restarts from a fresh PagingState; otherwise the
        // current search text is run again against the cached filters.
        if (viewModel.shopsFlow.value.isEmpty()) {
            viewModel.stateFlow.value = PagingState()
            viewModel.reload()
        } else {
            val searchViewModel = ViewModelProvider(this, viewModelFactory).get(
                ShopsSearchViewModel::class.java
            )
            searchViewModel.search(
                searchQuery.value.text,
                shopFiltersViewModel.shopFiltersCache.value?.get("ShopsListInBasketSetupFragment")
            )
        }
    }

    /**
     * Toggles the filter with the given id, then pushes the cached filters to
     * InjectedShopsViewModel and restarts its shop paging. Finally it publishes the flattened
     * filters on filtersSubject. An unknown id changes no filter but still does the refresh and
     * publish.
     */
    private fun applyFilterSelection(id: String) {
        val viewModelDiverse: ShopsViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(InjectedShopsViewModel::class.java)
        val localViewModel = ViewModelProvider(this, viewModelFactory).get(ShopsFilterViewModel::class.java)
        val filters = shopFiltersViewModel.shopFiltersCache.value?.get("ShopsListInBasketSetupFragment")?.let { list ->
            ArrayList<Filter>().also { res ->
                list.forEach { shopFilter ->
                    res.addAll(shopFilter.filters)
                }
            }
        }?.firstOrNull {
            it.id == id
        }

        // Each property flips both flags, so applying this twice to the same filter restores it.
        filters?.properties?.forEach {
            it.selected = !it.selected
            it.disabled = !it.disabled
        }

        shopFiltersViewModel.shopFiltersCache.value?.get("ShopsListInBasketSetupFragment")?.let { list ->
            val out = ArrayList<Filter>().also { res ->
                list.forEach { shopFilter ->
                    res.addAll(shopFilter.filters)
                }
            }

            // InjectedShopsViewModel gets a new list, but it holds the same Filter objects as the
            // cache, so later property changes show in both.
            viewModelDiverse.filters = out

            // The filter with the same id in SelectMethodViewModel's list has both its flags
            // flipped as well.
            selectMethodViewModel.filters.value?.firstOrNull {
                it.id == id
            }?.properties?.let {
                it.forEach {
                    it.disabled = !it.disabled
                    it.selected = !it.selected
                }
            }
        }

        viewModelDiverse.resetPagingState()
        viewModelDiverse.requestAllShops()
        viewModelDiverse.updateFilterCount()
        // The published list comes from the cache when it has this screen's entry; otherwise
        // SelectMethodViewModel's filters are used, and an empty list if both are null.
        ViewModelProvider(requireActivity(), viewModelFactory).get(ShopsFilterCacheViewModel::class.java)
            .filtersSubject
            .onNext(
                shopFiltersViewModel.shopFiltersCache.value?.get("ShopsListInBasketSetupFragment")?.let { list ->
                    ArrayList<Filter>().also { res ->
                        list.forEach { shopFilter ->
                            res.addAll(shopFilter.filters)
                        }
                    }
                } ?: selectMethodViewModel.filters.value ?: emptyList()
            )
    }

    override fun onDestroy() {
        // destroyDisposables holds the city subscription made in onViewCreated.
        destroyDisposables.dispose()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each emission of the cache flattens this screen's groups, copies properties by id from
        // the last value on filtersSubject, and stores the result in viewModel.filters. Maps
        // without this screen's key are ignored.
        stopDisposables.add(
            shopFiltersViewModel.shopFiltersCache
                .subscribe {
                    it["ShopsListInBasketSetupFragment"]?.let {
                        val filters: ArrayList<Filter>? =
                            it.let { shopFilters ->
                                ArrayList<Filter>().also { res ->
                                    shopFilters.forEach { shopFilter ->
                                        res.addAll(shopFilter.filters)
                                    }
                                }
                            }

                        shopFiltersViewModel.filtersSubject.value?.let { selectedFilters ->
                            selectedFilters.forEach { filter ->

                                filters?.firstOrNull { it.id == filter.id }?.properties = filter.properties
                            }
                        }

                        viewModel.filters = filters
                    }
                }
        )
        // Restores the badge count when the view is recreated while the fragment-scoped view model
        // still holds filters.
        viewModel.filters?.let { filters ->
            totalFilterCount.value = filters.sumOf { filter ->
                var res = filter.countSelected()
                filter.subFilters?.let {
                    if (it.isNotEmpty()) {
                        res += it.first().countSelected()
                    }
                }
                res
            } ?: 0
        }

        // pickupMode is set before subscribe() and selectedShopId after it, so the view model sees
        // the mode when it subscribes.
        viewModel.pickupMode = isDelivery ?: false
        viewModel.subscribe()
        viewModel.selectedShopId = selectedShopId

        val searchViewModel = ViewModelProvider(this, viewModelFactory).get(
            ShopsSearchViewModel::class.java
        )

        if (isDelivery == true) {
            // The delivery options are copied only in delivery mode; in pickup mode they keep
            // whatever the view model already holds.
            viewModel.deliveryOptions = selectMethodViewModel.selectedParameters.value.selectedParametersDelivery
        }

        // Loads the filters for the current mode; their result arrives through the observer below.
        selectMethodViewModel.loadFilters(isDelivery ?: false, null)

        // Compose state for the filter chips passed to the list as deliveryOptions; nothing
        // outside this screen reads it.
        val currentFiltersForFragmentViewOnly = mutableStateOf(
            emptyList<Filter>()
        )
        observeInViewLifecycle(selectMethodViewModel.filters.asLiveData()) { list ->
            if (list.isNullOrEmpty()) {
                return@observeInViewLifecycle
            }
            currentFiltersForFragmentViewOnly.value = emptyList()
            currentFiltersForFragmentViewOnly.value = list

            // Assigns the loaded filters' property lists to the matching ids in viewModel.filters,
            // so both lists then share the same property objects.
            viewModel.filters?.let {
                list.forEach { filterLocal ->
                    it.forEach { filterGlobal ->
                        if (filterGlobal.id == filterLocal.id) {
                            filterGlobal.properties = filterLocal.properties
                        }
                    }
                }
            }

            // This emission also reaches filterSubscription below, which copies the selections
            // again and recounts the badge.
            shopFiltersViewModel.filtersSubject.onNext(list)

            // Restarts paging on the activity-scoped shop list, and reload() below refreshes this
            // screen's own list.
            ViewModelProvider(requireActivity(), viewModelFactory).get(InjectedShopsViewModel::class.java)
                .apply {
                    resetPagingState()
                    requestAllShops()
                    updateFilterCount()
                }

            viewModel.reload()
        }

        val citySelectionViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
            CitySelectionViewModel::class.java
        )
        // Only the second component of each emitted pair, the city, is used.
        val citySubscription = (
            citySelectionViewModel.selectionSubject
                .subscribe { (_, city) ->
                    viewModel.setCity(city)
                }
        )
        destroyDisposables.add(citySubscription)

        val filterCacheViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
            ShopsFilterCacheViewModel::class.java
        )
        // This subscription is added to the activity-scoped cache view model's disposable, and is
        // removed from it when this fragment's view is destroyed.
        val filterSubscription = (
            filterCacheViewModel.filtersSubject
                .subscribe { filters ->
                    if (viewModel.filters.isNullOrEmpty()) {
                        viewModel.filters = filters
                    } else {
                        filters.forEach { filter ->
                            viewModel.filters?.firstOrNull { it.id == filter.id }?.let {
                                it.properties.forEachIndexed { index, property ->
                                    property.selected =
                                        filter.properties[index].selected
                                }
                            }
                        }
                    }

                    // Same counting rule as in applyShopFilters, applied to the merged list.
                    totalFilterCount.value = viewModel.filters?.sumOf { filter ->
                        var res = filter.countSelected()
                        filter.subFilters?.let {
                            if (it.isNotEmpty()) {
                                res += it.first().countSelected()
                            }
                        }
                        res
                    } ?: 0

                    if (viewModel.shopsFlow.value.isEmpty()) {
                        viewModel.stateFlow.value = PagingState()
                        viewModel.reload()
                    } else {
                        searchViewModel.search(
                            searchQuery.value.text,
                            shopFiltersViewModel.shopFiltersCache.value?.get("ShopsListInBasketSetupFragment")
                        )
                    }
                }
        )
        // The subscription is kept in the activity-scoped view model's composite, so it must be
        // removed when the view goes away; the observer below does that.
        filterCacheViewModel.compositeDisposable.add(filterSubscription)
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Removing the city subscription here stops it when the view is destroyed, before
                // onDestroy disposes the rest of destroyDisposables.
                destroyDisposables.remove(citySubscription)
                filterCacheViewModel.compositeDisposable.remove(filterSubscription)
            }
        })

        observeInViewLifecycle(viewModel.dataEvent) { data ->
            data?.let {
                when (it.state) {
                    // A successful data event closes this screen through the activity's back
                    // handling.
                    DataState.SUCCESS -> {
                        requireActivity().onBackPressed()
                    }
                    DataState.ERROR -> showFailureMessage(it.error)
                    else -> {}
                }
            }
        }

        observeInViewLifecycle(searchViewModel.locationsLiveData) { data ->
            data?.let {
                when (it.state) {
                    DataState.SUCCESS -> {
                        // Search results replace the shown shops; a success with no data clears
                        // the list.
                        viewModel.shopsFlow.value = it.data ?: emptyList()
                    }
                    DataState.ERROR -> showFailureMessage(it.error)
                    else -> {}
                }
            }
        }

        // The Compose tree lives in the binding's view, so nothing is drawn if the binding is
        // null.
        binding?.mPictureSwitcher?.apply {
            setContent {
                RenreVoTheme {
                    Scaffold(
                        topBar = {
                            TopBarRenreVo(
                                title = stringResource(id = R.string.select_shop_setup),
                                idIcBack = R.drawable.ic_back,
                                onClickBack = { requireActivity().onBackPressed() },
                                iconSecond = { Image(painterResource(DrawableIds.topBarIcon), contentDescription = null) },
                                onClickSecond = {
                                    val selectedFilterFragment = ShopsFilterFragment.newInstance(
                                        null,
                                        null,
                                        searchQuery.value.text,
                                        "ShopsListInBasketSetupFragment"
                                    ).apply {
                                        // After the filter screen returns, the groups are applied
                                        // to this list. Then the properties of filters in the
                                        // group titled with the tab_filters string are assigned to
                                        // the filters with the same id in SelectMethodViewModel.
                                        setOnSelectedListener { itBody ->
                                            applyShopFilters(itBody)

                                            shopFiltersViewModel.shopFiltersCache.value?.get("ShopsListInBasketSetupFragment")?.let { listShopFilt ->
                                                listShopFilt.forEach { shopFilt ->
                                                    if (shopFilt.group == getString(R.string.tab_filters)) {
                                                        selectMethodViewModel.filters.value?.let { listFilt ->
                                                            listFilt.forEach { filter ->
                                                                shopFilt.filters.forEach { filter1 ->
                                                                    if (filter1.id == filter.id) {
                                                                        filter.properties = filter1.properties
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    fragmentNavigation.pushFragment(selectedFilterFragment)
                                },
                                countShow = totalFilterCount.value
                            )
                        }
                    ) { paddingValues: PaddingValues ->
                        orderShopsListInBasketView(
                            modifier = Modifier.padding(paddingValues),
                            stateFlow = viewModel.stateFlow.collectAsState().value,
                            shopsFlow = viewModel.shopsFlow.collectAsState().value,
                            selectedShop = viewModel.selectedShopId,
                            searchQuery = searchQuery,
                            isDelivery = isDelivery ?: false,
                            deliveryOptions = currentFiltersForFragmentViewOnly.value,
                            onFilterClick = { filterId ->
                                val filter = selectMethodViewModel.filters.value?.firstOrNull { fl2 ->
                                    fl2.id == filterId
                                }
                                filter?.properties?.forEach { it.selected = !it.selected }
                                selectMethodViewModel.loadFilters(isDelivery ?: false, filter)
                                applyFilterSelection(filterId)
                            },
                            loadMore = { viewModel.loadMore() },
                            onSearch = { q: TextFieldValue ->
                                q.let {
                                    // The search runs on every text change with the cached
                                    // filters; a blank query also reloads the full list.
                                    searchViewModel.search(
                                        it.text,
                                        shopFiltersViewModel.shopFiltersCache.value?.get("ShopsListInBasketSetupFragment")
                                    )
                                }
                                searchQuery.value = q
                                if (q.text.isBlank()) {
                                    viewModel.reload()
                                }
                            },
                            onRefresh = { viewModel.reload() },
                            onAction = { click: ActionClick, it: ShopLocation ->
                                when (click) {
                                    // Selecting a shop and showing it on the map both notify the
                                    // host, then go back to it (the setup sheet).
                                    ActionClick.Selected -> {
                                        // Shown and selected shops reach the host first, so the
                                        // host has the shop before this screen is popped.
                                        onShopAction(click, it)
                                        fragmentNavigation.popBack()
                                    }
                                    ActionClick.ShowOnMap -> {
                                        onShopAction(click, it)
                                        fragmentNavigation.popBack()
                                    }
                                    // Close refreshes the navigation stack instead of popping this
                                    // screen.
                                    ActionClick.Close -> fragmentNavigation.refresh()
                                    else -> {}
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}
