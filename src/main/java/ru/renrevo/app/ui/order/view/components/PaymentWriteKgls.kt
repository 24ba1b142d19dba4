/*
 * Renders a payment card that lets the user toggle writing off their КгЛ balance, and renders
 * nothing at all when notHaveAlco is false. The card holds no state: the switch position comes
 * from isSelected, and each toggle only calls eventClick. The caller must therefore flip its own
 * state and recompose for the switch to move. enabled only disables the switch; the title, icon
 * and amount still show.
 */
package ru.renrevo.app.ui.order.view.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.app.R
import ru.renrevo.common.ui.basecompose.func.SwitchRenreVo
import ru.renrevo.common.ui.core.TextSize.TextSizeP
import ru.renrevo.common.ui.core.TextSize.TextSizeR
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.switchDefaultsColors

/**
 * The default enabled = true sits before the required notHaveAlco, so a caller that omits enabled
 * must pass notHaveAlco by name.
 */
@Composable
fun PaymentWriteKgls(countKgl: Int, isSelected: Boolean, enabled: Boolean = true, notHaveAlco: Boolean, eventClick: () -> Unit){
    // This guard covers the whole card: with notHaveAlco false the composable emits no layout, so
    // it takes no space in the parent.
    if (notHaveAlco){
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor(), RoundedCornerShape(12.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(stringResource(R.string.paymentKglTitle), style = getStyleText(TextSizeR(20.sp)))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                // The inner row wraps its content so the icon and amount text stay grouped on the
                // left, while the outer SpaceBetween pushes the switch to the right edge.
                Row(modifier = Modifier.wrapContentWidth(), horizontalArrangement = Arrangement.SpaceAround, verticalAlignment = Alignment.CenterVertically) {
                    Image(painter = painterResource(R.drawable.kglIcon), null, modifier = Modifier.padding(vertical = 12.dp))
                    Spacer(modifier = Modifier.width(12.dp))
                    Text("Спишем ", style = getStyleText(TextSizeP(16.sp)))
                    // String.format groups the amount in thousands using the default locale, then
                    // any comma separators become spaces; under a comma-grouping locale, 1234567
                    // becomes "1,234,567" and then "1 234 567".
                    Text("${String.format("%,d", countKgl).replace(',', ' ')} КгЛ",
                        style = getStyleText(TextSizeP(16.sp))
                    )
                }

                SwitchRenreVo(
                    checked = isSelected,
                    onCheckedChange = {
                      eventClick()
                    },
                    enabled = enabled,
                    colors = switchDefaultsColors()
                )
            }
        }
    }
}
