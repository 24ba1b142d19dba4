/*
 * Draws the confirmation modal for linking the current basket to an order: an icon, a question, a
 * confirm button and a cancel control, stacked and centered in one column. The composable holds no
 * state of its own. It reads only buttonStates from the given MergeOrderWithCurrentBasketUi and
 * reports taps solely through the action callback as MergeOrderWithCurrentBasketAction values. The
 * same buttonStates value drives both controls: the confirm button receives it directly, and
 * cancel is switched off while it is Loading, so no cancel can be sent while a request is pending.
 */
package ru.renrevo.app.ui.order.modals.mergeorderwithcurrentbasket.components

import app.res.DrawableIds

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getMediumGray
import ru.renrevo.common.ui.core.getStyleText

@Composable
fun MergeOrderWithCurrentBasketScreen(
    state: MergeOrderWithCurrentBasketUi,
    action: (MergeOrderWithCurrentBasketAction) -> Unit
) {
    // The 12dp vertical padding adds to the spacers, so the icon sits 12 + 16 = 28dp below the top
    // edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp,
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(16.dp))
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Icon(
            painter = painterResource(DrawableIds.mergeBasketIcon),
            tint = getMediumGray(),
            modifier = Modifier,
            contentDescription = null,
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = "Привязать текущую корзину к данному заказу?",
            style = getStyleText(TextSize.Headline(18.sp)),
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(24.dp))
        // Emits OnClickMergeOrderWithBasket; how each buttonStates value changes this button's
        // look or clickability is left to ActionButtonWithStates.
        ActionButtonWithStates(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            text = "Привязать",
            onClick = { action(MergeOrderWithCurrentBasketAction.OnClickMergeOrderWithBasket) },
            state = state.buttonStates,
        )
        Spacer(Modifier.height(8.dp))
        // Cancel is a Text drawn as an outlined button. Modifier order matters here: the border is
        // drawn first, the clip then keeps the click ripple inside the same 12dp rounded corners,
        // and wrapContentHeight comes last so the single text line is centered inside the fixed
        // 48dp height.
        Text(
            text = "Отмена",
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .border(
                    border = BorderStroke(1.dp, getMediumGray()),
                    shape = RoundedCornerShape(12.dp)
                )
                .clip(RoundedCornerShape(12.dp))
                .clickable(
                    enabled = state.buttonStates != ActionButtonStates.Loading,
                ) {
                    action(MergeOrderWithCurrentBasketAction.OnClickCancelMergeOrderWithBasket)
                }
                .wrapContentHeight(Alignment.CenterVertically),
            textAlign = TextAlign.Center,
            style = getStyleText(TextSize.Button(16.sp))
        )
        // Together with the 12dp padding this leaves 36dp below the cancel control.
        Spacer(Modifier.height(24.dp))
    }
}
