/*
 * Composable lambda drawing a full-width rounded card row with a decorative icon followed by a
 * title text, both centered vertically. The icon and title come from Drawables and StringRes, and
 * the colors and text styles come from the app's core UI providers, so the row's appearance
 * follows those shared definitions.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import resources.Drawables
import resources.StringRes

import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles

/**
 * Padding comes before background, so the 12dp-rounded card is drawn inset 16dp from each
 * horizontal edge instead of touching the sides.
 */
internal val CheckoutListHeaderRow: @Composable () -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(
                color = AppColors.cardBackground(),
                shape = RoundedCornerShape(12.dp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Padding then size gives a 24dp icon in a slot 40dp wide (16+24+0) and 56dp tall
        // (16+24+16), which sets the row height; a null description keeps the icon out of
        // accessibility.
        Image(
            painter = painterResource(Drawables.checkoutHeaderIcon),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 0.dp,
                    bottom = 16.dp
                )
                .size(24.dp),
            contentScale = ContentScale.FillHeight
        )
        // Because the icon's end padding is 0, this 12dp start padding alone forms the gap between
        // the icon and the text.
        Text(
            text = stringResource(StringRes.checkoutHeaderTitle),
            modifier = Modifier.padding(start = 12.dp),
            style = AppTextStyleProvider.textStyle(
                AppTextStyles.BodyTextStyle(16.sp)
            )
        )
    }
}
