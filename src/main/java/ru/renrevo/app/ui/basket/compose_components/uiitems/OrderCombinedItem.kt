/*
 * Draws a rounded card offering to place the current order as a new one instead of merging it into
 * an earlier order. The caller supplies the order number through `OrderCombinedItemUi` and handles
 * the button press through `onClick`. The composable holds no logic beyond shortening the number
 * and passing the click through.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.textStyle
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

@Composable
fun OrderCombinedItem(
    modifier: Modifier = Modifier,
    state: OrderCombinedItemUi,
    onClick: () -> Unit,
) {
    // Clipping and background use the same 12 dp shape, so children are cut to the rounded corners
    // too.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(
                color = backgroundColor(),
                shape = RoundedCornerShape(12.dp)
            )
    ) {
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = "Дозаказ",
            modifier = Modifier.padding(horizontal = 16.dp),
            style = textStyle(TextSize.Title(16.sp))
        )
        // In the next text, an order number "1234567" is shown as "34567", while a number of five
        // or fewer characters, such as "1234", is shown whole.
        Spacer(modifier = Modifier.height(4.dp))
        // Only the last five characters of a longer order number are shown
        Text(
            text = "Этот заказ будет объединен с заказом №${state.orderNumber.let { if (it.length > 4) it.substring(it.length-5, it.length) else it }}",
            modifier = Modifier.padding(horizontal = 16.dp),
            style = textStyle(TextSize.Secondary(14.sp))
        )
        Spacer(modifier = Modifier.height(12.dp))
        // `remember` keeps this state across recompositions. Nothing here changes it, so the
        // button is always `Enabled` on first draw.
        val actionButtonState: MutableState<ActionButtonStates> = remember {
            mutableStateOf(
                ActionButtonStates.Enabled
            )
        }
        // The click goes straight to the caller's `onClick`, so what placing it as a new order
        // does is decided outside this composable.
        ActionButton(
            text = "Оформить как новый",
            state = actionButtonState,
            onClick = onClick,
            mode = ActionButtonModes.Orange()
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
