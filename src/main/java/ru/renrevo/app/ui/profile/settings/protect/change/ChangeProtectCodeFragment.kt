/*
 * Hosts a Compose screen inside a view-binding fragment for the protect-code change flow. It
 * shares the activity-scoped ChangeProtectCodeViewModel, renders its state through
 * ChangeProtectCodeScreen, and sends user actions back to onAction. ShowSnackBar events become
 * failure messages on the host activity.
 */
package ru.renrevo.app.ui.profile.settings.protect.change

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ComposeHostBinding as ChangeProtectCodeFragmentBinding
import ru.renrevo.app.core.extension.showFailure
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.common.ui.core.AppTheme

class ChangeProtectCodeFragment : BindingFragment<ChangeProtectCodeFragmentBinding>() {

    companion object {
        fun newInstance() = ChangeProtectCodeFragment()
    }

    /**
     * This is lazy and scoped to requireActivity(), so it resolves only once the fragment is
     * attached and returns the same instance the activity observes.
     */
    private val viewModel: ChangeProtectCodeViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[ChangeProtectCodeViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChangeProtectCodeFragmentBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so the non-null assertion cannot throw here.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.composeView?.apply {
            // The composition is disposed when the fragment's view is destroyed, not when the
            // fragment itself is, so a recreated view builds a fresh composition.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )

            setContent {
                AppTheme {

                    val state by viewModel.state.collectAsState()

                    // Because it is keyed on Unit, the collector starts once per composition and
                    // is cancelled when the composition leaves. Event types other than
                    // ShowSnackBar are ignored.
                    LaunchedEffect(Unit) {
                        viewModel.events.collect { event ->
                            when(event) {
                                is ViewEvent.ShowSnackBar -> requireActivity().showFailure(event.error)
                                else -> {}
                            }
                        }
                    }

                    ChangeProtectCodeScreen(
                        state = state,
                        onAction = { viewModel.onAction(it) }
                    )
                }
            }
        }
    }
}
