/*
 * Two composables split the repeat-order sheet into a stateful and a stateless layer. The first
 * one collects the view model's state, fires the success callback when CompletedState arrives, and
 * forwards clicks to viewModel.repeatOrder. The second one maps each state to UI. LoadedState
 * shows the repeat dialog, and IdleState shows an error sheet whose button retries. CompletedState
 * and any other state draw nothing.
 */
package ru.renrevo.orders.repeatOrder

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import drawables.AppDrawables
import commonres.CommonStringRes
import resources.StringRes

import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.DialogBottomSheetRender
import ru.renrevo.common.ui.basecompose.func.DialogErrorBottomSheetRender

@Composable
fun RepeatOrderBottomSheetRender(
    viewModel: RepeatOrderViewModel,
    onClickClose: () -> Unit,
    repeatOrderSuccess: () -> Unit,
) {
    // Each new value from the state flow triggers recomposition with the latest state.
    val state = viewModel.state.collectAsState()
    // The effect restarts only when the state value changes. So repeatOrderSuccess runs once each
    // time CompletedState is reached, not on every recomposition.
    LaunchedEffect(key1 = state.value) {
        if (state.value == RepeatOrderViewModel.RepeatOrderState.CompletedState) {
            repeatOrderSuccess()
        }
    }
    RepeatOrderBottomSheetRender(
        state = state.value,
        onClickClose = onClickClose,
        repeatOrderClick = { viewModel.repeatOrder() }
    )
}

@Composable
fun RepeatOrderBottomSheetRender(
    state: RepeatOrderViewModel.RepeatOrderState,
    onClickClose: () -> Unit,
    repeatOrderClick: () -> Unit,
) {
    // A new button state is created whenever state changes. It shows Loading only for a
    // LoadedState whose isLoading is true, and Enabled for every other state.
    val primaryButtonStates = remember(state) {
        when {
            // For example, LoadedState with isLoading = true gives Loading, and the same state
            // with isLoading = false gives Enabled.
            state is RepeatOrderViewModel.RepeatOrderState.LoadedState && state.isLoading -> {
                mutableStateOf(ActionButtonStates.Loading)
            }
            else -> {
                mutableStateOf(ActionButtonStates.Enabled)
            }
        }
    }
    when (state) {
        is RepeatOrderViewModel.RepeatOrderState.LoadedState -> {
            // If the texts are missing, the title and description fall back to empty strings.
            DialogBottomSheetRender(
                titleBottomSheet = stringResource(StringRes.repeat_order_title),
                title = state.modalOrderRepeatTexts?.title ?: "",
                description = state.modalOrderRepeatTexts?.description ?: "",
                drawableRes = AppDrawables.repeat_order_image,
                buttonText = stringResource(CommonStringRes.button_repeat),
                buttonStates = primaryButtonStates,
                onClickButton = repeatOrderClick,
                onClickClose = onClickClose
            )
        }
        // The error sheet's button uses the same repeatOrderClick, so pressing it calls
        // repeatOrder again.
        RepeatOrderViewModel.RepeatOrderState.IdleState -> {
            DialogErrorBottomSheetRender(
                title = stringResource(StringRes.repeat_order_title),
                onClickButton = repeatOrderClick,
                onClickClose = onClickClose
            )
        }
        is RepeatOrderViewModel.RepeatOrderState.CompletedState -> {

        }
        else -> {

        }
    }
}
