/*
 * Draws the slicing option of a basket item: a divider, then a row with the "НАРЕЗАТЬ" label and
 * optional cost chip on the left and a switch on the right. The composable keeps no state of its
 * own. The switch shows state.isSliced, and a toggle only calls onClickSwitch, so the switch moves
 * only when the caller supplies a new ProductSlicingUi. While state.isLoading is true, a spinner
 * over a backgroundColor() fill covers the switch area. previewState builds a sample
 * ProductSlicingUi.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import res.R
import ru.renrevo.common.ui.basecompose.func.SwitchRenreVo
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.peach
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.switchDefaultsColors

@Composable
fun ProductSlicingContainer(
    modifier: Modifier = Modifier,
    state: ProductSlicingUi,
    onClickSwitch: () -> Unit
) {
    // The divider is a sibling of the Box, not part of it, so it does not receive modifier and the
    // caller's layout decides where it goes.
    HorizontalDivider(color = borderColor())
    // The Box has no fixed height, so its height comes from the taller of the label row and the
    // switch box; both are centred vertically.
    Box(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("НАРЕЗАТЬ", style = getStyleText(TextSize.Custom(14.sp)))
            Spacer(Modifier.width(16.dp))
            // The cost chip appears only when slicingCost is non-null.
            state.slicingCost?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .background(subBackgroundColor(), RoundedCornerShape(8.dp))
                        .padding(horizontal = 4.dp, vertical = 2.dp),
                    style = getStyleText(TextSize.Custom(12.sp))
                )
            }
        }
        Box(
            modifier = Modifier.align(Alignment.CenterEnd),
            contentAlignment = Alignment.Center
        ) {
            // The new checked value is discarded, and the caller decides what a tap means.
            SwitchRenreVo(
                checked = state.isSliced,
                onCheckedChange = { onClickSwitch.invoke() },
                thumbContent = {
                    if (state.isSliced) {
                        // The check icon appears only when checked; the unchecked thumb is empty.
                        Image(
                            painter = painterResource(R.drawable.ic_switch_checked),
                            contentDescription = null
                        )
                    }
                },
                colors = switchDefaultsColors().copy(
                    checkedTrackColor = peach
                )
            )
            if (state.isLoading){
                // matchParentSize gives the overlay the switch's size without enlarging the Box,
                // so the layout does not shift while loading.
                Box(modifier = Modifier
                    .matchParentSize()
                    .background(backgroundColor()), contentAlignment = Alignment.Center){
                    CircularProgressIndicator(
                        modifier = Modifier.padding(14.dp),
                        color = peach
                    )
                }
            }
        }
    }
}

fun previewState(): ProductSlicingUi {
    // The arguments are positional, so their meaning follows the parameter order of
    // ProductSlicingUi.
    return ProductSlicingUi(
        false,
        "12.0 ₽",
        true
    )
}
