/*
 * Hosts a Compose screen for viewing the protect code and connects it to a
 * ShowProtectCodeViewModel built with viewModelFactory. The view model's state flow drives
 * ShowProtectCodeScreen, and every user action from the screen goes back through handleAction.
 * One-shot effects are collected only while the view is started; they either launch the
 * change-code contract or pop back. Each resume sends InitState, and hiding the fragment sends
 * OnHideData.
 */
package ru.renrevo.app.ui.profile.settings.protect.showcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.launch
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.ComposeBinding
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.profile.settings.protect.change.ChangeProtectCodeContract
import ru.renrevo.common.ui.core.RenreVoTheme

/**
 * Экран просмотра пин-кода.
 */
class ShowProtectCodeFragment : BindingFragment<ComposeBinding>() {

    /**
     * Created lazily on first access, so viewModelFactory is read only then; ViewModelProvider
     * returns the same instance from this fragment's store on later calls.
     */
    private val viewModel: ShowProtectCodeViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        ).get(ShowProtectCodeViewModel::class.java)
    }

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * while the fragment is being initialized, before it is started.
     */
    private val resultLauncher = registerForActivityResult(ChangeProtectCodeContract()) { onResult(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is stored so onViewCreated can reach composeView.
        val composeBinding = ComposeBinding.inflate(inflater, container, false).also { binding = it }
        return composeBinding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            viewModel.handleAction(ShowProtectCodeAction.OnHideData)
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including a return from the change-code activity, so the state is
        // rebuilt each time the screen comes back.
        viewModel.handleAction(ShowProtectCodeAction.InitState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it is STARTED
            // again, so effects are not acted on while the view is stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effects.collect { effect ->
                    when (effect) {
                        ShowProtectCodeEffect.OpenChangeProtectCodeActivity -> {
                            resultLauncher.launch()
                        }
                        ShowProtectCodeEffect.NavigateBack -> fragmentNavigation.popBack()
                    }
                }
            }
        }
        binding?.composeView?.apply {
            // Ties disposal of the composition to the view tree's lifecycle owner being destroyed,
            // which follows the fragment's view lifecycle.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                RenreVoTheme {
                    val state by viewModel.state.collectAsState()
                    ShowProtectCodeScreen(
                        state = state,
                        action = { action -> viewModel.handleAction(action) }
                    )
                }
            }
        }
    }

    private fun onResult(result: Unit) {
    }

    companion object {
        fun create(): ShowProtectCodeFragment = ShowProtectCodeFragment()
    }
}
