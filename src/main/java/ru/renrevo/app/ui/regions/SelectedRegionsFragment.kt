/*
 * Shows a region-picking screen built with Compose inside a view-binding fragment. The fragment
 * inflates a sheet layout holding a ComposeView and sets its content once the view exists. That
 * content renders the view model's regions state and button state. A button click passes the
 * chosen region to the view model. A separate collector watches for a successful selection, then
 * shows a snackbar and pops back.
 */
package ru.renrevo.app.ui.regions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ComposeSheetBinding
import app.res.MainResourceIds
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.common.extensions.snackBar
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.core.RenreVoTheme

class SelectedRegionsFragment : BindingFragment<ComposeSheetBinding>() {

    /**
     * Created lazily on first access, which happens inside the composable content once the view
     * exists.
     */
    private val viewModel: SelectedRegionsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[SelectedRegionsViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeSheetBinding.inflate(inflater, container, false).also {
        // Kept so onViewCreated can reach composeView; if binding is null, setContent is skipped
        // through the safe calls.
        binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.composeView?.setContent {
            RenreVoTheme {
                // Loading and Disabled are shown until each flow emits its first value.
                val state by viewModel.state.collectAsState(initial = RegionsState.Loading)
                val buttonState by viewModel.buttonState.collectAsState(initial = ActionButtonStates.Disabled)

                // With the Unit key, the collector starts once when the content enters composition
                // and is not restarted on recomposition.
                LaunchedEffect(Unit) {
                    // Once a region is chosen, notify about the change and close the screen
                    viewModel.state.collect { newState ->
                        if (newState is RegionsState.SuccessSelectRegion) {
                            // An empty changedRegion still closes the screen, just without the
                            // snackbar.
                            if (newState.changedRegion.isNotEmpty())
                                snackBar(
                                    msg = getString(MainResourceIds.regionChangedMessage, newState.changedRegion),
                                )
                            fragmentNavigation.popBack()
                        }
                    }
                }

                SelectedRegionRender(
                    currentRegionTitle = MainResourceIds.regionTitle,
                    currentRegionTip = MainResourceIds.regionTip,
                    state = state,
                    buttonState = buttonState,
                    onButtonClicked = { region ->
                        viewModel.setSelectedRegion(region)
                    },
                    back = {
                        fragmentNavigation.popBack()
                    },
                ) {
                    // This trailing lambda is the render's last parameter, and it asks the view
                    // model to fetch the regions.
                    viewModel.getRegions()
                }
            }
        }
    }

    companion object {
        fun newInstance() = SelectedRegionsFragment()
    }
}
