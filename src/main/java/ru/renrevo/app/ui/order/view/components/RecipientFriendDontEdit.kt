/*
 * Draws a read-only card with the order recipient's phone and name, plus an info icon in the
 * header that reports taps through onClickInfo. All data arrives as parameters and nothing is held
 * in state, so the card changes only when the caller recomposes it with new values. The layout is
 * a single column: a header row, then a label-and-value pair for the phone, then the same pair for
 * the name, separated by fixed spacers.
 */
package ru.renrevo.app.ui.order.view.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.app.R
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.common.ui.core.TextSize.TextSizeCapA
import ru.renrevo.common.ui.core.TextSize.TextSizeP
import ru.renrevo.common.ui.core.TextSize.TextSizeR
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.getStyleText

@Composable
fun RecipientFriendDontEdit(onClickInfo: () -> Unit, recipientName: String, recipientPhone: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor(), RoundedCornerShape(12.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // SpaceBetween puts the title at the left and the info icon at the right edge of the
        // card's full width.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically){
            Text(stringResource(R.string.recipientTitle), style = getStyleText(TextSizeR(16.sp)))
            Image(
                painter = painterResource(R.drawable.infoIcon), null,
                // Click without ripple indication
                modifier = Modifier.size(20.dp).composed {
                    // Inside composed, remember keeps one MutableInteractionSource per icon across
                    // recompositions, rather than creating a new one each time the modifier chain
                    // is rebuilt.
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = true,
                        onClick = { onClickInfo() }
                    )
                }
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Text(text = stringResource(R.string.phoneLabel), style = getStyleText(TextSizeCapA(14.sp)))
        Spacer(modifier = Modifier.size(4.dp))
        // The raw phone string goes through DateFormatter.formatPhoneFull before display.
        Text(text = DateFormatter.formatPhoneFull(recipientPhone), style = getStyleText(TextSizeP(16.sp)))


        // The name block follows the phone block's pattern: a 14sp caption label, a 4dp gap, then
        // the value in 16sp. Unlike the phone, recipientName is shown exactly as given, so an
        // empty name leaves only the label.
        Spacer(modifier = Modifier.height(12.dp))
        Text(text = stringResource(R.string.nameLabel), style = getStyleText(TextSizeCapA(14.sp)))
        Spacer(modifier = Modifier.size(4.dp))
        Text(text = recipientName, style = getStyleText(TextSizeP(16.sp)))

    }
}
