/*
 * Hosts the saved-address screen as a Compose view inside a view-binding layout. The view model is
 * created lazily from the fragment's view model factory and passed to MyAddressListFragmentRender,
 * together with three navigation callbacks. The back callback defers to the activity. Adding or
 * editing an address pushes EnterAddressFragment with that address, and choosing a region pushes
 * SelectedRegionsFragment.
 */
package ru.renrevo.app.ui.delivery.myaddresslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ComposeSheetBinding
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.delivery.address.EnterAddressFragment
import ru.renrevo.app.ui.delivery.myaddresslist.compose.MyAddressListFragmentRender
import ru.renrevo.app.ui.regions.SelectedRegionsFragment
import ru.renrevo.common.ui.core.AppTheme

class MyAddressListFragment : BindingFragment<ComposeSheetBinding>() {

    companion object {

        /**
         * Takes no arguments, so the fragment needs no bundle.
         */
        fun create(): MyAddressListFragment {
            return MyAddressListFragment()
        }

    }

    /**
     * Scoped to this fragment through ViewModelProvider, so the same instance is returned across
     * configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[MyAddressListViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Stored in the base class field so that onViewCreated can read it afterwards.
        binding = ComposeSheetBinding.inflate(inflater, container, false)
        // The binding was assigned on the line above, so the non-null assertion holds here.
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            // If the binding has no compose view, nothing is rendered.
            composeView?.apply {
                setContent {
                    AppTheme {
                        // The lambdas read fragmentNavigation only when they are invoked, not when
                        // the content is composed.
                        MyAddressListFragmentRender(
                            viewModel = viewModel,
                            onBackPressed = {
                                requireActivity().onBackPressed()
                            },
                            changeOrAddMyAddress = { address ->
                                fragmentNavigation.pushFragment(EnterAddressFragment.newInstance(address))
                            },
                            onSelectRegion = {
                                fragmentNavigation.pushFragment(SelectedRegionsFragment.newInstance())
                            }
                        )
                    }
                }
            }
        }
    }

}
