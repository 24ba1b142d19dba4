/*
 * Renders the gift-card panel of an order view in Compose: a titled card with an optional add
 * button and one row per certificate with a checkbox. renderGiftCards draws the panel and hands
 * each certificate to renderGiftCard, wiring that row's checkbox to onClickGiftCard for the same
 * certificate. No selection state is held here: checkboxes show Certificates.selected and only
 * report clicks, so the caller must supply an updated list. The haveMaster flag disables both the
 * checkboxes and the add button, and hasMasterCard decides whether the button appears at all.
 */
package ru.renrevo.app.ui.order.view.components

import app.res.DrawableIds
import ru.renrevo.app.core.extension.formatPriceFixed
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.subBorderColor
import ru.renrevo.core.model.order.Certificates

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun renderGiftCard(
    giftCard: Certificates,
    haveMaster: Boolean,
    onClickCardItem: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(),
        horizontalArrangement = Arrangement.Absolute.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Only type codes 1 and 2 map to an icon; any other type draws no image, but the 12.dp
            // spacer after it still indents the text.
            val iconRes: Int? = when (giftCard.type) {
                1 -> DrawableIds.CARD_TYPE_1
                2 -> DrawableIds.CARD_TYPE_2
                else -> null
            }
            if (iconRes != null) {
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.padding(vertical = 12.dp)
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            val amount = giftCard.amount
            // Amount and number are drawn together only when amount is non-null, so a certificate
            // without an amount shows just its icon and checkbox; a null displayNumber becomes
            // empty text.
            if (amount != null) {
                Text(
                    text = "${amount.toDouble().formatPriceFixed()} ₽",
                    style = getStyleText(TextSize.TextSizeP(16.sp))
                )
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = giftCard.displayNumber ?: "",
                    style = getStyleText(TextSize.TextSizeZ(16.sp))
                )
            }
        }
        // The new checked value is ignored: the click is only forwarded, and the box keeps showing
        // giftCard.selected until the caller recomposes with an updated certificate; a null
        // selected shows as unchecked.
        Checkbox(
            checked = giftCard.selected ?: false,
            onCheckedChange = { onClickCardItem() },
            enabled = !haveMaster,
            colors = CheckboxDefaults.colors(
                checkedColor = mediumGray,
                uncheckedColor = subBorderColor()
            )
        )
    }
}

@Composable
fun renderGiftCards(
    certificates: List<Certificates>?,
    haveMaster: Boolean?,
    onClickGiftCard: (Certificates) -> Unit,
    addGiftCardClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor(), RoundedCornerShape(12.dp))
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Подарочные карты",
                modifier = Modifier.weight(1.0f),
                style = getStyleText(TextSize.TextSizeR(20.sp))
            )
            // With haveMaster null, hasMasterCard receives false and the button is shown, but
            // enabled below is false, so the button is clickable only when haveMaster is exactly
            // false; with haveMaster true it appears only if some certificate is selected, and is
            // disabled then too.
            if (hasMasterCard(haveMaster == true, certificates)) {
                val enabled = haveMaster == false
                val addModifier = Modifier
                    .background(subBackgroundColor(), RoundedCornerShape(12.dp))
                    .composed {
                        var isPressed by remember { mutableStateOf(false) }
                        // Scale animates to 0.97 while pressed and back to 1.0 on release; this is
                        // the only press feedback, since clickable below uses indication = null.
                        val scale by animateFloatAsState(if (isPressed) 0.97f else 1.0f)
                        val bounceModifier = Modifier
                            .graphicsLayer {
                                scaleX = scale
                                scaleY = scale
                            }
                            .pointerInput(isPressed) {
                                // Marks the button pressed on the first down and released on the next up or cancel
                                awaitPointerEventScope {
                                    // The pointerInput block is keyed on isPressed, so every flip
                                    // restarts it: one pass waits for a down, the next for the up
                                    // or cancel. requireUnconsumed = false lets it see a down even
                                    // if another handler has already consumed it.
                                    isPressed = if (!isPressed) {
                                        awaitFirstDown(requireUnconsumed = false)
                                        true
                                    } else {
                                        waitForUpOrCancellation()
                                        false
                                    }
                                }
                            }
                        val interactionSource = remember { MutableInteractionSource() }
                        // The bounce modifier is attached only while enabled, so a disabled button
                        // neither scales nor responds to clicks.
                        clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = enabled,
                            onClick = { addGiftCardClick() }
                        ).then(if (enabled) bounceModifier else Modifier)
                    }
                    .padding(8.dp)
                Row(
                    modifier = addModifier,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Default.Add,
                        contentDescription = null,
                        tint = mainTextColor()
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = "Добавить",
                        style = getStyleText(TextSize.TextSizeR(14.sp))
                    )
                }
            }
        }
        // A null list draws no rows. A null haveMaster is treated as false for the rows, so their
        // checkboxes stay enabled even though the add button above is disabled in that case.
        certificates?.forEach { giftCard ->
            renderGiftCard(giftCard, haveMaster ?: false) {
                onClickGiftCard(giftCard)
            }
        }
    }
}

/**
 * Whether the add button is shown: always without a master card,
 * otherwise only when one of the certificates is selected.
 */
fun hasMasterCard(haveMaster: Boolean, certificates: List<Certificates>?): Boolean {
    if (haveMaster) {
        // Returns true only if at least one certificate has selected == true; a null or empty
        // list, or none selected, gives false. Example: selections [false, true] return true,
        // while [false, null] return false.
        return haveMaster && certificates?.find { it.selected == true }?.selected == true
    }
    return true
}
