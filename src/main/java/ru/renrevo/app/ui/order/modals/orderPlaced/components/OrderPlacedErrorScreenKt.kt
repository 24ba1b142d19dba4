/*
 * Renders a stateless error panel for the order-placed flow. A column with rounded top corners
 * stacks a small handle bar, an error icon, a centered title and hint, and a full-width close
 * button, and fixed spacers set the vertical rhythm between them. The only output is
 * OrderPlacedAction.OnClickCloseFromError, which goes to the caller's action callback when the
 * button is tapped. Dismissing the sheet is left to whoever handles that action.
 */
package ru.renrevo.app.ui.order.modals.orderPlaced.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.R
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.handleColor
import ru.renrevo.common.ui.core.sheetBackgroundColor
import ru.renrevo.common.ui.core.textStyle

@Composable
fun OrderPlacedErrorScreen(
    action: (OrderPlacedAction) -> Unit
) {
    // Clip and background use the same 12dp top-rounded shape, so children and fill share the
    // corners. Padding comes after background, so the background also covers the 16dp inset.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(
                shape = RoundedCornerShape(
                    topStart = 12.dp,
                    topEnd = 12.dp
                )
            )
            .background(
                color = sheetBackgroundColor(),
                shape = RoundedCornerShape(
                    topStart = 12.dp,
                    topEnd = 12.dp
                )
            )
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // A 24x4 dp bar whose 8dp corner radius exceeds half its 4dp height, so both ends are
        // fully rounded.
        Box(
            modifier = Modifier
                .size(width = 24.dp, height = 4.dp)
                .background(
                    color = handleColor(),
                    shape = RoundedCornerShape(8.dp)
                )
                .clip(shape = RoundedCornerShape(8.dp))
        )
        // In a Column a square spacer adds its 32dp as vertical gap, and its 32dp width does not
        // matter in a centered column.
        Spacer(modifier = Modifier.size(32.dp))
        // A null contentDescription treats the icon as decorative for accessibility services, and
        // the title next to it carries the message.
        Image(
            painter = painterResource(id = R.drawable.ic_order_error),
            contentDescription = null
        )
        Spacer(modifier = Modifier.size(16.dp))

        // The title at 20sp is centered, so wrapped lines on narrow screens stay centered too.
        Text(
            text = "Не удалось получить данные",
            style = textStyle(
                TextSize.TextSizeR(20.sp)
            ),
            textAlign = TextAlign.Center
        )

        // The 8dp gap keeps the hint visually tied to the title, unlike the 32dp gaps around the
        // block.
        Spacer(modifier = Modifier.size(8.dp))

        // The smaller 16sp hint explains the likely cause under the title.
        Text(
            text = "Возможно, имеются проблемы с подключением к интернету",
            style = textStyle(
                TextSize.TextSizeX(16.sp)
            ),
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.size(32.dp))

        // The button is always Enabled with a minimum height of 48dp, which is the common minimum
        // touch target. A tap sends the close action.
        ActionButtonWithStates(
            modifier = Modifier
                .heightIn(min = 48.dp)
                .fillMaxWidth(),
            text = "Закрыть",
            state = ActionButtonStates.Enabled,
            mode = ActionButtonModes.Green(TypeHeightButton.L),
            onClick = {
                action(OrderPlacedAction.OnClickCloseFromError)
            }
        )
        // Together with the column's 16dp bottom padding, this leaves 24dp between the button and
        // the sheet's bottom edge.
        Spacer(modifier = Modifier.size(8.dp))
    }
}
