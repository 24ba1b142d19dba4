/*
 * Shows a product's stock remains on two tabs, a shop list and a map, under a toolbar whose
 * navigation icon triggers the activity's back press. newInstance packs the product id, units,
 * optional average weight, starting tab and a flag into arguments, and lazy properties read them
 * back on first use. onCreateView builds the pager adapter, and onViewCreated attaches it, selects
 * the starting tab and links the tab strip, so the adapter must exist before onViewCreated runs.
 */
package ru.renrevo.app.ui.catalog.product.shopsremains

import drawables.AppDrawables
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.res.MainResourceIds
import app.ui.binding.TabsScreenBinding
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.catalog.product.shopsremains.list.ShopsRemainsFragment
import ru.renrevo.app.ui.catalog.product.shopsremains.map.ShopRemainsMapFragment

class RemainsFragment : BindingFragment<TabsScreenBinding>()
{
	private lateinit var pagerAdapter: PagerAdapter

	companion object
	{
		private const val PRODUCT_ID = "PRODUCT_ID"
		private const val UNITS = "UNITS"
		private const val PRODUCT_AVG_WEIGHT = "PRODUCT_AVG_WEIGHT"
		private const val EXTRACT_SELECTED_TAB = "EXTRACT_SELECTED_TAB"
		private const val REGISTER_OPEN_PRODUCT_ID = "REGISTER_OPEN_PRODUCT_ID"

		fun newInstance(
			productId: String,
			units: String,
			avgWeight: Double?,
			tab: Int,
			registerOpenProductId: Boolean
		) = RemainsFragment()
			.also { fragment ->
				fragment.arguments = Bundle().also { args ->
					args.putString(PRODUCT_ID, productId)
					args.putString(UNITS, units)
					// A null weight is not stored, so the key is simply absent from the arguments.
					avgWeight?.let {
						args.putDouble(PRODUCT_AVG_WEIGHT, it)
					}
					args.putInt(EXTRACT_SELECTED_TAB, tab)
					args.putBoolean(REGISTER_OPEN_PRODUCT_ID, registerOpenProductId)
				}
			}
	}

	private val productId: String by lazy {
		arguments?.getString(PRODUCT_ID) ?: "-1"
	}

	private val selectedTab: Int by lazy {
		arguments?.getInt(EXTRACT_SELECTED_TAB, 0) ?: 0
	}

	private val productUnits: String by lazy {
		arguments?.getString(UNITS) ?: ""
	}

	/**
	 * Bundle.getDouble returns 0.0 for an absent key, so a weight omitted in newInstance reads as
	 * 0.0 here; null comes only when there are no arguments at all.
	 */
	private val productAvgWeight: Double? by lazy {
		arguments?.getDouble(PRODUCT_AVG_WEIGHT)
	}

	private val registerOpenProductId: Boolean by lazy {
		arguments?.getBoolean(REGISTER_OPEN_PRODUCT_ID) ?: false
	}

	private fun onNavigationClick(view: View)
	{
		requireActivity().onBackPressed()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View?
	{
		binding = TabsScreenBinding.inflate(inflater, container, false)

		val fm = childFragmentManager
		// Pages live in the child fragment manager so they stay nested in this fragment's
		// lifecycle.
		pagerAdapter = PagerAdapter(fm)

		return binding?.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)
		binding?.apply {
			toolbar.setNavigationIcon(AppDrawables.navigationIcon)
			toolbar.title = getString(MainResourceIds.productRemainsTitle)
			toolbar.setNavigationOnClickListener { view -> onNavigationClick(view) }
			pager.adapter = pagerAdapter
			// ViewPager clamps an index outside 0..1 to the nearest page.
			pager.currentItem = selectedTab
			tabs.setupWithViewPager(pager)
		}
	}

	// Behavior 1: only the current page's fragment is resumed
	inner class PagerAdapter(fm: FragmentManager)
		: FragmentStatePagerAdapter(fm, 1)
	{
		override fun getCount() = 2

		/**
		 * Titles follow the same split as getItem: position 0 is the shops tab, anything else the
		 * map tab.
		 */
		override fun getPageTitle(position: Int): CharSequence
		{
			val resId =
				if (position == 0) MainResourceIds.tabShopsTitle
				else MainResourceIds.tabMapTitle

			return getString(resId)
		}

		/**
		 * Position 0 builds the shop list and every other position the map, both from the same
		 * argument values; only the list also gets the registerOpenProductId flag.
		 */
		override fun getItem(position: Int): Fragment
		{
			return when (position)
			{
				0    -> ShopsRemainsFragment.create(
					productId = productId,
					units = productUnits,
					avgWeight = productAvgWeight,
					registerOpenProductId = registerOpenProductId
				)
				else -> ShopRemainsMapFragment.newInstance(productId, productUnits, productAvgWeight)
			}
		}
	}
}
