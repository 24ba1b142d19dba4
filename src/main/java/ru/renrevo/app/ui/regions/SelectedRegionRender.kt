package ru.renrevo.app.ui.regions

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.MainResourceIds
import ru.renrevo.app.ui.regions.components.ProgressLoading
import ru.renrevo.app.ui.regions.components.SelectorListRegion
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo

/**
 * The profile's region screen: a top bar with back, the tip, then the state's list (or a spinner, or
 * the empty text with a retry button). The button reports the picked region id only when it
 * differs from the current one, else it goes back.
 */
@Composable
fun SelectedRegionRender(
    @StringRes currentRegionTitle: Int,
    @StringRes currentRegionTip: Int,
    state: RegionsState,
    buttonState: ActionButtonStates,
    onButtonClicked: (Int) -> Unit,
    back: () -> Unit,
    retry: () -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        TopBarRenreVo(title = stringResource(currentRegionTitle), onClickBack = back)
        Text(stringResource(currentRegionTip), Modifier.padding(16.dp))
        when (state) {
            is RegionsState.Loading, is RegionsState.SuccessSelectRegion -> ProgressLoading()
            is RegionsState.Empty -> {
                Text(stringResource(MainResourceIds.regionsEmptyDescription), Modifier.padding(16.dp))
                ActionButtonWithStates(
                    modifier = Modifier.padding(16.dp),
                    text = stringResource(MainResourceIds.regionsEmptyAction),
                    isFullSize = true,
                    onClick = retry,
                    state = ActionButtonStates.Enabled
                )
            }
            is RegionsState.Success -> {
                var region by remember(state) { mutableIntStateOf(state.initPosition) }
                var index by remember(state) { mutableIntStateOf(state.indexSelectedPosition) }
                Column(Modifier.weight(1f).padding(horizontal = 16.dp)) {
                    SelectorListRegion(state.list, state.indexSelectedPosition) { id, position ->
                        region = id
                        index = position
                    }
                }
                ActionButtonWithStates(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    text = stringResource(MainResourceIds.regionsDialogSubtitle),
                    isFullSize = true,
                    onClick = { if (index != state.indexSelectedPosition) onButtonClicked(region) else back() },
                    state = buttonState
                )
            }
        }
    }
}
