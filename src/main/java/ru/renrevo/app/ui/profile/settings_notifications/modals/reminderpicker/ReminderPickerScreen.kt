/*
 * Draws the reminder-picker bottom sheet only from a ReminderPickerState and reports user input
 * back as ReminderPickerAction values through the action callback. The wheel's current selection
 * is not kept here. Each wheel move becomes OnSelectedPicker with the wheel index, and the button
 * press becomes a bare OnClickConfirmPicker. So whatever receives the actions must keep the last
 * index to know what was confirmed. Title and description are shown only when they are non-null,
 * and the wheel's starting position comes from state.initialItem.
 */
package ru.renrevo.app.ui.profile.settings_notifications.modals.reminderpicker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.app.widgets.wheelpickersimple.WheelPickerSimple
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonText
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.getStyleText

/**
 * Bottom sheet с колесным выбором периодичности уведомлений.
 * Действия отправляются через [action].
 */
@Composable
fun ReminderPickerScreen(
    state: ReminderPickerState,
    action: (ReminderPickerAction) -> Unit,
) {
    // The same top-rounded shape both clips the content and paints the background, so the fill and
    // the content share the 12dp top corners while the bottom corners stay square.
    Box(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            .background(
                color = backgroundColor(),
                shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            )
            .padding(16.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TopBarBottomSheet(
                text = null,
                clickClose = { }
            )
            Spacer(Modifier.height(16.dp))
            state.title?.let {
                Text(
                    text = it,
                    modifier = Modifier.fillMaxWidth(),
                    style = getStyleText(
                        TextSize.Title(18.sp)
                    ),
                    textAlign = TextAlign.Center
                )
            }
            // The 8dp spacer sits inside let, so there is no extra gap when the description is
            // null.
            state.description?.let {
                Spacer(Modifier.height(8.dp))
                Text(
                    text = it,
                    modifier = Modifier.fillMaxWidth(),
                    style = getStyleText(
                        TextSize.Description(14.sp)
                    ),
                    textAlign = TextAlign.Center
                )
            }
            // initialIndex only sets where the wheel starts. Later moves go out through action and
            // are not read back from state.selectedPicker here, so changing selectedPicker in
            // state does not move the wheel.
            WheelPickerSimple(
                modifier = Modifier.fillMaxWidth(),
                items = state.items,
                initialIndex = state.initialItem,
                onSelected = { index ->
                    action(ReminderPickerAction.OnSelectedPicker(index))
                }
            )

            Spacer(Modifier.height(8.dp))

            // The button state is remembered across recompositions and starts as Enabled. Nothing
            // in this function changes it.
            val stateButton = remember { mutableStateOf(ActionButtonStates.Enabled) }
            // The click carries no index. The value confirmed is whatever the last
            // OnSelectedPicker recorded, or the initial index if the wheel was never moved.
            ActionButtonText(
                text = "Выбрать",
                onClick = { action(ReminderPickerAction.OnClickConfirmPicker) },
                state = stateButton,
                mode = ActionButtonModes.Green(typeHeightButton = TypeHeightButton.L),
                modifier = Modifier
                    .heightIn(min = 48.dp)
                    .fillMaxWidth()
            )
        }
    }
}
