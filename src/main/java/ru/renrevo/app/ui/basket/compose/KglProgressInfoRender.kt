/*
 * Draws a rounded, bordered card for a progress item: a row with the title and progress text, a
 * 16dp gap, and a progress bar. Values flow from KglProgressItem into Text and KglProgressBar. A
 * tap anywhere on the card calls onClickInfo. The item's needScroll flag and onStopScroll are
 * passed through to the bar unchanged.
 */
package ru.renrevo.app.ui.basket.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.app.ui.basket.adapters.KglProgressItem
import ru.renrevo.app.widgets.compose.basketProgressBar.KglProgressBar
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.textStyle

@Composable
fun KglProgressInfoRender(item: KglProgressItem, onClickInfo: () -> Unit, onStopScroll: () -> Unit) {
    // Modifier order matters here. The outer 16dp horizontal padding comes first, so the border is
    // inset from the screen edges. The clip follows the border, so the click ripple keeps the
    // rounded corners. The vertical padding comes after clickable, so taps in that padding still
    // count.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 16.dp)
            .border(width = 1.dp, color = AppColors.borderColor(), shape = RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .clickable { onClickInfo() }
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f lets the title take the space left over, so the progress text keeps its
            // full width. A long title wraps instead of pushing the text out.
            item.title?.let { Text(modifier = Modifier.weight(1f), text = it, style = textStyle(AppTextStyles.TitleTextStyle(16.sp))) }
            item.progress.text?.let {
                Text(modifier = Modifier
                    .padding(start = 16.dp), text = it, style = textStyle(AppTextStyles.BodyTextStyle(16.sp)))
            }
        }
        // The spacer is added even when the bar below is skipped, so the card keeps a 16dp gap
        // under the row.
        Spacer(modifier = Modifier.height(16.dp))
        // The bar is drawn only when steps is non-null. If steps is null, the card shows just the
        // row.
        item.progress.steps?.let { KglProgressBar(item.progress.currentValue, item.progress.maxValue, it, item.needScroll, onStopScroll) }
    }
}
