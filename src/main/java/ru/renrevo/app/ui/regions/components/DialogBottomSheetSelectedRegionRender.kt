/*
 * Renders the region-picker bottom sheet according to the current RegionsState. Empty shows a
 * retry placeholder, Loading shows a spinner inside the picker sheet, and Success shows a
 * selectable list whose row clicks update the remembered region and index. SuccessSelectRegion
 * draws nothing and only reports that loading has finished. The confirm button compares the picked
 * index with the state's preselected index to choose between reporting the region and closing.
 */
package ru.renrevo.app.ui.regions.components

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.app.ui.regions.RegionsState
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.DialogBottomSheetRender

@Composable
internal fun DialogBottomSheetSelectedRegionRender(
    titleBottomSheet: String,
    buttonText: String,
    state: RegionsState,
    stateBtn: ActionButtonStates,
    onClickButton: (region: Int) -> Unit,
    onClickClose: () -> Unit,
    onClickRetry: () -> Unit,
    onLoadingState: (loading: Boolean) -> Unit
) {
    // Holds 77 until a Success state overwrites it with initPosition.
    var region by remember { mutableIntStateOf(77) }
    // Keyed on stateBtn, so the holder is rebuilt whenever the caller passes a different button
    // state.
    val btnState = remember(stateBtn) { mutableStateOf(stateBtn) }
    // Row index of the current pick; it stays 0 until a Success state seeds it.
    var index by remember { mutableStateOf(0) }
    when (state) {
        is RegionsState.Empty -> {
            // Uses the generic sheet with an always enabled button wired to onClickRetry, ignoring
            // buttonText and stateBtn.
            DialogBottomSheetRender(
                titleBottomSheet = titleBottomSheet,
                title = stringResource(MainResourceIds.regionsEmptyDescription),
                description = stringResource(MainResourceIds.regionsEmptyHint),
                drawableRes = DrawableIds.regionsEmpty,
                buttonText = stringResource(MainResourceIds.regionsEmptyAction),
                buttonStates = ActionButtonStates.Enabled,
                onClickButton = { onClickRetry() },
                onClickClose = { onClickClose() }
            )
        }

        is RegionsState.Loading -> {
            // Passes no click handlers here, only a spinner as content.
            BottomSheetSelectedRegion(
                titleBottomSheet = titleBottomSheet,
                buttonText = buttonText,
                btnState = btnState,
                content = {
                    CircularProgressIndicator()
                }
            )
        }

        is RegionsState.Success -> {
            // Seed the selection from the loaded state whenever a new state arrives; the
            // list callback then overwrites both values when the user picks a row.
            remember(state) {
                // The block reruns only for a new state instance, so later row clicks are not
                // reset on recomposition.
                region = state.initPosition
                index = state.indexSelectedPosition
            }
            BottomSheetSelectedRegion(
                titleBottomSheet = titleBottomSheet,
                buttonText = buttonText,
                btnState = btnState,
                onClickButton = {
                    // Report the region only when the selection differs from the current one
                    if (index != state.indexSelectedPosition) {
                        // Example: with preselected index 3, tapping row 5 makes index 5, so the
                        // region of row 5 is reported. Tapping row 3 closes the sheet instead.
                        onClickButton(region)
                    } else {
                        onClickClose.invoke()
                    }
                },
                onClickClose = { onClickClose.invoke() },
                content = {
                    SelectorListRegion(
                        list = state.list,
                        selectedRegions = state.indexSelectedPosition,
                        onItemClick = { regionRembr, indexRembr ->
                            index = indexRembr
                            region = regionRembr
                        }
                    )
                }
            )
        }

        is RegionsState.SuccessSelectRegion -> {
            // Runs during composition, so it fires on every recomposition while this state holds.
            onLoadingState(false)
        }
    }
}
