/*
 * Shows a promo details block: a title and subtitle paragraph, then a status row. The status row's
 * text, text style, rounded background colour and icon all depend on the single `connected` flag.
 * The view holds no state of its own, so the caller decides which variant is drawn by passing
 * `connected`.
 */
package ru.renrevo.app.ui.beam.promo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.R
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.primaryBackgroundColor
import ru.renrevo.common.ui.core.subBackgroundColor

@Composable
fun BeamPromoDetailsView(
    connected: Boolean,
) {
    val context = LocalContext.current
    val statusText = if (connected) {
        context.getString(R.string.feature_beam_promo_details_status_active)
    } else {
        context.getString(R.string.feature_beam_promo_details_status_inactive)
    }
    // Both branches use the same 14.sp size, so only the style kind differs between the connected
    // and disconnected states.
    val statusTextStyle = if (connected) {
        getStyleText(TextSize.Highlighted(14.sp))
    } else {
        getStyleText(TextSize.Secondary(14.sp))
    }
    // Padding is applied before background, so the 16.dp top gap stays outside the coloured
    // rounded area. The two branches differ only in colour and must keep matching padding and
    // corner radius.
    val statusBackground = if (connected) {
        Modifier
            .padding(top = 16.dp)
            .background(
                color = primaryBackgroundColor(),
                shape = RoundedCornerShape(12.dp),
            )
    } else {
        Modifier
            .padding(top = 16.dp)
            .background(
                color = subBackgroundColor(),
                shape = RoundedCornerShape(12.dp)
            )
    }
    Column(
        Modifier
            .fillMaxWidth()
            .padding(16.dp),
    ) {
        // Title and subtitle are joined with two platform line separators into one Text, which
        // leaves a blank line between them and gives both the same body style.
        Text(
            stringResource(R.string.feature_beam_promo_details_title) + System.lineSeparator() +
                System.lineSeparator() +
            stringResource(R.string.feature_beam_promo_details_subtitle),
            style = getStyleText(TextSize.Body(16.sp)),
        )
        Row(
            statusBackground
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The image has padding only at its end, which puts an 8.dp gap between the icon and
            // the centred status text.
            Image(
                painterResource(
                    if (connected) {
                        R.drawable.ic_commerce_1986
                    } else {
                        R.drawable.ic_notiticate_1421
                    }
                ),
                contentDescription = null,
                modifier = Modifier.padding(end = 8.dp)
            )
            // The 12.dp vertical padding on the text gives the row its inner spacing above and
            // below the text.
            Text(
                statusText,
                modifier = Modifier.padding(vertical = 12.dp),
                style = statusTextStyle,
                textAlign = TextAlign.Center,
            )
        }
    }
}
