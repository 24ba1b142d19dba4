/*
 * Draws two equal-width bordered cards side by side: the pending count with a noun form on the
 * left, and the total with an icon on the right. The icon depends on whether the total is
 * positive. The output depends only on the two parameters, and neither value is clamped before
 * display.
 */
@file:JvmName("AmbassadorStatisticKt")

package ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.res.DrawableIds
import app.res.MainResourceIds

import ru.renrevo.app.core.extension.pluralForm
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getStyleText

/**
 * pluralForm gets the same word as its second and third forms, so at most two distinct words can
 * follow the count.
 */
@Composable
fun Statistic(total: Int, pending: Int) {
    // Вычисляем правильное склонение для слова "друг/друга/друзей" на основе pending
    val textPending = pluralForm(pending, "друга", "друзей", "друзей")

    // Выбираем иконку в зависимости от значения total
    val drawableIconRes =
        if (total > 0) DrawableIds.statisticTotalIcon else DrawableIds.statisticEmptyIcon

    // IntrinsicSize.Min sizes the row to the taller card's minimum intrinsic height, and both
    // fillMaxHeight cards then fill it, so the cards stay equal in height even if one title wraps.
    // The bottom padding is zero.
    Row(
        Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) on each card splits the width left after the 12dp gap evenly. border comes
        // before padding, so the outline sits on the card edge and the 16dp padding falls inside
        // it.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .border(
                    width = 1.dp,
                    color = borderColor(),
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(16.dp)
        ) {
            Text(
                stringResource(MainResourceIds.statisticPendingTitle),
                style = getStyleText(TextSize.Label(14.sp))
            )
            Spacer(Modifier.height(4.dp))
            // Shows the raw count, then a space and the chosen word; for example, pending 3 gives
            // "3 " followed by the form pluralForm returns for 3.
            Text(
                text = "$pending $textPending",
                style = getStyleText(TextSize.Value(18.sp))
            )
        }

        // Uses the same card setup as the pending card, so the two halves keep matching width and
        // height.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .border(
                    width = 1.dp,
                    color = borderColor(),
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(16.dp)
        ) {
            Text(
                stringResource(MainResourceIds.statisticTotalTitle),
                style = getStyleText(TextSize.Label(14.sp))
            )
            Spacer(Modifier.height(4.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = total.toString(),
                    style = getStyleText(TextSize.Value(18.sp))
                )
                Spacer(Modifier.width(4.dp))
                // For example, total 5 selects statisticTotalIcon, while 0 or any negative total
                // selects statisticEmptyIcon. A null contentDescription marks the icon as
                // decorative for accessibility.
                Image(
                    painter = painterResource(id = drawableIconRes),
                    contentDescription = null
                )
            }
        }
    }
}
