/*
 * Shows cities grouped under region headers with a toolbar search, and hands the city the user
 * checks back to the screen that opened it. onViewCreated wires the toolbar, sends SearchView text
 * to CitiesViewModel.setSearchQuery, starts loading with the city from arguments as the
 * preselected one, and renders LiveData states through handleCities. A check is published on the
 * activity-scoped CitySelectionViewModel together with the request tag from arguments, and then
 * the fragment pops itself.
 */
package ru.renrevo.app.ui.shop.city

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.disposables.Disposable
import citylist.CitiesAdapter
import app.ui.binding.ToolbarListBinding as FragmentCitiesBinding
import javax.inject.Inject
import app.adapter.DiffItem
import resources.Drawables
import res.Ids
import res.Menus
import res.Strings
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.queryTextChanges
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback
import ru.renrevo.core.model.shop.City

class CitiesFragment : BindingFragment<FragmentCitiesBinding>(), CheckedItemCallback<City>, BackPressHandler {

    /**
     * Read once, on first access; it is null when the argument is absent or is not a City, and
     * loadCities then receives null.
     */
    private val selectedCity by lazy { arguments?.getSerializable("EXTRA_CITY") as? City }

    @Inject lateinit var adapter: CitiesAdapter
    private var searchDisposable: Disposable? = null

    /**
     * Returning true consumes the press, so an expanded search collapses instead of leaving the
     * screen; returning false lets the caller handle back normally.
     */
    override fun handleBackPress(): Boolean {
        val searchItem = binding?.toolbar?.menu?.findItem(Ids.searchItem)?.actionView as SearchView
        if (!searchItem.isIconified) {
            binding?.toolbar?.menu?.findItem(Ids.searchItem)?.collapseActionView()
            return true
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View {
        val binding = FragmentCitiesBinding.inflate(inflater, parent, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroy() {
        searchDisposable?.dispose()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { views ->
            views.toolbar.title = getString(Strings.citiesTitle)
            views.toolbar.setNavigationIcon(Drawables.back)
            views.toolbar.inflateMenu(Menus.search)
            views.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

            val searchItem = views.toolbar.menu.findItem(Ids.searchItem)?.actionView as SearchView
            // Lets the expanded search field use the full toolbar width.
            searchItem.maxWidth = Integer.MAX_VALUE

            val viewModel = ViewModelProvider(this, viewModelFactory).get(CitiesViewModel::class.java)
            // Disposing any earlier subscription keeps only one query stream alive when the view
            // is recreated.
            searchDisposable?.dispose()
            searchDisposable = searchItem.queryTextChanges()
                .subscribe(viewModel::setSearchQuery, {})

            views.itemsList.layoutManager = LinearLayoutManager(context)
            views.itemsList.setWillNotDraw(false)
            views.itemsList.adapter = adapter
            views.itemsList.itemAnimator = null
            // The swipe spinner stops at once, and the separate progress view shows the reload
            // through handleCities.
            views.swipeRefresh.setOnRefreshListener {
                views.swipeRefresh.isRefreshing = false
                viewModel.loadCities(selectedCity)
            }
        }

        ViewModelProvider(this, viewModelFactory).get(CitiesViewModel::class.java).let { viewModel ->
            viewModel.loadCities(selectedCity)
            observeInViewLifecycle(viewModel.citiesState, ::handleCities)
        }
    }

    /**
     * LOADING shows progress, SUCCESS hides it and replaces the adapter items, and ERROR hides it
     * and shows the failure; a null value falls to else and changes nothing.
     */
    private fun handleCities(cities: Data<List<DiffItem>>?) {
        val progress = binding?.progress
        when (cities?.state) {
            DataState.LOADING -> progress?.show()
            DataState.SUCCESS -> {
                progress?.hide()
                cities?.data?.let(adapter::setItems)
            }
            DataState.ERROR -> {
                progress?.hide()
                showFailureMessage(cities?.error)
            }
            else -> Unit
        }
    }

    /**
     * Unchecks are ignored. The pair goes to a model scoped to the activity, which outlives this
     * fragment after popBack.
     */
    override fun onCheckedChanged(item: City, isChecked: Boolean) {
        if (!isChecked) return
        adapter.clearSelection()

        val selectionViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(CitySelectionViewModel::class.java)
        selectionViewModel.selectionSubject.onNext((arguments?.getString("EXTRA_REQUEST_TAG") ?: "") to item)
        fragmentNavigation.popBack()
    }

    companion object
}
