/*
 * Draws a full-width row of up to two equal-width buttons for approving an address; each button
 * appears only when its label in ApproveAddressUi is non-null. Clicks do no work here and just
 * pass ApproveAddressEvent.OnClickFirstBtn or OnClickSecondBtn to the caller's action callback.
 */
package ru.renrevo.app.ui.catalog.approve.address

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.renrevo.app.ui.catalog.grid.ApproveAddressEvent
import ru.renrevo.app.ui.catalog.grid.ApproveAddressUi
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.backgroundColor

@Composable
fun InfoApproveAddressItem(
    info: ApproveAddressUi,
    action: (ApproveAddressEvent) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = backgroundColor())
    ) {
        // weight(1f) on each present button splits the space left after the spacer evenly, so one
        // null label lets the other button take it all.
        info.nameFirstBtn?.let {
            ActionButtonWithStates(
                Modifier
                    .weight(1f),
                text = it,
                state = ActionButtonStates.Enabled,
                mode = ActionButtonModes.SoftMain500(TypeHeightButton.L),
                onClick = { action.invoke(ApproveAddressEvent.OnClickFirstBtn) }
            )
        }
        // The 8 dp spacer is drawn even when a button is missing, so a lone button ends 8 dp short
        // of full width.
        Spacer(Modifier.width(8.dp))
        // Both buttons are always Enabled and differ only in style, soft main for the first and
        // green for the second.
        info.nameSecondBtn?.let {
            ActionButtonWithStates(
                Modifier
                    .weight(1f),
                text = it,
                state = ActionButtonStates.Enabled,
                mode = ActionButtonModes.Green(TypeHeightButton.L),
                onClick = { action.invoke(ApproveAddressEvent.OnClickSecondBtn) }
            )
        }
    }
}
