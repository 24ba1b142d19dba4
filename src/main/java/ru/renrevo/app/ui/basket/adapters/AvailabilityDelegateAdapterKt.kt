/*
 * Composable row for one availability entry: the label takes the remaining width, and a rounded
 * badge at the end shows the available and total counts through a string resource. The badge
 * background switches between the available and unavailable colours based only on isAvailability,
 * not on the counts themselves.
 */
@file:JvmName("AvailabilityDelegateAdapterKt")

package ru.renrevo.app.ui.basket.adapters

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import resources.StringRes

import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.availableColor
import ru.renrevo.common.ui.core.textStyleOf
import ru.renrevo.common.ui.core.unavailableColor

@Composable
fun AvailabilityItem(text: String, available: Int, total: Int, isAvailability: Boolean) {
    // Bottom padding is zero, so stacked rows are separated only by each row's 16 dp top padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) makes the Row measure the badge first, so the badge keeps its natural width
        // and the label fills or wraps within what is left.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = textStyleOf(AppTextStyles.Regular(16.sp))
        )
        // Badge colour depends on whether the item is available
        val backgroundColor = if (isAvailability) availableColor() else unavailableColor()
        Box(
            modifier = Modifier
                .padding(start = 4.dp)
                .background(backgroundColor, RoundedCornerShape(12.dp))
                .wrapContentSize(),
            contentAlignment = Alignment.Center
        ) {
            // Both numbers fill the two placeholders of from_to in order, e.g. available 3 and
            // total 5 are passed as the first and second arguments.
            val title = LocalContext.current.getString(StringRes.from_to, available, total)
            Text(
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                text = title,
                style = textStyleOf(AppTextStyles.Regular(13.sp))
            )
        }
    }
}
