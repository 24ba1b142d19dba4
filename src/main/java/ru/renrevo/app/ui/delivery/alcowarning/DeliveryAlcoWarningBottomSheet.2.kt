package ru.renrevo.app.ui.delivery.alcowarning

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import res.Strings
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.DialogBottomSheetRender
import ru.renrevo.common.ui.core.LightRed

@Composable
fun DeliveryAlcoWarningBottomSheetRender(
    state: DeliveryAlcoWarningState,
    drawableRes: Int,
    onClickClose: () -> Unit,
    onClickAdditionalOrder: () -> Unit,
    onClickChangePickup: () -> Unit,
    onClickLeaveDelivery: () -> Unit
) {
    when(state) {
        is DeliveryAlcoWarningState.AlcoholOrder -> {
            // Remembered without a key, so the same state object is passed down across
            // recompositions and updated in place.
            val selectDeliveryOrder = remember { mutableStateOf(ActionButtonStates.Enabled) }
            if (state.selectDeliveryOrder) {
                selectDeliveryOrder.value = ActionButtonStates.Loading
            }
            val changePickup = remember {
                mutableStateOf(ActionButtonStates.Enabled)
            }
            AlcoholOrderRender(
                drawableRes = drawableRes,
                title = state.title,
                description = state.description,
                textButton1 = stringResource(Strings.DeliveryAlcoWarning_LeaveOrder),
                textButton2 = stringResource(Strings.DeliveryAlcoWarning_ChangePickup),
                buttonStates = selectDeliveryOrder,
                buttonSecondStates = changePickup,
                onClickClose = onClickClose,
                onClickButton1 = onClickLeaveDelivery,
                onClickButton2 = onClickChangePickup
            )
        }
        is DeliveryAlcoWarningState.AlcoholAdditionalOrder -> {
            AlcoholAdditionalOrderRender(
                drawableRes = drawableRes,
                title = state.title,
                description = state.description,
                isLoading = state.isLoading,
                textButton = stringResource(Strings.DeliveryAlcoWarning_LeaveAdditional),
                onClickClose = onClickClose,
                onClickButton = onClickAdditionalOrder
            )
        }
        // Shows only a spinner in place of the sheet, with no close action.
        DeliveryAlcoWarningState.Loading -> {
            ProgressLoading()
        }
        // Renders nothing.
        DeliveryAlcoWarningState.Idle -> {}
    }
}

@Composable
private fun AlcoholAdditionalOrderRender(
    drawableRes: Int,
    title: String,
    description: String,
    isLoading: Boolean,
    textButton: String,
    onClickClose: () -> Unit,
    onClickButton: () -> Unit
) {
    // Keyed on isLoading: a change in the flag creates a fresh state, so the button always starts
    // from the latest value.
    val buttonStates = remember(isLoading) {
        mutableStateOf(
            if (isLoading) ActionButtonStates.Loading else ActionButtonStates.Enabled
        )
    }

    // Kept as the same lambda instance until onClickButton changes, so the sheet is not handed a
    // new callback on every recomposition.
    val onClickButtonWrapper = remember(onClickButton) {
        {
            onClickButton()
        }
    }

    // The heading text goes in resId and the description in estimatedData; title stays empty.
    DialogBottomSheetRender(
        title = "",
        resId = title,
        estimatedData = description,
        drawableRes = drawableRes,
        backgroundColor = LightRed,
        textButton = textButton,
        isEnabled = buttonStates,
        onClickButton = onClickButtonWrapper,
        onClickClose = onClickClose
    )
}

@Composable
private fun AlcoholOrderRender(
    drawableRes: Int,
    title: String,
    description: String,
    textButton1: String,
    textButton2: String,
    buttonStates: State<ActionButtonStates>,
    buttonSecondStates: State<ActionButtonStates>,
    onClickClose: () -> Unit,
    onClickButton1: () -> Unit,
    onClickButton2: () -> Unit,
) {
    // Same as in the additional-order sheet: each wrapper is rebuilt only when its own callback
    // changes.
    val onClickButton1Wrapper = remember(onClickButton1) {
        {
            onClickButton1()
        }
    }
    val onClickButton2Wrapper = remember(onClickButton2) {
        {
            onClickButton2()
        }
    }
    DialogBottomSheetRender(
        title = "",
        resId = title,
        estimatedData = description,
        drawableRes = drawableRes,
        backgroundColor = LightRed,
        textButton = textButton1,
        isEnabled = buttonStates,
        onClickButton = onClickButton1Wrapper,
        onClickClose = onClickClose,
        textSecondButton = textButton2,
        isEnabledSecond = buttonSecondStates,
        onClickSecondButton = onClickButton2Wrapper
    )
}

@Composable
private fun ProgressLoading() {
    Box(
        Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Vertical padding of 16dp on each side plus the 48dp indicator gives an area 80dp tall,
        // centred across the full width.
        CircularProgressIndicator(
            Modifier
                .padding(vertical = 16.dp)
                .size(48.dp)
        )
    }
}
