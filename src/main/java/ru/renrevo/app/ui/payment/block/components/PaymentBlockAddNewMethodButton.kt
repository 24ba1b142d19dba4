/*
 * Draws a full-width row with a fixed-size logo image, a label taken from state.text and a
 * trailing arrow icon held at the row's end. The function keeps no state of its own: only the
 * label text comes from PaymentBlockAddNewMethodState, and the caller's modifier is applied to the
 * outer row before fillMaxWidth.
 */
package ru.renrevo.app.ui.payment.block.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.renrevo.app.R
import ru.renrevo.common.ui.core.TextType
import ru.renrevo.common.ui.core.subText1Color
import ru.renrevo.common.ui.core.textStyle

/* ======================= CTA "Добавить новый способ" ======================= */

@Composable
fun PaymentBlockAddNewMethodButton(
    modifier: Modifier = Modifier,
    state: PaymentBlockAddNewMethodState
) {
    // Children are centered vertically. The padded image sets the row's height at 56dp (32dp plus
    // 12dp above and below) whenever the label and arrow are shorter than that.
    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // Fit scales the drawable to lie wholly inside the 52 by 32 dp box while keeping its
        // aspect ratio, and centers it there. With a null content description, accessibility
        // services skip it.
        Image(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .size(
                    52.dp,
                    32.dp
                ),
            painter = painterResource(
                R.drawable.system_tochka
            ),
            contentDescription = null,
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = state.text,
            style = textStyle(TextType.Medium(16.sp))
        )

        // The weighted spacer takes whatever width is left after the unweighted children, which
        // pushes the arrow to the end of the row.
        Spacer(modifier = Modifier.weight(1f))
        // The 8dp horizontal padding puts space on both sides of the arrow, including between it
        // and the row's end.
        Icon(
            modifier = Modifier.padding(horizontal = 8.dp),
            painter = painterResource(R.drawable.icon_ios_system_arrow_right),
            contentDescription = null,
            tint = subText1Color()
        )
    }
}
