/*
 * Shows a basket's remains across shops in a two-tab pager, a shop list and a map, under a toolbar
 * with a back button. newInstance stores the date string and basket id in the arguments bundle,
 * and the lazy properties read them back. Only the first tab receives both values. Each time the
 * fragment is unhidden, it asks the activity-scoped view model to load remains for that date and
 * basket. The companion's formatRemains builds the "remain из total" label for one basket item.
 */
package ru.renrevo.app.ui.basket.remains

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import databinding.FragmentRemainsAllShopsBinding
import drawables.ButtonDrawables
import formatting.FormattingService
import resources.StringRes
import ru.renrevo.app.core.extension.formatAmount
import ru.renrevo.app.core.extension.formatCount
import ru.renrevo.app.core.extension.pluralize
import ru.renrevo.app.core.platform.BaseFragment
import ru.renrevo.core.model.basket.BasketItem
import ru.renrevo.core.model.product.InputType

class RemainsAllShopsFragment : BaseFragment<FragmentRemainsAllShopsBinding>() {

    /**
     * Read lazily on first use, after newInstance has set the arguments; falls back to -1 when the
     * bundle or key is absent.
     */
    private val basketId by lazy { arguments?.getInt("BASKET_ID") ?: -1 }

    private val dateOst by lazy { arguments?.getString("DATE_OST") ?: "" }

    private val viewModel by lazy {
        // Scoped to the activity, so other fragments of that activity asking for this class get
        // the same instance.
        ViewModelProvider(requireActivity(), viewModelFactory).get(RemainsAllShopsViewModel::class.java)
    }

    private lateinit var pagerAdapter: RemainsPagerAdapter

    private fun loadRemains() {
        // DATE_OST must hold an integer string; otherwise toIntOrNull returns null and the !!
        // throws.
        viewModel.loadRemains(dateOst.toIntOrNull()!!, basketId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentRemainsAllShopsBinding.inflate(inflater, container, false)

        // Uses the child manager so the page fragments are nested in this fragment and go away
        // with it.
        pagerAdapter = RemainsPagerAdapter(childFragmentManager)

        return binding?.root
    }

    /**
     * Runs only when the fragment is shown again through a hide/show transaction, not on first
     * creation.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            loadRemains()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            toolbar.setNavigationIcon(ButtonDrawables.ic_back)
            toolbar.title = getString(StringRes.remains_title)
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

            pager.adapter = pagerAdapter
            tabs.setupWithViewPager(pager)
        }
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED; position 0
     * is the shop list and any other position is the map.
     */
    inner class RemainsPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = 2

        override fun getPageTitle(position: Int): CharSequence {
            return if (position == 0) getString(StringRes.shops_remains_title) else getString(StringRes.map)
        }

        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                ShopsAllRemainsFragment.newInstance(dateOst, basketId)
            } else MapAllRemainsFragment.newInstance()
        }
    }

    companion object {

        fun newInstance(dateOst: String, basketId: Int): RemainsAllShopsFragment {
            return RemainsAllShopsFragment().apply {
                // Inside the inner apply, this is the Bundle, while arguments resolves to the
                // fragment from the outer apply. The filled bundle therefore becomes the
                // fragment's arguments.
                Bundle().apply {
                    putString("DATE_OST", dateOst)
                    putInt("BASKET_ID", basketId)
                    arguments = this
                }
            }
        }

        /**
         * Quantity is packageCount when set, else count. In ITEM_WEIGHT_BASED, a remain of 2.5
         * with an itemWeight of 0.5 gives 5. toInt truncates, and a missing itemWeight divides by
         * 1.0, so the remain is shown as is.
         */
        fun formatRemains(remain: Double, basketItem: BasketItem, formattingService: FormattingService, context: Context): String {
            val expectedQuantityForOneItem = basketItem.expectedQuantityForOneItem()
            val quantity = basketItem.packageCount ?: basketItem.count
            // Only the weight-based branch without packages uses this total; for example, 0.4
            // expected per item times a count of 3 gives 1.2.
            val totalRemain = expectedQuantityForOneItem * quantity
            return when (basketItem.inputType) {
                InputType.ITEM_BASED -> {
                    "${remain.formatAmount()} из ${
                        context.getString(StringRes.count_with_unit, quantity.formatCount(), basketItem.unit)
                    }"
                }
                InputType.WEIGHT_BASED -> {
                    // Package wording passes three name forms from the product's packageNames, and
                    // each one falls back to "уп." when the list is null or too short.
                    if (basketItem.packageCount != null) {
                        "${formattingService.formatWeight(remain)} из ${
                            context.getString(StringRes.count_with_package, quantity.formatCount(), pluralize(quantity,
                                basketItem.product.packageNames?.getOrNull(0) ?: "уп.",
                                basketItem.product.packageNames?.getOrNull(1) ?: "уп.",
                                basketItem.product.packageNames?.getOrNull(2) ?: "уп."))
                        }"
                    } else {
                        "${formattingService.formatWeightWithoutUnit(remain)} из ${formattingService.formatWeight(totalRemain)}"
                    }
                }
                InputType.ITEM_WEIGHT_BASED -> {
                    if (basketItem.packageCount != null) {
                        "${(remain / (basketItem.product.itemWeight ?: 1.0)).toInt()} из ${
                            context.getString(StringRes.count_with_package, quantity.formatCount(), pluralize(quantity,
                                basketItem.product.packageNames?.getOrNull(0) ?: "уп.",
                                basketItem.product.packageNames?.getOrNull(1) ?: "уп.",
                                basketItem.product.packageNames?.getOrNull(2) ?: "уп."))
                        }"
                    } else {
                        "${(remain / (basketItem.product.itemWeight ?: 1.0)).toInt()} из ${
                            context.getString(StringRes.count_with_unit, quantity.formatCount(), basketItem.unit)
                        }"
                    }
                }
            }
        }
    }
}
