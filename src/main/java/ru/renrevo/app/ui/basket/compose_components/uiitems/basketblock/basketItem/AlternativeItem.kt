/*
 * Draws a divider and then a tappable row with an icon and a label; a tap sends an
 * alternative-products event. A helper builds fixed sample state for previews.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.textStyle

/**
 * A tap does nothing when productId is null. Otherwise it sends productId and isSsg in
 * OnClickAlternativeProductsFromItem.
 */
@Composable
fun AlternativeProductButton(
    modifier: Modifier = Modifier,
    state: AlternativeProductButtonUi,
    action: (BasketEvent) -> Unit,
) {
    // The divider is a sibling placed before the row, not inside it, and the modifier parameter
    // does not apply to it.
    HorizontalDivider(color = AppColors.dividerColor())
    // clickable comes before padding, so the 16dp padding lies inside the tap area.
    Row(
        modifier = modifier
            .clickable { state.productId?.let { action(BasketEvent.OnClickAlternativeProductsFromItem(it, state.isSsg)) } }
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null content description the icon is treated as decorative, and the text beside
        // it carries the meaning.
        Image(
            painter = painterResource(DrawableIds.meat_spinner),
            contentDescription = null
        )
        Text(
            text = state.text,
            style = textStyle(TextSize.Custom(14.sp))
        )
    }
}

/**
 * Returns sample values with a non-null productId, so tapping the previewed row would send the
 * event.
 */
fun createPreviewState(): AlternativeProductButtonUi =
    AlternativeProductButtonUi(
        text = "Альтернативные товары (3)",
        productId = "123",
        isSsg = false,
    )
