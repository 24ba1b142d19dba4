/*
 * Shows the filters of one catalog category, lets the user edit them, and stores the edited filter
 * in an activity-scoped catalog view model when the apply button is pressed. When the view is
 * created, the fragment reuses a filter that the catalog view model already holds for the
 * category, or asks ProductFilterViewModel to fetch one. Two observed states then drive the list
 * and the apply button. Each adapter callback changes FilterProperty objects inside the adapter's
 * filter in place, then posts the whole filter list so the product count is requested again. The
 * adapter's expandedProperty records which nested list is open, and the toolbar title and back
 * handling follow it.
 */
package ru.renrevo.app.ui.catalog.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ListScreenBinding
import javax.inject.Inject
import app.res.DrawableIds
import app.res.MainResourceIds
import app.res.PluralsIds
import app.res.ResourceIds
import ru.renrevo.app.core.extension.formatInt
import ru.renrevo.app.core.extension.gone
import ru.renrevo.app.core.extension.hideView
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.pluralForm
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.extension.showView
import ru.renrevo.app.core.extension.visible
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseCatalogViewModel
import ru.renrevo.app.ui.catalog.CatalogFilter
import ru.renrevo.app.ui.catalog.CatalogListViewModel
import ru.renrevo.app.ui.catalog.CatalogViewModel
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemListener
import ru.renrevo.app.ui.common.adapter.delegates.ItemActivationListener
import ru.renrevo.app.ui.common.adapter.delegates.ItemClickListener
import ru.renrevo.app.ui.common.adapter.delegates.RangeSelectionListener
import ru.renrevo.app.ui.common.adapter.delegates.MinMaxRangeSelectionListener
import ru.renrevo.common.extensions.boolToInt
import ru.renrevo.core.model.filter.FilterProperty
import ru.renrevo.core.model.product.ProductSort

class ProductFilterFragment :
    BindingFragment<ListScreenBinding>(),
    BackPressHandler,
    MinMaxRangeSelectionListener,
    RangeSelectionListener,
    ItemActivationListener<FilterEntry>,
    ItemClickListener<FilterEntry>,
    CheckedItemListener<FilterEntry>,
    CheckedItemCallback<FilterEntry> {
  /**
   * Used by setupRecyclerView and by the state handlers, so it must be injected before
   * onViewCreated runs.
   */
  @Inject
  lateinit var adapter: FilterListAdapter

  /**
   * False when there are no arguments; only createBeamInstance stores true.
   */
  private val isBeamMode by lazy {
    arguments?.getBoolean(EXTRA_BEAM) ?: false
  }

  /**
   * Falls back to 0 when the fragment was created without arguments.
   */
  private val categoryId by lazy {
    arguments?.getInt(EXTRA_CATEGORY_ID) ?: 0
  }

  /**
   * Both branches are typed as BaseCatalogViewModel, so the rest of the fragment treats them
   * alike. Activity scope lets the filter saved by the apply button outlive this fragment after
   * popBack.
   */
  private val catalogViewModel: BaseCatalogViewModel by lazy {
    if (isBeamMode) {
      ViewModelProvider(requireActivity(), viewModelFactory)[CatalogViewModel::class.java]
    } else {
      ViewModelProvider(requireActivity(), viewModelFactory)[CatalogListViewModel::class.java]
    }
  }

  /**
   * Scoped to this fragment, so its filter and count states go away with it.
   */
  private val filterViewModel: ProductFilterViewModel by lazy {
    ViewModelProvider(this, viewModelFactory)[ProductFilterViewModel::class.java]
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    val inflated = ListScreenBinding.inflate(inflater, container, false)
    binding = inflated
    return inflated.root
  }

  /**
   * The recycler view and observers are set up before the filter is requested, so the adapter and
   * views are in place when the first state is handled.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupToolbar()
    setupRecyclerView()
    setupObservers()
    // A non-null result is a filter stored earlier for this category by the apply button, so the
    // user's previous choices are shown without fetching again.
    val catalogFilter = catalogViewModel.getFilterByCategory(categoryId)
    if (catalogFilter != null) {
      filterViewModel.updateFilter(catalogFilter)
    } else {
      filterViewModel.fetchFilters(categoryId)
    }
  }

  private fun setupToolbar() {
    val drawable = ContextCompat.getDrawable(requireContext(), DrawableIds.defaultPadding)
    binding?.apply {
      toolbar.navigationIcon = drawable
      toolbar.inflateMenu(PluralsIds.filterMenu)
      toolbar.title = getString(MainResourceIds.filterTitle)
      toolbar.setNavigationOnClickListener {
        requireActivity().onBackPressed()
      }
      // Returns true for every menu item, so each click is consumed even though only the reset
      // action does anything.
      toolbar.setOnMenuItemClickListener { item ->
        if (item.itemId == ResourceIds.actionReset) {
          resetFilters()
        }
        true
      }
    }
  }

  private fun setupObservers() {
    observeInViewLifecycle(filterViewModel.filterState, ::handleCatalogFilter)
    observeInViewLifecycle(filterViewModel.countState, ::handleProductCount)
    binding?.actionButton?.setOnClickListener {
      // Stores the current filter data, which is null if the filter state holds no data yet.
      catalogViewModel.putFilter(categoryId, filterViewModel.filterState.value?.data)
      // Categories are reloaded only when filterVisibility is exactly true; a null or false value
      // just stores the filter and leaves.
      if (catalogViewModel.filterVisibility.value == true) {
        catalogViewModel.loadCategories(false, categoryId, null, true)
      }
      fragmentNavigation.popBack()
    }
  }

  /**
   * Null input is ignored. The reset action is enabled only for SUCCESS with non-null data. A
   * SUCCESS with null data changes nothing, so after LOADING the progress bar stays visible.
   */
  private fun handleCatalogFilter(filterData: Data<CatalogFilter?>?) {
    if (filterData != null) {
      when (filterData.state) {
        DataState.ERROR -> {
          adapter.expanded = false
          binding?.progressBar?.hideView()
          binding?.toolbar?.menu?.findItem(ResourceIds.actionReset)?.isEnabled = false
        }
        DataState.LOADING -> {
          adapter.expanded = true
          binding?.progressBar?.showView()
          binding?.toolbar?.menu?.findItem(ResourceIds.actionReset)?.isEnabled = false
        }
        DataState.SUCCESS -> {
          filterData.data?.let {
            adapter.filter = it
            adapter.expanded = false
            binding?.progressBar?.hideView()
            binding?.toolbar?.menu?.findItem(ResourceIds.actionReset)?.isEnabled = true
          }
        }
      }
    }
  }

  /**
   * ERROR hides and disables the button and shows the error, and LOADING shows it busy and
   * disabled. A SUCCESS count of 5 is formatted with formatInt and paired with the word that
   * pluralForm picks, and the button is enabled. A count of 0 or null shows the empty title with
   * the button disabled. A null state reaches the else branch and changes nothing.
   */
  private fun handleProductCount(estimation: Data<Int?>?) {
    binding?.apply {
      when (estimation?.state) {
        DataState.ERROR -> {
          actionButton.isEnabled = false
          actionButton.progress = false
          actionButton.gone()
          showFailureMessage(estimation.error)
        }
        DataState.LOADING -> {
          actionButton.visible()
          actionButton.progress = true
          actionButton.isEnabled = false
        }
        DataState.SUCCESS -> {
          actionButton.progress = false
          actionButton.visible()
          if ((estimation.data ?: 0) > 0) {
            // Non-null here, because the check above treats null as 0, which fails the
            // greater-than-zero test.
            val count = estimation.data!!
            val pluralsForm = pluralForm(
                count,
                getString(MainResourceIds.productOne),
                getString(MainResourceIds.productFew),
                getString(MainResourceIds.productMany)
            )
            val title = getString(
                MainResourceIds.applyButtonCount,
                count.formatInt(),
                pluralsForm
            )
            actionButton.setTitle(title)
            actionButton.isEnabled = true
          } else {
            val title = getString(MainResourceIds.applyButtonEmpty)
            actionButton.setTitle(title)
            actionButton.isEnabled = false
          }
        }
        else -> {}
      }
    }
  }

  /**
   * Closes any open nested list, then clears the stored filter before refetching, so the catalog
   * view model no longer returns the old filter for this category. The sort returns to POPULAR.
   */
  private fun resetFilters() {
    binding?.toolbar?.title = getString(MainResourceIds.filterTitle)
    adapter.expandedProperty = null
    catalogViewModel.putFilter(categoryId, null)
    filterViewModel.updateSort(ProductSort.POPULAR)
    filterViewModel.fetchFilters(categoryId)
  }

  private fun setupRecyclerView() {
    binding?.recyclerView?.adapter = adapter
    binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
    (binding?.recyclerView?.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
  }

  /**
   * Returns true after closing an open nested list, and false when none is open so the caller
   * handles back as usual. The sort list hid the apply button in onItemClicked, so closing it
   * shows the button again.
   */
  override fun handleBackPress(): Boolean {
    val expanded = adapter.expandedProperty
    if (expanded != null) {
      if (expanded == ExpandedProperty.Sort) {
        binding?.actionButton?.visible()
      }
      adapter.expandedProperty = null
      binding?.toolbar?.title = getString(MainResourceIds.filterTitle)
      return true
    }
    return false
  }

  /**
   * A null property is ignored. Both bounds are stored and the property is marked selected, then
   * the full list is posted, or an empty list if the adapter has no filter.
   */
  override fun onRangeSelected(property: FilterProperty.RangeProperty?, min: Float, max: Float) {
    property ?: return
    property.currentMax = max
    property.currentMin = min
    property.selected = true
    filterViewModel.postFilterRequest(categoryId, adapter.filter?.filters ?: emptyList())
  }

  /**
   * Only the upper bound changes; currentMin keeps its previous value.
   */
  override fun onRangeSelected(property: FilterProperty.RangeProperty, max: Float) {
    property.currentMax = max
    property.selected = true
    filterViewModel.postFilterRequest(categoryId, adapter.filter?.filters ?: emptyList())
  }

  /**
   * Only SetProperty items are toggled, but the request is posted for any FilterPropertyItem.
   */
  override fun onItemChecked(item: FilterEntry, isChecked: Boolean) {
    if (item is FilterPropertyItem) {
      (item.filterProperty as? FilterProperty.SetProperty)?.selected = isChecked
      filterViewModel.postFilterRequest(categoryId, adapter.filter?.filters ?: emptyList())
    }
  }

  /**
   * Property items act as single choice: every adapter property is deselected before the toggled
   * one is set, so at most one stays selected. A sort option acts only when checked. It applies
   * the sort and calls handleBackPress, which closes the sort list, and notifyDataSetChanged runs
   * for every kind of item.
   */
  override fun onCheckedChanged(item: FilterEntry, isChecked: Boolean) {
    if (item is FilterPropertyItem) {
      val property = item.filterProperty
      adapter.properties?.forEach { p -> p.selected = false }
      (property as FilterProperty.SetProperty).selected = isChecked
      adapter.updateItems()
      filterViewModel.postFilterRequest(categoryId, adapter.filter?.filters ?: emptyList())
    } else if (item is SortOption) {
      if (isChecked) {
        filterViewModel.updateSort(item.sort)
        adapter.updateItems()
        binding?.actionButton?.visible()
        handleBackPress()
      }
    }
    adapter.notifyDataSetChanged()
  }

  /**
   * A filter row opens its own property list and puts its displayName in the title. The sort row
   * keeps the default title and hides the apply button until handleBackPress closes the list.
   */
  override fun onItemClicked(item: FilterEntry) {
    if (item is FilterItem) {
      adapter.expandedProperty = ExpandedProperty.Common(item.filter.id)
      binding?.toolbar?.title = item.filter.displayName
    } else if (item is DefaultSortOption) {
      adapter.expandedProperty = ExpandedProperty.Sort
      binding?.toolbar?.title = getString(MainResourceIds.filterTitle)
      binding?.actionButton?.gone()
    }
  }

  /**
   * Takes the first SetProperty whose value equals the string form of true.boolToInt() and sets
   * its selected flag to isActivated. If there is no such property, or the item is not a
   * FilterItem, nothing is posted.
   */
  override fun onItemActivated(item: FilterEntry, isActivated: Boolean) {
    (item as? FilterItem)?.filter?.properties?.find {
      (it as? FilterProperty.SetProperty)?.value == true.boolToInt().toString()
    }?.let {
      it.selected = isActivated
      filterViewModel.postFilterRequest(categoryId, adapter.filter?.filters ?: emptyList())
      return
    }
  }

  companion object {
    private const val EXTRA_CATEGORY_ID = "categoryId"
    private const val EXTRA_BEAM = "EXTRA_BEAM"

    /**
     * createInstance leaves EXTRA_BEAM unset, so only instances built here resolve isBeamMode to
     * true.
     */
    fun createBeamInstance(categoryId: Int): ProductFilterFragment {
      val bundle = Bundle()
      bundle.putInt(EXTRA_CATEGORY_ID, categoryId)
      bundle.putBoolean(EXTRA_BEAM, true)
      return ProductFilterFragment().apply { arguments = bundle }
    }

    fun createInstance(categoryId: Int): ProductFilterFragment {
      val bundle = Bundle()
      bundle.putInt(EXTRA_CATEGORY_ID, categoryId)
      return ProductFilterFragment().apply { arguments = bundle }
    }
  }
}
