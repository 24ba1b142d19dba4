/*
 * Renders the basket top block from a BasketTopBlockUi: a row with a tinted icon and a title, an 8
 * dp gap, then a body-style subtitle beneath. The composable only reads the state and shows a null
 * title or subtitle as empty text. previewState builds a fixed sample state for previews.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.R
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.getStyleText

@Composable
fun BasketTopBlock(
    modifier: Modifier = Modifier,
    state: BasketTopBlockUi
) {
    // The caller's modifier is applied only to the outer column; the row and texts build their own
    // modifiers.
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null content description marks the icon as decorative, so accessibility services
            // skip it; the tint follows the main text color.
            Icon(
                painter = painterResource(id = R.drawable.ic_basket_top_block),
                contentDescription = null,
                tint = mainTextColor()
            )
            Spacer(modifier = Modifier.size(8.dp))
            // Weight 1 gives the title all row width left after the icon and the 8 dp spacer, so a
            // long title wraps inside the row.
            Text(
                text = state.title ?: "",
                modifier = Modifier
                    .weight(1F),
                style = TextSize.Title(20.sp).getStyleText()
            )
        }

        // The gap stays even when the subtitle is null and shown empty.
        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = state.subTitle ?: "",
            style = TextSize.Body(16.sp).getStyleText()
        )
    }
}

// preview  ======================================================================================

fun previewState(): BasketTopBlockUi = BasketTopBlockUi(
    title = "Останутся в корзине",
    subTitle = "Для заказа измените настройки корзины или оформите отдельно."
)
