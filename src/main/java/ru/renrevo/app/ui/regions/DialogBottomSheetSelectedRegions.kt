/*
 * Shows a Compose-rendered bottom sheet of regions inside an inflated host binding. The view model
 * supplies both the screen state and the action button state. A chosen item goes back through
 * setSelectedRegion, and when the state turns SuccessSelectRegion the sheet dismisses itself.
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
import app.ui.binding.BottomSheetComposeHostBinding
import app.res.MainResourceIds
import ru.renrevo.app.ui.regions.components.DialogBottomSheetSelectedRegionRender
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.core.RenreVoTheme

class DialogBottomSheetSelectedRegions : BaseThemedActivity<BottomSheetComposeHostBinding>() {

    /**
     * Resolved through viewModelFactory on first access; ViewModelProvider keeps the same instance
     * for this owner across later lookups.
     */
    private val viewModel: SelectedRegionsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(SelectedRegionsViewModel::class.java)
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): BottomSheetComposeHostBinding =
        BottomSheetComposeHostBinding.inflate(layoutInflater, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the already inflated root again only to reach its composeView.
        BottomSheetComposeHostBinding.bind(view).composeView.setContent {
            RenreVoTheme {
                // Loading and Disabled are shown until the flows emit their first values.
                val stateRegionsScreen by viewModel.state.collectAsState(RegionsState.Loading)
                val actionButtonState by viewModel.buttonState.collectAsState(ActionButtonStates.Disabled)
                // Keyed on Unit, so the collector starts once when this enters composition and is
                // not restarted by recompositions caused by the states above.
                LaunchedEffect(Unit) {
                    viewModel.state.collect {
                        when (it) {
                            is RegionsState.SuccessSelectRegion -> {
                                // A successful selection closes the sheet without any further user
                                // action.
                                dismiss()
                            }
                            else -> {
                                // do nothing
                            }
                        }
                    }
                }
                // Retry asks the view model for regions again, and the onLoadingState callback
                // makes the dialog non-cancelable.
                DialogBottomSheetSelectedRegionRender(
                    getString(MainResourceIds.regionsDialogTitle),
                    getString(MainResourceIds.regionsDialogSubtitle),
                    stateRegionsScreen,
                    actionButtonState,
                    onClickButton = { item ->
                        viewModel.setSelectedRegion(item)
                    },
                    onClickClose = {
                        dismiss()
                    },
                    onClickRetry = {
                        viewModel.getRegions()
                    },
                    onLoadingState = {
                        dialog?.setCancelable(false)
                    },
                )
            }
        }
    }
}
