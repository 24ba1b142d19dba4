/*
 * Shows a basket item's comment as amber caption text beneath a divider, and supplies a fixed
 * sample of that state.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.amber
import ru.renrevo.common.ui.core.divider
import ru.renrevo.common.ui.core.getStyleText

@Composable
fun BasketItemNote(state: BasketItemComment) {
    Column {
        Divider(color = divider)
        // Amber is applied over the 14sp caption style, so only the colour differs from the base
        // caption.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            text = state.comment,
            style = getStyleText(TextSize.Caption(14.sp)).copy(color = amber)
        )
    }
}

/**
 * Returns a constant comment written as two literals joined into one string.
 */
internal fun sampleNoteState(): BasketItemComment {
    return BasketItemComment(
        comment = "Товар ешь скорее закончился. Их быстро разбирают, рекоменду" +
                "ем оформлять заказ с утра."
    )
}
