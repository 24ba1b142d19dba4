/*
 * Shows a searchable list of shop locations and lets the user choose one for pick-up or view it on
 * the map. In onCreate, the screen-scoped ShopsSearchViewModel gets its city from the
 * activity-scoped shops view model. Its search results then arrive through locationsLiveData into
 * handleShopsList, which fills the adapter. Typed queries are passed on together with the filters
 * cached under the "ShopsFragment" key. Choosing a shop calls selectAsPickUp, and the pickUpEvent
 * observer then drives the adapter's progress display and, on success, pops two screens.
 */
package ru.renrevo.app.ui.shop.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.res.MainResourceIds
import app.res.PluralsIds
import app.api.BasketApi
import app.ui.binding.SearchListBinding
import drawables.AppDrawables
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.renrevo.app.core.extension.gone
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.extension.showKeyboard
import ru.renrevo.app.core.extension.visible
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.domain.model.ProgressShopEvent
import ru.renrevo.app.ui.shop.ShopsFragment
import ru.renrevo.app.ui.shop.ShopsMapFragment
import ru.renrevo.app.ui.shop.filter.ShopsFilterCacheViewModel
import ru.renrevo.app.ui.shop.viewmodels.InjectedShopsViewModel
import ru.renrevo.app.ui.shop.viewmodels.ShopsViewModel
import ru.renrevo.app.widgets.search.SearchQueryObservable
import ru.renrevo.core.model.shop.ShopLocation
import io.reactivex.android.schedulers.AndroidSchedulers
import shopsearch.ShopClickListener as SearchResultListener
import shopsearch.ShopsSearchAdapter
import shops.ShopClickListener

class ShopsSearchFragment : BindingFragment<SearchListBinding>(), ShopClickListener, BackPressHandler, SearchResultListener {

    companion object {
        /**
         * The type is stored under "EXTRA_TYPE" and read back with a cast, so a fragment created
         * without this argument throws the first time type is read.
         */
        fun newInstance(type: ShopsFragment.Type) = ShopsSearchFragment().apply {
            arguments = Bundle().apply { putSerializable("EXTRA_TYPE", type) }
        }
    }

    @Inject
    lateinit var adapter: ShopsSearchAdapter

    @Inject
    lateinit var basketRepository: BasketApi

    /**
     * Activity-scoped, so filters cached by another screen under the "ShopsFragment" key can be
     * read here.
     */
    private val shopFiltersViewModel: ShopsFilterCacheViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(ShopsFilterCacheViewModel::class.java)
    }

    private val type by lazy {
        arguments?.getSerializable("EXTRA_TYPE") as ShopsFragment.Type
    }
    /**
     * Activity-scoped, so selectedShopData, selectedShop and the pick-up flags set here stay
     * visible after this fragment is popped.
     */
    private val shopsViewModel: ShopsViewModel by lazy {
        when (type) {
            ShopsFragment.Type.PICK_UP -> {
                ViewModelProvider(requireActivity(), viewModelFactory).get(InjectedShopsViewModel::class.java)
            }
            else -> {
                ViewModelProvider(requireActivity(), viewModelFactory).get(InjectedShopsViewModel::class.java)
            }
        }
    }
    /**
     * Kept so that onDestroyView can dispose the query stream, which holds the binding's search
     * view.
     */
    private var searchSubscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate runs before onViewCreated, so the city is set on the search view model before
        // the first search is issued.
        ViewModelProvider(this, viewModelFactory)
            .get(ShopsSearchViewModel::class.java)
            .setCity(shopsViewModel.city)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated = SearchListBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onDestroyView() {
        // Disposed before super, so no pending debounced query reaches the view after it is
        // destroyed.
        searchSubscription?.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupSearchView()
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.setWillNotDraw(false)
        val viewModel = ViewModelProvider(this, viewModelFactory).get(ShopsSearchViewModel::class.java)
        observeInViewLifecycle(viewModel.locationsLiveData, ::handleShopsList)
        // An empty query loads the initial list; the filter argument is null when nothing is
        // cached under "ShopsFragment".
        viewModel.search("", shopFiltersViewModel.shopFiltersCache.value?.get("ShopsFragment"))
    }

    private fun setupToolbar() {
        binding?.let {
            it.toolbar.inflateMenu(PluralsIds.searchMenu)
            it.toolbar.setNavigationIcon(AppDrawables.backArrow)
            it.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        }
    }

    override fun onShowOnMap(item: ShopLocation) {
        // FROM_ADDRESS opens the map on this item. Any other type writes the item into the shared
        // view model and returns to the previous screen.
        if (type == ShopsFragment.Type.FROM_ADDRESS) {
            fragmentNavigation.pushFragment(ShopsMapFragment.newInstance(type, item))
        } else {
            shopsViewModel.also {
                it.courierOnly = true
                it.pickUpOnly = true
                it.selectedShopData.value = item
            }
            fragmentNavigation.popBack()
        }
    }

    private fun setupSearchView() {
        val suggestionsViewModel = ViewModelProvider(this, viewModelFactory).get(ShopsSearchViewModel::class.java)

        binding?.let { bind ->
            bind.searchView.setMenuItem(bind.toolbar.menu.getItem(0))
            bind.searchView.showKeyboard()
            bind.searchView.showSearch()
            bind.searchView.setOnBackButtonListener { bind.searchView.hideKeyboard() }

            val viewModel = ViewModelProvider(this, viewModelFactory).get(ShopsSearchViewModel::class.java)
            observeInViewLifecycle(viewModel.locationsLiveData, ::handleShopsList)
            viewModel.search("", shopFiltersViewModel.shopFiltersCache.value?.get("ShopsFragment"))

            // pickUpEvent reports the outcome of selectAsPickUp. In the query stream,
            // distinctUntilChanged compares each query with the last one emitted. If the user
            // types "ab" and pauses, then types "abc" and deletes back to "ab" within 600 ms, the
            // second "ab" is not searched again.
            observeInViewLifecycle(shopsViewModel.pickUpEvent, ::handlePickUpeRequest)

            // Debounced queries, searched only while the search view is open
            searchSubscription = SearchQueryObservable.observeQueries(bind.searchView)
                .debounce(600L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter { query: String -> bind.searchView.isSearchOpen() }
                .distinctUntilChanged()
                .subscribe { suggestionsViewModel.search(it, shopFiltersViewModel.shopFiltersCache.value?.get("ShopsFragment")) }
        }

    }

    /**
     * The container acts as the loading indicator: it is visible only while LOADING. A null value
     * or any other state leaves the screen unchanged. The title is reset on every update.
     */
    private fun handleShopsList(data: Data<List<ShopLocation>>?) {
        binding?.toolbar?.setTitle(getString(MainResourceIds.shopsTitle))
        when (data?.state) {
            DataState.LOADING -> binding?.container?.visible()
            DataState.ERROR -> {
                binding?.container?.gone()
                showFailureMessage(data.error)
            }
            DataState.SUCCESS -> {
                binding?.container?.gone()
                data.data?.let {
                    // The full result list is passed with true, while a single chosen result is
                    // passed with false. The basket's selected shop is passed in both cases.
                    adapter.setShops(it, type, true, basketRepository.getSelectedShop())
                }
            }
            else -> {}
        }
    }

    /**
     * Narrows the list to the chosen item and titles the toolbar with its subway station, or the
     * generic title when there is none. The item is then saved as a recent shop.
     */
    override fun onSearchResultSelected(item: ShopLocation) {
        binding?.let {
            it.searchView.hideKeyboard()
            it.searchView.closeSearch()
            it.toolbar.setTitle(
                if (item.subwayStation.isNullOrEmpty()) {
                    getString(MainResourceIds.shopsTitle)
                } else {
                    item.subwayStation
                }
            )
            adapter.setShops(listOf(item), type, false, basketRepository.getSelectedShop())

            ViewModelProvider(this, viewModelFactory).get(ShopsSearchViewModel::class.java).saveRecentShop(item)
        }
    }

    /**
     * selectedShop is set first so that handlePickUpeRequest can report progress against it.
     * FROM_ADDRESS pops two screens at once; other types wait for a SUCCESS pickUpEvent.
     */
    override fun onChooseShop(item: ShopLocation) {
        shopsViewModel.selectedShop = item
        when (type) {
            ShopsFragment.Type.FROM_ADDRESS -> {
                shopsViewModel.selectAsPickUp(item)
                repeat(2) { fragmentNavigation.popBack() }
            }
            else -> {
                shopsViewModel.selectAsPickUp(item)
            }
        }
    }

    /**
     * When the search is open, back closes it and returns true to mark the press as consumed.
     * Otherwise it returns false so default back handling proceeds.
     */
    override fun handleBackPress(): Boolean {
        binding?.searchView?.let {
            if (it.isSearchOpen()) {
                binding?.searchView?.closeSearch()
                return true
            }
        }
        return false
    }

    /**
     * Every state is forwarded to the adapter together with selectedShop. SUCCESS also pops two
     * screens, and ERROR also shows the failure message.
     */
    private fun handlePickUpeRequest(data: Data<ShopLocation?>?) {
        when (data?.state) {
            DataState.LOADING -> adapter.updateProgress(ProgressShopEvent(DataState.LOADING, shopsViewModel.selectedShop))
            DataState.ERROR -> {
                adapter.updateProgress(ProgressShopEvent(DataState.ERROR, shopsViewModel.selectedShop))
                showFailureMessage(data.error)
            }
            DataState.SUCCESS -> {
                adapter.updateProgress(ProgressShopEvent(DataState.SUCCESS, shopsViewModel.selectedShop))
                repeat(2) { fragmentNavigation.popBack() }
            }
            else -> {}
        }
    }
}
