/*
 * Draws the delete confirmation sheet from a PaymentBindDeleteState and reports every click
 * through the action callback. It only reads the state, which the view model fills after it
 * receives InitialState. A null title, description or button drops that part together with its
 * spacer, so no empty gap is left.
 */
package ru.renrevo.app.ui.payment.profile.delete

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text

import drawables.AppDrawables
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.getStyleText

@Composable
fun PaymentBindDeleteScreen(state: PaymentBindDeleteState, action: (PaymentBindDeleteAction) -> Unit) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor())
            .padding(16.dp)

    ) {
        // The close icon sends the same action as the cancel button, so both lead to Dismiss.
        TopBarBottomSheet(
            text = "Удаление",
            clickClose = { action(PaymentBindDeleteAction.OnClickCancel) },
        )
        Spacer(modifier = Modifier
            .height(32.dp))
        Image(
            painter = painterResource(id = AppDrawables.deleteImage),
            contentDescription = null,
        )
        // The spacer sits inside the let, so a missing title also removes its 16dp gap.
        state.title?.let {
            Spacer(modifier = Modifier
                .height(16.dp))
            Text(
                text = it,
                textAlign = TextAlign.Center,
                style = getStyleText(TextSize.TextSizeR(20.sp)),
            )
        }

        // The description is the in-use or not-in-use text chosen by the view model. It is null
        // when the strings were not available, and then it is hidden along with its spacer.
        state.description?.let {
            Spacer(modifier = Modifier
                .height(8.dp))
            Text(
                text = it,
                textAlign = TextAlign.Center,
                style = getStyleText(TextSize.TextSizeX(16.sp)),
            )

        }

        Spacer(modifier = Modifier
            .height(32.dp))
        // This is the soft-style primary button. Its enabled or disabled look comes from stateBtn
        // in the model, so the view model can change it without touching this code.
        state.btnDelete?.let {
            ActionButtonWithStates(
                modifier = Modifier
                    .heightIn(min = 48.dp)
                    .fillMaxWidth(),
                text = it.title,
                onClick = { action(PaymentBindDeleteAction.OnClickDelete) },
                state = it.stateBtn,
                mode = ActionButtonModes.Soft(TypeHeightButton.L)
            )
            Spacer(modifier = Modifier
                .height(16.dp))
        }

        // This is the text-only secondary button. The spacer after each button plus the final one
        // below leaves 32dp under the last button shown.
        state.btnCancel?.let {
            ActionButtonWithStates(
                modifier = Modifier
                    .heightIn(min = 48.dp)
                    .fillMaxWidth(),
                text = it.title,
                onClick = { action(PaymentBindDeleteAction.OnClickCancel) },
                state = it.stateBtn,
                mode = ActionButtonModes.OnlyTextMainColor(TypeHeightButton.L)
            )
            Spacer(modifier = Modifier
                .height(16.dp))
        }

        Spacer(modifier = Modifier
            .height(16.dp))
    }
}
