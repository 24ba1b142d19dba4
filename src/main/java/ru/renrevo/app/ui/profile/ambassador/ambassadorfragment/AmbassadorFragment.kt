/*
 * Hosts the Compose ambassador screen inside a fragment view and turns view model events into
 * navigation. onCreateView inflates and stores the binding. onViewCreated then fills the binding's
 * compose view with the themed screen and an event collector, so the binding must be set before
 * that call.
 */
package ru.renrevo.app.ui.profile.ambassador.ambassadorfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ComposeSheetBinding
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.component.AmbassadorScreen
import ru.renrevo.app.ui.profile.ambassador.qrbottomsheet.AmbassadorQrBottomSheet
import ru.renrevo.common.ui.core.RenreVoTheme

class AmbassadorFragment : BindingFragment<ComposeSheetBinding>() {

    /**
     * Created on first use, so the factory from the base fragment is read only once the fragment
     * is set up.
     */
    private val viewModel: AmbassadorViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[AmbassadorViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The container is not attached here, because the fragment manager adds the returned root
        // itself.
        val binding = ComposeSheetBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.composeView?.setContent {
            RenreVoTheme {
                // A constant key starts this collector once per composition and cancels it when
                // the composition is disposed.
                LaunchedEffect(key1 = true) {
                    viewModel.events.collect {
                        // Only the QR sheet and back events lead to navigation here; this
                        // collector ignores any other event.
                        when (it) {
                            is AmbassadorEvent.OpenQrBottomSheet -> {
                                fragmentNavigation.showBottomSheet(
                                    AmbassadorQrBottomSheet.newInstance(
                                        it.link
                                    )
                                )
                            }
                            AmbassadorEvent.OnBackPressed -> {
                                requireActivity().onBackPressed()
                            }
                            else -> {}
                        }
                    }
                }
                AmbassadorScreen(viewModel)
            }
        }
    }

    companion object {
        fun newInstance(): AmbassadorFragment = AmbassadorFragment()
    }
}
