/*
 * Renders a two-option segmented switch for the NOW and LATER payment choices, drawn as a rounded
 * container with a highlight that slides under the selected option. The selected option comes only
 * from PaymentBlockTabsUi: a tap just sends PaymentChooserAction.OnClickChooserTab, and the
 * highlight moves once the caller passes a state with the new type. When the state is not enabled,
 * the row is dimmed and its clicks are turned off.
 */
package ru.renrevo.app.ui.payment.block.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.app.ui.payment.block.PaymentChooserAction
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.backgroundSnackBarColor
import ru.renrevo.common.ui.core.getStyleText

@Composable
fun PaymentBlockTabs(
    state: PaymentBlockTabsUi,
    action: (PaymentChooserAction) -> Unit
) {
    val isEnabled = state.isEnabled
    val type = state.type

    // NOW maps to 0 and LATER to 1, and the 120 ms tween moves the value between them, so the
    // indicator offset slides instead of jumping when the type changes.
    val indicatorFraction by animateFloatAsState(
        targetValue = when (type) {
            PaymentChooserType.NOW -> 0f
            PaymentChooserType.LATER -> 1f
        },
        animationSpec = tween(
            durationMillis = 120,
            easing = FastOutSlowInEasing
        ),
        label = "tabs-indicator"
    )

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(backgroundColor())
            .padding(4.dp)
    ) {
        // Both values are resolved during composition, so the drawBehind lambda below only
        // captures a plain pixel radius and a color.
        val indicatorCornerRadius = with(LocalDensity.current) { 12.dp.toPx() }
        val indicatorColorBackground = backgroundSnackBarColor()

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .drawBehind {
                    // The indicator covers one half and slides to the selected tab
                    val halfW = this.size.width / 2f
                    // For example, with a 300 px row halfW is 150, so NOW draws at 0 to 150, LATER
                    // at 150 to 300, and a mid-animation fraction of 0.5 puts the indicator at 75.
                    val startX = indicatorFraction * halfW

                    translate(left = startX) {
                        drawRoundRect(
                            color = indicatorColorBackground,
                            size = Size(halfW, this.size.height),
                            cornerRadius = CornerRadius(indicatorCornerRadius, indicatorCornerRadius)
                        )
                    }
                }
                .alpha(if (isEnabled) 1f else 0.5f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each tab gets a remembered interaction source and indication = null, so there is no
            // ripple and the sliding indicator is the only selection feedback; weight(1f) on both
            // tabs gives each exactly half the width, which matches halfW.
            val nowInteractionSource = remember { MutableInteractionSource() }
            TabText(
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = nowInteractionSource,
                        indication = null,
                        enabled = isEnabled
                    ) {
                        // This reads the state at click time and sends nothing when the tapped tab
                        // is already selected, so repeated taps do not produce duplicate actions.
                        if (state.type != PaymentChooserType.NOW) {
                            action(PaymentChooserAction.OnClickChooserTab(type = PaymentChooserType.NOW))
                        }
                    }
                    .padding(horizontal = 8.dp, vertical = 10.dp),
                text = "Сразу"
            )
            // This mirrors the NOW tab; the padding comes after clickable in the chain, so the 8
            // by 10 dp padding counts as part of the tap area.
            val laterInteractionSource = remember { MutableInteractionSource() }
            TabText(
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = laterInteractionSource,
                        indication = null,
                        enabled = isEnabled
                    ) {
                        if (state.type != PaymentChooserType.LATER) {
                            action(PaymentChooserAction.OnClickChooserTab(type = PaymentChooserType.LATER))
                        }
                    }
                    .padding(horizontal = 8.dp, vertical = 10.dp),
                text = "Сначала проверю"
            )
        }
    }
}

/**
 * The caller's modifier carries the weight, click handling and padding, and this only adds a
 * centered single-line label with a fixed 14 sp label style.
 */
@Composable
private fun TabText(modifier: Modifier, text: String) {
    Text(
        modifier = modifier,
        text = text,
        style = TextSize.Label(14.sp).getStyleText(),
        textAlign = TextAlign.Center,
        maxLines = 1
    )
}
