/*
 * Renders an order's refund entry as a tappable rounded card, built from an OrderRefund and a
 * callback that receives OrderDetailsAction events. A weighted column on the left shows an
 * optional title row and an optional status line, and an arrow icon sits at the right edge.
 * Tapping the card sends OnClickEasyRefundButton, while the info icon beside the title sends
 * OnClickEasyRefundButtonInfo. If both title and status are null, only the empty card with its
 * arrow is drawn.
 */
package ru.renrevo.app.ui.order.details.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import resources.Drawables

import resources.R

import ru.renrevo.common.extensions.noRippleClickable
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.criticalSupportColor
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.subText1Color
import ru.renrevo.common.ui.core.subText2Color
import ru.renrevo.common.ui.core.StyleText
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.core.model.order.OrderRefund
import ru.renrevo.core.model.order.OrderRefundCode

import order.OrderDetailsAction

@Composable
fun EasyOrderRefundButton(
    refund: OrderRefund,
    actions: (OrderDetailsAction) -> Unit
) {
    // Modifier order matters here: the outer 8dp horizontal padding stays outside the clickable
    // area, clip comes before clickable so the press ripple follows the 16dp corners, and the
    // final 16dp padding insets the content inside the background.
    Row(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .clickable { actions(OrderDetailsAction.OnClickEasyRefundButton) }
            .background(backgroundColor(), RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the text column all the width the arrow does not use, which keeps the
        // arrow at the end of the row.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            refund.title?.let { title ->
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(
                        text = title,
                        style = StyleText(TextSize.Title(18.sp))
                    )
                    // The info icon appears only when both the refund title and info.title are
                    // non-null, and the info title text itself is not shown.
                    refund.info?.title?.let {
                        Icon(
                            painter = painterResource(R.drawable.ic_info),
                            contentDescription = null,
                            modifier = Modifier
                                .noRippleClickable { actions(OrderDetailsAction.OnClickEasyRefundButtonInfo) },
                            tint = subText2Color()
                        )
                    }
                }
            }
            refund.status?.name?.let { name ->
                // Status color depends on the refund code; unknown codes fall back to gray
                val color = when (refund.status?.code) {
                    OrderRefundCode.REJECTED -> criticalSupportColor()
                    OrderRefundCode.AVAILABLE -> subText1Color()
                    // A status that has a name but no code gets the same color as AVAILABLE, not
                    // the gray fallback.
                    null -> subText1Color()
                    else -> mediumGray
                }
                Text(
                    text = name,
                    style = StyleText(TextSize.Body(16.sp)).copy(color = color)
                )
            }
        }
        // The arrow has no click handler of its own, so taps on it reach the card's clickable.
        Icon(
            painter = painterResource(Drawables.arrowRight),
            contentDescription = null,
            modifier = Modifier,
            tint = mainTextColor()
        )
    }
}
