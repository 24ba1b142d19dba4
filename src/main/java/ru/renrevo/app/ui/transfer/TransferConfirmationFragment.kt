/*
 * Shows a Compose phone-confirmation screen inside a view-binding layout that holds a single
 * compose view. The screen reads its state from the activity-wide TransferViewModel, and user
 * events go back to that model's onConfirmPhoneEvent. The binding is set in onCreateView and then
 * used in onViewCreated to mount the composition.
 */
package ru.renrevo.app.ui.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ComposeHostBinding as ChangeProtectCodeFragmentBinding
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.profile.phone.screens.ConfirmPhoneScreen
import ru.renrevo.common.ui.core.AppTheme

class TransferConfirmationFragment : BindingFragment<ChangeProtectCodeFragmentBinding>() {

    companion object {
        fun create() = TransferConfirmationFragment()
    }

    // Scoped to the hosting activity so the transfer screens share one view model
    private val viewModel: TransferViewModel by lazy {
        // The model is built lazily on first access, which happens inside setContent, so
        // requireActivity() runs only after the fragment is attached.
        ViewModelProvider(requireActivity(), viewModelFactory).get(TransferViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Storing the binding here is what lets onViewCreated reach composeView through binding.
        return ChangeProtectCodeFragmentBinding.inflate(inflater, container, false).apply { binding = this }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            composeView.apply {
                // This ties disposal to the view lifecycle rather than the fragment's, so a
                // fragment kept on the back stack drops its composition together with its
                // destroyed view.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
                setContent {
                    // collectAsState makes the composition rebuild whenever the state flow emits a
                    // new value.
                    val state = viewModel.stateFlowReadOnly.collectAsState()
                    AppTheme {
                        ConfirmPhoneScreen(state.value, viewModel::onConfirmPhoneEvent)
                    }
                }
            }
        }
    }

}
