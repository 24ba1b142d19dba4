/*
 * Hosts a two-page tab pager for choosing how a transfer is addressed: by phone or by card or
 * profile input. A paging adapter, an inner class, makes the page fragments and titles, and the
 * tab strip reads both from it. It logs a send-form analytics event each time the view is created.
 */
package ru.renrevo.app.ui.transfer

import app.analytics2.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.ui.binding.TabPagerBinding
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters

class TransferTabsFragment : BindingFragment<TabPagerBinding>() {

    companion object {
        fun create() = TransferTabsFragment()
    }

    inner class TransferPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        /**
         * This count of 2 has to match the two branches in getItem and getPageTitle.
         */
        override fun getCount() = 2
        override fun getItem(posiition: Int): BindingFragment<*> {
            // Position 0 gives the phone input page, and every other position gives the card input
            // page.
            return if (posiition == 0) {
                InputPhoneFragment.createInstance()
            } else {
                InputCardFragment.newInstance()
            }
        }

        /**
         * Titles follow the same split: 0 gets _by_phone and any other position gets _by_profile.
         */
        override fun getPageTitle(position: Int): CharSequence =
            getString(if (position == 0) res.R.string._by_phone else res.R.string._by_profile)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TabPagerBinding.inflate(inflater, container, false).apply { binding = this }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.EcommerceTracker.logEvent(
            requireContext(),
            AnalyticEvent.ElementClick.toString(),
            Bundle().apply {
                putString(AnalyticParameters.Type.displayName, AnalyticParameters.KglSendForm.displayName)
            }
        )
        binding?.apply {
            // With childFragmentManager the pages are nested in this fragment and share its
            // lifecycle.
            pager.adapter = TransferPagerAdapter(childFragmentManager)
            // This builds one tab per adapter page, labelled with getPageTitle, and keeps tab
            // selection in step with the pager.
            tabs.setupWithViewPager(pager)
        }
    }

}
