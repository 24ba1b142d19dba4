/*
 * Hosts a Compose screen for changing the protect code inside a fragment. The view is inflated
 * from a compose host binding, then its ComposeView shows ChangeCodeScreen, fed by state from a
 * view model scoped to the activity. Entered codes go back to the view model, and ShowMessage
 * events are shown through the activity.
 */
package ru.renrevo.app.ui.profile.settings.protect

import app.ui.binding.ComposeHostBinding as FragmentChangeProtectCodeBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import ru.renrevo.app.core.extension.showMessage
import ru.renrevo.app.core.platform.BaseFragment
import ru.renrevo.app.ui.profile.settings.protect.confirmationmodal.ChangeCodeEvent
import ru.renrevo.app.ui.profile.settings.protect.confirmationmodal.ChangeCodeScreen
import ru.renrevo.app.ui.profile.settings.protect.confirmationmodal.ChangeProtectCodeViewModel
import ru.renrevo.common.ui.core.AppTheme

class ChangeProtectCodeFragment : BaseFragment<FragmentChangeProtectCodeBinding>() {

    companion object {
        fun newInstance() = ChangeProtectCodeFragment()
    }

    // Shared with the host activity
    private val viewModel: ChangeProtectCodeViewModel by lazy {
        // Because the owner is the activity, the same instance survives fragment recreation. The
        // lazy delegate builds it on first access, which needs the fragment to be attached.
        ViewModelProvider(requireActivity(), viewModelFactory).get(ChangeProtectCodeViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // also(::setBinding) stores the binding before its root is returned, so onViewCreated can
        // read it.
        return FragmentChangeProtectCodeBinding.inflate(inflater, container, false).also(::setBinding).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.composeView?.apply {
            // Disposal follows the view lifecycle, so the composition is dropped when the view is
            // destroyed, even if the fragment remains.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                AppTheme {
                    val state by viewModel.state.collectAsState()
                    // Keyed on Unit, this collector starts once per composition and is cancelled
                    // when the composition leaves. Events other than ShowMessage are ignored.
                    LaunchedEffect(Unit) {
                        viewModel.events.collect { e ->
                            if (e is ChangeCodeEvent.ShowMessage) requireActivity().showMessage(e.message)
                        }
                    }
                    ChangeCodeScreen(
                        state = state,
                        onCodeEntered = { viewModel.onCodeEntered(it) }
                    )
                }
            }
        }
    }
}
