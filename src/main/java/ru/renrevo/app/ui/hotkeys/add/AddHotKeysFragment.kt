/*
 * Hosts the hot-key setup screen as Compose content inside a view-binding fragment. The binding is
 * inflated in onCreateView, and the content is set in onViewCreated from the view model's state.
 * Top-bar clicks and container input go back to the view model through dispatch. Its navigation
 * events are passed to BackPressCollector, which closes the screen.
 */
package ru.renrevo.app.ui.hotkeys.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ComposeHostBinding as ChangeProtectCodeFragmentBinding
import resources.Drawables
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.hotkeys.HotKeyAction
import ru.renrevo.app.ui.hotkeys.HotKeysViewModel
import ru.renrevo.app.ui.hotkeys.add.components.AddHotKeysContainer
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.common.ui.core.backgroundColor

/** Страница добавления горячих клавиш. */
class AddHotKeysFragment : BindingFragment<ChangeProtectCodeFragmentBinding>() {

    /**
     * Scoped to the host activity, so this fragment shares one HotKeysViewModel instance and its
     * state with anything else in that activity that requests it; lazy defers creation until first
     * use.
     */
    private val viewModel: HotKeysViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(HotKeysViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent once per fragment creation, before any view or state collection exists; it runs
        // again if the fragment is recreated.
        viewModel.dispatch(HotKeyAction.Dismiss)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflated = ChangeProtectCodeFragmentBinding.inflate(inflater, container, false)
        // Kept so onViewCreated can reach composeView; attachToParent is false because the
        // fragment manager adds the returned root itself.
        binding = inflated

        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.composeView?.apply {
            // Ties disposal to the view lifecycle, so the composition and its LaunchedEffect are
            // torn down when the view is destroyed even if the fragment survives.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                val state by viewModel.state.collectAsState()

                // Keyed on Unit, so collection starts once when the composition enters, survives
                // recomposition and is cancelled with the composition.
                LaunchedEffect(Unit) {
                    viewModel.navigationEvents.collect(BackPressCollector(this@AddHotKeysFragment))
                }

                RenreVoTheme {
                    // Back and the action icon do not navigate themselves; they dispatch Close and
                    // Save and leave any screen change to the view model's navigation events.
                    Scaffold(
                        topBar = {
                            TopBarRenreVo(
                                title = "Настройка",
                                idIcBack = Drawables.topBarIcon,
                                onClickBack = { viewModel.dispatch(HotKeyAction.Close) },
                                onClickSecond = { viewModel.dispatch(HotKeyAction.Save) },
                                iconSecond = {
                                    Image(
                                        painter = painterResource(
                                            id = Drawables.actionIcon,
                                        ),
                                        contentDescription = null
                                    )
                                }
                            )
                        },
                        backgroundColor = backgroundColor(),
                        content = { innerPadding ->
                            AddHotKeysContainer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(innerPadding),
                                state = state,
                                action = { action -> viewModel.dispatch(action) },
                            )
                        }
                    )

                }
            }
        }

    }

    companion object {

        /**
         * Takes no arguments because the screen's data comes from the activity-scoped view model.
         */
        fun create(): AddHotKeysFragment = AddHotKeysFragment()
    }
}
