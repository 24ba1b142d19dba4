/*
 * Hosts a two-tab pager for purchases and rating, opened through create, which stores a start
 * page, an optional group-filter string and an optional Brand in the fragment arguments. Those
 * arguments are read lazily, then used in two places: setupPager uses the start page, and the
 * pager adapter passes the filters to the rating tab. onCreateView inflates and stores the
 * binding. onViewCreated logs a screen-view analytics event, sets up the toolbar and then calls
 * setupPager, so the binding must already be set when the pager is built.
 */
package ru.renrevo.app.ui.history

import app.analytics2.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ui.binding.TabbedPagerBinding
import drawables.AppDrawables
import app.res.MainResourceIds
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.history.purchases.PurchasesFragment
import ru.renrevo.app.ui.history.rating.RatingFragment
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.core.model.shop.Brand

class HistoryFragment :
    BindingFragment<TabbedPagerBinding>(),
    BackPressHandler {

    companion object {

        /**
         * Null filters are not written at all, so the lazy readers below return null for them;
         * page defaults to 0, the purchases tab.
         */
        fun create(page: Int = 0, groupFilters: String? = null, defaultFilter: Brand? = null) =
            HistoryFragment().apply {
                arguments = Bundle().apply {
                    putInt("EXTRA_PAGE", page)
                    groupFilters?.let { putString("EXTRA_GROUP_FILTERS", groupFilters) }
                    defaultFilter?.let { putSerializable("EXTRA_BRAND", defaultFilter) }
                }
            }
    }

    private val pageArgument by lazy {
        // getInt returns 0 when the key is absent, and ?: 0 covers a null arguments bundle, so
        // both cases open the first tab.
        arguments?.getInt("EXTRA_PAGE") ?: 0
    }

    private val groupFiltersArgument by lazy {
        arguments?.getString("EXTRA_GROUP_FILTERS")
    }

    private val brandArgument by lazy {
        // The safe cast gives null both when no Brand was stored and when the stored value has
        // another type.
        arguments?.getSerializable("EXTRA_BRAND") as? Brand
    }

    // The requested start page is applied only on the first pager setup
    private var initialPageApplied = false

    private fun setupPager() {
        binding?.run {
            viewPager.apply {
                // childFragmentManager scopes the tab fragments to this fragment rather than to
                // the activity.
                adapter = HistoryPagerAdapter(childFragmentManager)
                addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                    override fun onPageSelected(position: Int) {}

                    override fun onPageScrollStateChanged(state: Int) {}
                })
            }
            tabLayout.setupWithViewPager(viewPager)
            // The flag is a fragment field, so it stays true when the view is recreated, and a
            // rebuilt pager is not forced back to pageArgument.
            if (!initialPageApplied) {
                initialPageApplied = true
                viewPager.currentItem = pageArgument
            }
        }
    }

    override fun handleBackPress(): Boolean {
        // Returning false leaves back handling to whoever dispatches the press.
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return TabbedPagerBinding
            .inflate(inflater, container, false)
            .also {
                binding = it
            }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            AnalyticsTracker.EcommerceTracker.logEvent(
                requireContext(),
                AnalyticEvent.View.toString(),
                Bundle().apply {
                    putString(
                        AnalyticParameters.ScreenType.displayName,
                        AnalyticParameters.ProfileOrderHistory.displayName
                    )
                }
            )
            toolbar.apply {
                setNavigationIcon(AppDrawables.navigationBackIcon)
                setTitle(getString(MainResourceIds.historyTitle))
            }
            setupPager()

            toolbar.setNavigationOnClickListener {
                // The toolbar's back arrow goes through the activity's normal back dispatch.
                requireActivity().onBackPressed()
            }
        }
    }

    inner class HistoryPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getCount() = 2

        /**
         * Position 0 builds the purchases tab and any other position builds the rating tab; with
         * getCount fixed at 2, only positions 0 and 1 occur.
         */
        override fun getItem(position: Int): Fragment =
            if (position == 0) PurchasesFragment.newInstance() else RatingFragment.newInstance(
                groupFiltersArgument,
                brandArgument
            )

        /**
         * Titles follow the same 0-versus-other split as getItem, so each tab label matches its
         * page.
         */
        override fun getPageTitle(position: Int): CharSequence =
            getString(
                if (position == 0) MainResourceIds.purchasesTabTitle else MainResourceIds.ratingTabTitle
            )
    }
}
