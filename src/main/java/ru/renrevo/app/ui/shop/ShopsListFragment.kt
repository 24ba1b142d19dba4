/*
 * Shows a paged list of shops for one Type and drives it from a ShopsViewModel taken from the
 * activity, so other screens in that activity share its city, filters, selection and paging state.
 * LiveData from that view model is observed for the view's lifetime and copied into
 * ShopListAdapter, which is rebuilt after each change. Clicks arrive through the ShopClickListener
 * and CityClickListener callbacks and go to the view model or to navigation. Filters reach the
 * view model from the activity-wide cache under the key "ShopsFragment", from a deep-link query
 * string, and, for FROM_ADDRESS, from a live subscription to that cache. Each source ends the same
 * way: reset paging, request shops, update the filter count.
 */
package ru.renrevo.app.ui.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.api.BasketApi
import app.api.DeepLinkSubjects
import app.api.ShopsApi
import app.dialog.ConfirmDialogFragment
import pagination.EndlessScrollListener
import app.res.MainResourceIds
import app.ui.binding.ShopsListBinding
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.domain.model.ProgressShopEvent
import ru.renrevo.app.ui.shop.ShopsFragment.Type
import ru.renrevo.app.ui.shop.city.CitiesFragment
import ru.renrevo.app.ui.shop.filter.ShopsFilterCacheViewModel
import ru.renrevo.app.ui.shop.filter.ShopsFilterFragment
import ru.renrevo.app.ui.shop.filter.ShopsFilterViewModel
import ru.renrevo.app.ui.shop.viewmodels.InjectedShopsViewModel
import ru.renrevo.app.ui.shop.viewmodels.ShopsViewModel
import ru.renrevo.core.common.OpenDeepLink
import ru.renrevo.core.model.filter.FilterProperty
import ru.renrevo.core.model.shop.ShopLocation
import shops.CityClickListener
import shops.ShopClickListener
import shops.ShopListAdapter

class ShopsListFragment : BindingFragment<ShopsListBinding>(), ShopClickListener,
    CityClickListener {

    @Inject
    lateinit var viewModelFactory9: ShopsApi
    private var filterViewModel: ShopsFilterViewModel? = null
    private var cacheDisposable: Disposable? = null

    /**
     * Scoped to the activity, so the filter groups that the filter screen caches under
     * "ShopsFragment" are still readable here after that screen closes.
     */
    private val viewModelShopFiltersSelected by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(
            ShopsFilterCacheViewModel::class.java
        )
    }

    companion object {
        /**
         * The type is stored under "EXTRA_TYPE", and the lazy type property casts it back with a
         * plain cast, so an instance made without this factory throws the first time type is read.
         */
        fun newInstance(type: Type): ShopsListFragment {
            return ShopsListFragment().apply {
                val args = Bundle()
                args.putSerializable("EXTRA_TYPE", type)
                arguments = args
            }
        }
    }

    /**
     * As a nested class it can reach the private shopVm, and each load-more from the scroll
     * listener asks the view model for the next page.
     */
    class PaginationListener(
        manager: LinearLayoutManager,
        private val fragment: ShopsListFragment
    ) :
        EndlessScrollListener(manager) {
        override fun onLoadMore() {
            fragment.shopVm.loadNextPage()
        }
    }

    @Inject
    lateinit var basketRepository: BasketApi

    @Inject
    lateinit var deepLink: DeepLinkSubjects

    @Inject
    lateinit var adapter: ShopListAdapter

    private val type by lazy {
        arguments?.getSerializable("EXTRA_TYPE") as Type
    }

    /**
     * Taken from the activity's store, so every fragment in the activity that requests
     * InjectedShopsViewModel gets the same instance; requireActivity means it must first be
     * touched while attached.
     */
    private val shopVm: ShopsViewModel by lazy {
        when (type) {
            Type.PICK_UP ->
                ViewModelProvider(requireActivity(), viewModelFactory).get(
                    InjectedShopsViewModel::class.java
                )
            else ->
                ViewModelProvider(requireActivity(), viewModelFactory).get(
                    InjectedShopsViewModel::class.java
                )
        }
    }

    /**
     * When the view model already has a pickup date, only a message dialog with no cancel button
     * is shown, and the selection is left unchanged.
     */
    override fun onChooseShop(item: ShopLocation) {
        if (shopVm.hasPickUpDate()) {
            ConfirmDialogFragment.Builder()
                .setCancelVisible(false)
                .setMessage(getString(MainResourceIds.pickUpDateMessage))
                .build()
                .show(childFragmentManager, "ConfirmationDialog")
        } else {
            // handlePickUp tags every progress event with shopVm.selectedShop, so the shop is
            // stored before the pickup request is started.
            shopVm.selectedShop = item
            shopVm.selectAsPickUp(item)
            // Only the FROM_ADDRESS list closes itself after a choice; other types stay open and
            // show the pickup progress row.
            if (type == Type.FROM_ADDRESS) {
                fragmentNavigation.popBack()
            }
        }
    }

    override fun onCityClick() {
        // The tag is this list's type: ShopsFragment takes the chosen city only for its own type.
        fragmentNavigation.pushFragment(CitiesFragment().apply {
            arguments = bundleOf("EXTRA_CITY" to shopVm.city, "EXTRA_REQUEST_TAG" to type.name)
        })
    }

    /**
     * FROM_ADDRESS opens its own map screen centred on the item; other types set courierOnly and
     * publish the item through selectedShopData, leaving the display to whatever observes the
     * shared view model.
     */
    override fun onShowOnMap(item: ShopLocation) {
        if (type == Type.FROM_ADDRESS) {
            fragmentNavigation.pushFragment(ShopsMapFragment.newInstance(Type.FROM_ADDRESS, item))
        } else {
            shopVm.courierOnly = true
            shopVm.selectedShopData.value = item
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model outlives this fragment, so a FROM_ADDRESS list clears the state left
        // behind by earlier screens before anything is observed.
        if (type == Type.FROM_ADDRESS) {
            shopVm.reset()
        }
        // Set before the view exists, so the adapter knows its type before it builds any rows.
        adapter.type = type
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ShopsListBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // A link whose tag is not READ is sent back through the same subject tagged READ, which
        // marks it as handled; that echo reaches this subscriber too and is skipped by the check.
        // The payload goes into readState, where onViewCreated parses it as a query string.
        stopDisposables += deepLink.stringLinkRequests()
            .subscribe({
                if (it.first != OpenDeepLink.READ) {
                    deepLink.stringLinkRequests().onNext(Pair(OpenDeepLink.READ, it.second))
                    shopVm.readState.value = it.second
                }
            }, {

            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(context)

        binding?.let {
            it.recyclerView.layoutManager = layoutManager
            it.recyclerView.adapter = adapter
            it.recyclerView.setWillNotDraw(false)
            (it.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            observeInViewLifecycle(shopVm.cityTitle) {
                // A null title keeps the previous header.
                if (it != null) {
                    adapter.header = it
                    adapter.rebuildItems()
                }
            }

            observeInViewLifecycle(shopVm.shopsData, ::handleShopsList)
            observeInViewLifecycle(shopVm.pickUpEvent, ::handlePickUp)
            // A null count shows as a badge of 0.
            observeInViewLifecycle(shopVm.filterCount) { count ->
                it.btnFilterShopList.badge = count ?: 0
            }
            shopVm.updateFilterCount()
            shopVm.resetPagingState()

            // placeCall "ShopsFragment" matches the key under which this fragment reads and writes
            // cached filters.
            it.btnFilterShopList.setOnClickListener {
                fragmentNavigation.pushFragment(
                    ShopsFilterFragment.newInstance(
                        type.name,
                        shopVm.city,
                        null,
                        placeCall = "ShopsFragment"
                    )
                )
            }

            // The pull-to-refresh spinner is hidden at once, because progress is shown by the
            // adapter's progress row when handleShopsList receives LOADING.
            it.refreshLayout.setOnRefreshListener {
                it.refreshLayout.isRefreshing = false
                shopVm.resetPagingState()
            }
            it.recyclerView.addOnScrollListener(PaginationListener(layoutManager, this))
            // The cache holds filter groups per key; for example, two groups of 2 and 3 filters
            // under "ShopsFragment" flatten into one list of 5 for the view model.
            val hashMap = viewModelShopFiltersSelected.shopFiltersCache.value
            val shopFilters = hashMap?.get("ShopsFragment")

            if (shopFilters != null) {
                val viewModel: ShopsFilterCacheViewModel =
                        ViewModelProvider(requireActivity(), viewModelFactory).get(
                                ShopsFilterCacheViewModel::class.java
                        )
                val filtersList = shopFilters.flatMap { it.filters }
                shopVm.filters = filtersList
                shopVm.resetPagingState()
                shopVm.requestAllShops()
                shopVm.updateFilterCount()
            }
            // "READ" marks a link that has already been applied. Any other value is treated as a
            // query string such as "color=red&size=10", and the filters for the current city are
            // loaded through a view model scoped to this fragment.
            observeInViewLifecycle(shopVm.readState) { dataDeeplink ->
                if (dataDeeplink == "READ") {
                    return@observeInViewLifecycle
                }
                val filterViewModel =
                    ViewModelProvider(this, viewModelFactory).get(
                        ShopsFilterViewModel::class.java
                    )
                filterViewModel.setCity(shopVm.city)
                filterViewModel.subscribe(null, null)
                observeInViewLifecycle(filterViewModel.shopFiltersData) { event ->
                    if (event?.state == DataState.SUCCESS) {
                        if (!event.data.isNullOrEmpty()) {
                            // Select the filter properties named in the deep link's query parameters
                            val queries = dataDeeplink?.split("&")
                            event.data.forEach { shopFilter ->
                                shopFilter.filters.forEach { filter ->
                                    queries?.forEach { query ->
                                        if (query.substringBefore("=") == filter.id) {
                                            // Given the query "color=red", a filter with id
                                            // "color" gets its SetProperty with value "red"
                                            // selected. The query "color" splits into 1 part and
                                            // "a=b=c" into 3, so neither selects anything.
                                            filter.properties.forEach {
                                                if (it is FilterProperty.SetProperty) {
                                                    val result = query.split("=")
                                                    if (result.size == 2 && it.value == result[1]) {
                                                        it.selected = true
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Sub-filter properties are not matched by filter id; a
                                    // property is selected when its value appears anywhere in a
                                    // query, so "size=10" selects a sub-property whose value is
                                    // "10".
                                    filter.subFilters?.forEach { subFilter ->
                                        subFilter.properties.forEach { subFilterProperty ->

                                            queries?.forEach { query ->
                                                if (query.contains(if (subFilterProperty is FilterProperty.SetProperty) subFilterProperty.value
                                                        ?: "" else "")) {
                                                    val value = (subFilterProperty as? FilterProperty.SetProperty)?.value
                                                    if (value != null && query.contains(value)) {
                                                        subFilterProperty.selected = true
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }

                            }
                            // The marked filters replace the view model's filters, and shops are
                            // requested again.
                            val viewModel: ShopsFilterCacheViewModel =
                                ViewModelProvider(requireActivity(), viewModelFactory).get(
                                    ShopsFilterCacheViewModel::class.java
                                )
                            val filtersList = event.data.flatMap { it.filters }
                            shopVm.filters = filtersList
                            shopVm.resetPagingState()
                            shopVm.requestAllShops()
                            shopVm.updateFilterCount()
                            // Caching the marked groups under "ShopsFragment" lets a later
                            // onViewCreated restore them through the cache check above without the
                            // deep link.
                            viewModelShopFiltersSelected.cacheFilters("ShopsFragment", event.data)
                            // Setting the marker makes this observer return early on later
                            // emissions, so the same link is applied only once.
                            shopVm.readState.value = "READ"
                        }
                    }
                }
                this.filterViewModel = filterViewModel
            }

        }
        // A FROM_ADDRESS list also reacts to every later change of the cache. When the key is
        // absent, filters become null and shops are still requested again.
        if (type == Type.FROM_ADDRESS) {
            val viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
                ShopsFilterCacheViewModel::class.java
            )

            // onViewCreated can run again for the same fragment, so the old subscription is
            // disposed before a new one replaces it; destroyDisposables also holds it.
            cacheDisposable?.dispose()
            cacheDisposable = viewModel.shopFiltersCache
                    .subscribe {
                        val hashMap = it

                        val filtersList = hashMap?.get("ShopsFragment")?.flatMap { it.filters }
                        shopVm.filters = filtersList
                        shopVm.resetPagingState()
                        shopVm.requestAllShops()
                        shopVm.updateFilterCount()

                    }.also { destroyDisposables += it }
        }
    }

    /**
     * A null state or an unlisted state changes nothing.
     */
    private fun handleShopsList(data: Data<List<ShopLocation>>?) {
        binding?.let {
            when (data?.state) {
                DataState.LOADING -> {
                    it.errorLayout.hide()
                    adapter.showProgress = true
                    adapter.rebuildItems()
                }
                DataState.SUCCESS -> {
                    it.errorLayout.hide()
                    adapter.showProgress = false
                    // A SUCCESS with null data keeps the previous shops and leaves the filter
                    // button as it was.
                    data.data?.let { shops ->
                        adapter.shops = shops
                        it.btnFilterShopList.show()
                    }
                    // The highlighted shop is read again from the basket on each success, so it
                    // matches the current pickup choice.
                    adapter.selectedShop = basketRepository.getSelectedShop()
                    adapter.rebuildItems()
                }
                // Error clears both the shop list and the adapter's items, so no stale rows remain
                // under the error layout.
                DataState.ERROR -> {
                    adapter.showProgress = false
                    adapter.shops = emptyList()
                    adapter.setItems(emptyList())
                    it.errorLayout.show()
                    it.btnFilterShopList.hide()
                    it.errorLayout.failure = data.error
                }
                else -> Unit
            }
        }
    }

    /**
     * Each state is wrapped with the shop stored in onChooseShop, so the adapter can show
     * progress, success or failure on that one row.
     */
    private fun handlePickUp(data: Data<ShopLocation?>?) {
        when (data?.state) {
            DataState.LOADING -> {
                adapter.progressEvent = ProgressShopEvent(
                    DataState.LOADING,
                    shopVm.selectedShop
                )
            }
            DataState.SUCCESS -> {
                adapter.progressEvent = ProgressShopEvent(
                    DataState.SUCCESS,
                    shopVm.selectedShop
                )
            }
            DataState.ERROR -> {
                adapter.progressEvent = ProgressShopEvent(
                    DataState.ERROR,
                    shopVm.selectedShop
                )
                showFailureMessage(data.error)
            }
            else -> Unit
        }
        // The adapter is rebuilt even for a null or unlisted state.
        adapter.rebuildItems()
    }
}
