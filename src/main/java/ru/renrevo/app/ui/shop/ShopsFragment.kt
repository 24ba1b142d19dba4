/*
 * Hosts a two-tab pager for choosing a shop, with the list at position 0 and the map at position
 * 1, and drives one activity-scoped ShopsViewModel. onCreate resets that model, asks for coarse
 * location permission and subscribes to the city-selection and filter-cache streams; each update
 * resets paging and requests shops again. onViewCreated wires the toolbar, tabs and page listener,
 * then watches the model's selected-shop and pick-up events. Back presses reach the map fragment
 * only while the map tab is showing.
 */
package ru.renrevo.app.ui.shop

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.api.ShopsApi
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as RequestPermissionContract
import app.ui.binding.TabbedPagerBinding
import drawables.AppDrawables
import javax.inject.Inject
import app.res.ResourceIds
import res.Ids
import res.Menus
import res.Strings
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.openAppSettings
import ru.renrevo.app.core.extension.showSnackbar
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.data.service.CustomRenreVoLocation
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.shop.city.CitySelectionViewModel
import ru.renrevo.app.ui.shop.filter.ShopsFilterCacheViewModel
import ru.renrevo.app.ui.shop.search.ShopsSearchFragment
import ru.renrevo.app.ui.shop.viewmodels.InjectedShopsViewModel
import ru.renrevo.app.ui.shop.viewmodels.ShopsViewModel
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.shop.ShopLocation

class ShopsFragment : BindingFragment<TabbedPagerBinding>(), BackPressHandler {

	companion object {
		/**
		 * Type and start page travel in the arguments so the lazy type and page fields can read
		 * them back; page defaults to 0, the list tab.
		 */
		fun create(type: Type, page: Int = 0): ShopsFragment {
			return ShopsFragment().apply {
				arguments = Bundle().apply {
					putSerializable("EXTRA_TYPE", type)
					putInt("EXTRA_PAGE", page)
				}
			}
		}
	}

	@Inject
	lateinit var shopsApi: ShopsApi

	private lateinit var pagerAdapter: PagerAdapter
	/**
	 * Set when the user opens app settings from the denial snackbar, so onResume asks for
	 * permission again on return.
	 */
	private var pendingPermissionCheck = false
	/**
	 * Lives on the fragment rather than the view, so the argument page is applied only on the
	 * first view creation and later view rebuilds do not force it again.
	 */
	private var pageInitialized = false

	/**
	 * Registered during construction, because the Activity Result API requires registration before
	 * the fragment is started.
	 */
	private val permissionLauncher = registerForActivityResult(RequestPermissionContract()) { granted ->
		onLocationPermissionResult(granted)
	}

	private fun findMapFragment(): ShopsMapFragment? {
		// Uses the tag FragmentPagerAdapter gives its items, built from the pager id and item id;
		// the item id defaults to the position, so 1 means the map tab.
		return childFragmentManager.findFragmentByTag("android:switcher:" + ResourceIds.view_pager + ":" + 1) as? ShopsMapFragment
	}

	private fun requestLocationPermission() {
		permissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
	}

	private fun handleSelectedShop(data: ShopLocation?) {
		// Switches to the map only for a non-null shop, when the map is not already shown and
		// courierOnly is set; clearing courierOnly stops later selections from switching until it
		// is set again.
		if (data != null &&
			(binding?.viewPager?.currentItem != 1)
			&& shopsViewModel.courierOnly
		) {
			binding?.viewPager?.setCurrentItem(1, true)
			shopsViewModel.courierOnly = false
		}
	}

	/**
	 * Requires the EXTRA_TYPE argument from create; if it is missing, this non-null cast throws.
	 */
	private val type: Type by lazy { arguments?.getSerializable("EXTRA_TYPE") as Type }
	private val page by lazy { arguments?.getInt("EXTRA_PAGE") ?: 0 }

	private val shopsViewModel: ShopsViewModel by lazy {
		// Both branches fetch the same InjectedShopsViewModel from the activity, so the instance
		// is shared with anything else reading it from that activity.
		when (type) {
			Type.PICK_UP -> ViewModelProvider(requireActivity(), viewModelFactory).get(InjectedShopsViewModel::class.java)
			else -> ViewModelProvider(requireActivity(), viewModelFactory).get(InjectedShopsViewModel::class.java)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// The model outlives this fragment in the activity scope, so each new fragment clears it
		// first.
		shopsViewModel.reset()
		pagerAdapter = PagerAdapter(childFragmentManager)

		// The client is initialised before the permission request so the granted callback can read
		// the last location.
		CustomRenreVoLocation.initClient(requireContext())
		requestLocationPermission()

		val citySelectionViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
			.get(CitySelectionViewModel::class.java)
		// Only selections tagged with this fragment's type name apply; they reload shops from the
		// first page and refresh the city strings.
		destroyDisposables.add(
			citySelectionViewModel.selectionSubject
				.subscribe { (tag, data) ->
					if (tag == type.name) {
						shopsViewModel.city = data
						shopsViewModel.firstPage = true
						shopsViewModel.resetPagingState()
						shopsViewModel.requestAllShops()
						shopsViewModel.requestSelectCityStrings()
					}
				}
		)

		val filterCacheViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
			.get(ShopsFilterCacheViewModel::class.java)
		destroyDisposables.add(
			filterCacheViewModel.shopFiltersCache
				.subscribe { map ->
					val filters = map?.get("ShopsFragment")
					// A null map or a missing "ShopsFragment" entry gives null filters. An entry's
					// groups are flattened, so groups of 2 and 3 filters give 5. An empty entry
					// gives an empty list, not null.
					val list = if (map == null || filters == null) null else arrayListOf<Filter>()
					filters?.forEach { filter ->
						list?.addAll(filter.filters)
					}
					shopsViewModel.filters = list
					shopsViewModel.resetPagingState()
					shopsViewModel.requestAllShops()
					shopsViewModel.updateFilterCount()
				}
		)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val binding = TabbedPagerBinding.inflate(inflater, container, false)
		this.binding = binding
		return binding.root
	}

	override fun onResume() {
		super.onResume()
		if (pendingPermissionCheck) {
			pendingPermissionCheck = false
			requestLocationPermission()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// binding is set in onCreateView, so this returns early only if no view was made.
		val binding = this.binding ?: return
		// setting left part of the toolbar
		binding.toolbar.setNavigationIcon(AppDrawables.ic_arrow_back)
		binding.toolbar.title = getString(Strings.shops)
		binding.toolbar.inflateMenu(Menus.shops)
		binding.toolbar.setOnMenuItemClickListener(this::openSearch)
		// setting click view listeners
		binding.toolbar.setNavigationOnClickListener(this::navigateBack)

		binding.viewPager.adapter = pagerAdapter

		binding.tabLayout.setupWithViewPager(binding.viewPager)
		shopsViewModel.requestSelectCityStrings()

		observeInViewLifecycle(shopsViewModel.selectedShopData, this::handleSelectedShop)
		binding.viewPager.addOnPageChangeListener(PageChangeListener(binding))
		if (!pageInitialized) {
			binding.viewPager.currentItem = page
			pageInitialized = true
		}

		// A successful pick-up closes this screen.
		observeInViewLifecycle(shopsViewModel.pickUpEvent) {
			if (it?.state == DataState.SUCCESS) {
				fragmentNavigation.popBack()
			}
		}
	}

	private fun openSearch(item: MenuItem?): Boolean {
		fragmentNavigation.pushFragment(ShopsSearchFragment.newInstance(type))
		return true
	}

	private fun navigateBack(view: View) {
		requireActivity().onBackPressed()
	}

	/**
	 * Returns false on the list tab so the host handles back. On the map tab the map fragment
	 * decides, and false is returned if it cannot be found.
	 */
	override fun handleBackPress(): Boolean =
		if (binding?.viewPager?.currentItem == 0) {
			false
		} else {
			findMapFragment()?.handleBackPress() ?: false
		}

	private fun onLocationPermissionResult(granted: Boolean) {
		if (granted) {
			// Progress is shown while the last location is fetched. The callback stores the
			// location and resets paging, but it neither hides progress nor requests shops.
			shopsViewModel.progressVisible.value = true
			CustomRenreVoLocation.getLastLocation(requireContext()) {
				shopsViewModel.userLocation = it
				shopsViewModel.resetPagingState()
			}
		} else {
			shopsViewModel.progressVisible.value = false
			// On denial, the snackbar action opens app settings and sets pendingPermissionCheck so
			// that onResume asks again.
			showSnackbar(
				msg = getString(Strings.msg_error_location_permission),
				action = getString(Strings.settings),
				clickAction = {
					requireActivity().openAppSettings()
					pendingPermissionCheck = true
				}
			)
		}
	}

	enum class Type {
		PICK_UP,
		FROM_ADDRESS
	}

	class PageChangeListener(private val binding: TabbedPagerBinding) : ViewPager.SimpleOnPageChangeListener() {
		override fun onPageSelected(position: Int) {
			// Search is shown only on the list tab.
			binding.toolbar.menu.findItem(Ids.shopsMenuSearch).isVisible = position == 0
		}
	}

	/**
	 * With this behaviour only the visible tab reaches resumed, while the other stays at started.
	 */
	inner class PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

		override fun getCount(): Int = 2

		override fun getPageTitle(position: Int): CharSequence {
			return getString(when (position) {
				0 -> Strings.list
				else -> Strings.map
			})
		}

		/**
		 * Position 0 is the list, and any other position (only 1, given getCount) is the map,
		 * which matches the tag findMapFragment builds.
		 */
		override fun getItem(position: Int): BindingFragment<*> = when (position) {
			0 -> ShopsListFragment.newInstance(type)
			else -> ShopsMapFragment.newInstance(type)
		}
	}

}
