/*
 * Lays out the delete-confirmation content as a centered column: a top bar, a title, a question,
 * and two full-width buttons. The composable holds no logic of its own. It only forwards button
 * clicks to the caller's lambdas, so dismissing and reporting the result stay with the caller. The
 * texts are literal strings here rather than resource lookups.
 */
package ru.renrevo.app.ui.basket.modal.promocode

import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonText
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun ConfirmPromoCodeModal(
    onClickDelete: () -> Unit,
    onClickCancel: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // The close callback is an empty lambda, so leaving the sheet goes through the Cancel
        // button or the dialog itself.
        TopBarBottomSheet(Modifier
            .padding(top = 8.dp), null, clickClose = {})

        Text(
            text = "Удаление промокода",
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 16.dp),
            style = TextSize.Title(20.sp).getStyleText(),
            overflow = TextOverflow.Ellipsis
        )
        Text(
            text = "Вы точно желаете удалить примененный в вашем заказе промокод?",
            modifier = Modifier
                .padding(horizontal = 16.dp),
            style = TextSize.Body(16.sp).getStyleText()
        )

        // The state is remembered across recompositions and is never changed here, so the button
        // stays enabled. Modifier order matters here. The 16dp top padding sits outside the 48dp
        // minimum height, giving at least 64dp of vertical space. The horizontal 16dp inset is
        // applied inside the full-width area.
        ActionButtonText(
            text = "Удалить",
            onClick = onClickDelete,
            state = remember{mutableStateOf(ActionButtonStates.Enabled)},
            mode = ActionButtonModes.Green(TypeHeightButton.L),
            modifier= Modifier
                .padding(top = 16.dp)
                .heightIn(min = 48.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        )

        // Uses the same modifier layout as Delete with 12dp above and 24dp below, so this row
        // takes at least 12 + 48 + 24 = 84dp.
        ActionButtonText(
            text = "Отменить",
            onClick = onClickCancel,
            state = remember{mutableStateOf(ActionButtonStates.Enabled)},
            mode = ActionButtonModes.Soft(TypeHeightButton.L),
            modifier= Modifier
                .padding(top = 12.dp, bottom = 24.dp)
                .heightIn(min = 48.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        )
    }
}
