/*
 * Shows a rounded card with an optional title and an optional description, both read from
 * PaymentBlockAllPayServDownUi. A null field is simply left out.
 */
package ru.renrevo.app.ui.payment.block.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.renrevo.common.ui.core.TextType
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.textStyle

/**
 * The caller's modifier comes first, so any size or margin it sets lies outside the background and
 * the inner padding.
 */
@Composable
fun PaymentBlockAllPayServDown(
    modifier: Modifier = Modifier,
    ui: PaymentBlockAllPayServDownUi,
) {

    // spacedBy adds 4dp only between children that are present. With one text there is no extra
    // gap, and with neither text the card is just its 16dp padding on each side.
    Column(
        modifier = modifier
            .background(subBackgroundColor(), RoundedCornerShape(12.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The title uses 16sp medium and is drawn above the description, which uses 14sp regular.
        ui.title?.let {
            Text(
                text = it,
                style = textStyle(TextType.Medium(16.sp)),
            )
        }
        ui.description?.let {
            Text(
                text = it,
                style = textStyle(TextType.Regular(14.sp)),
            )
        }
    }

}
