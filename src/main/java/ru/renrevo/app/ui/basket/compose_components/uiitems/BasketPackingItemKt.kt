/*
 * Renders the basket's packaging chooser in Compose: a header with an info icon, one bordered card
 * for each package option, and an optional order-weight line. BasketPacking reads a PackingUi
 * state and sends every user choice upward through the action callback as a BasketEvent. Apart
 * from a remembered interaction source, it keeps no state of its own. Each card is drawn by
 * BasketPackingItem from a PackageUi, and its round selector is drawn by SelectedButton, which
 * shows a spinner while that item's isLoading is true. Card taps are ignored while the whole
 * PackingUi reports loading, so a new selection is not sent while one is pending.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.MainResourceIds
import coil.compose.AsyncImage
import ru.renrevo.app.core.extension.formatPriceFixed
import ru.renrevo.app.core.extension.formatUpToThreeDecimals
import ru.renrevo.app.core.extension.formatUpToTwoDecimals
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.subBorderColor
import ru.renrevo.core.model.basket.Package

@Composable
fun BasketPacking(
    modifier: Modifier = Modifier,
    state: PackingUi,
    action: (BasketEvent) -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = "Выберите упаковку для Вашего заказа",
                style = TextSize.TextSizeP(16.sp).getStyleText()
            )
            Image(
                painter = painterResource(DrawableIds.ic_packing_info),
                contentDescription = null,
                // Clickable without ripple indication
                modifier = Modifier.composed {
                    // Inside a modifier, remember needs the composition scope that composed
                    // provides, and remembering keeps one interaction source alive across
                    // recompositions instead of creating a new one each time.
                    val interactionSource = remember { MutableInteractionSource() }
                    clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = true
                    ) {
                        action.invoke(BasketEvent.OnClickPacingInfo)
                    }
                }
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A null package list draws nothing here, and an empty list leaves this column with no
            // children.
            state.packages?.forEach {
                // The tap guard checks state.isLoading, the flag for the whole packing block, not
                // the card's own isLoading, so every card ignores taps while any request runs.
                // Only the package id is sent on.
                BasketPackingItem(
                    packageUi = it,
                    onClick = { item ->
                        if (!state.isLoading) {
                            action.invoke(BasketEvent.OnClickPacingItem(item.idPackage))
                        }
                    }
                )
            }
        }
        // The weight line appears only when packBrutto is non-null and is formatted with at most
        // two decimals.
        state.packBrutto?.let {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = "Вес заказа — ${it.formatUpToTwoDecimals()} кг",
                style = TextSize.TextSizeP(16.sp).getStyleText()
            )
        }
    }
}

@Composable
private fun BasketPackingItem(
    modifier: Modifier = Modifier,
    packageUi: PackageUi,
    onClick: (Package) -> Unit,
) {
    // Only an explicit true in the nullable selectedPackage gets the mediumGray border; false and
    // null both use the background colour. Clip comes after border so the click ripple stays
    // inside the rounded corners. Padding comes after clickable, so the padded area also reacts to
    // taps.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = if (packageUi.packageItem.selectedPackage == true) mediumGray else backgroundColor(),
                shape = RoundedCornerShape(12.dp)
            )
            .clip(RoundedCornerShape(12.dp))
            .clickable {
                // The whole Package is passed up, and the caller in BasketPacking reads its
                // idPackage.
                onClick.invoke(packageUi.packageItem)
            }
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A missing title is shown as an empty text rather than skipped, so the row layout
            // stays the same.
            Text(
                text = packageUi.packageItem.titlePackage
                    ?: "",
                style = TextSize.TextSizeP(16.sp).getStyleText()
            )
            // The badge depends on the integer part of kglAddPackage. A fractional 0.8 converts to
            // 0 and hides the badge, while 2.6 converts to 2 and shows "+ 2" next to the
            // extra-weight icon.
            packageUi.packageItem.kglAddPackage?.let { kgl ->
                if (kgl.toInt() > 0) {
                    Row(
                        modifier = Modifier.padding(start = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "+ " + kgl.toInt(),
                            style = TextSize.TextSizeH(16.sp).getStyleText()
                        )
                        Image(
                            painter = painterResource(DrawableIds.ic_package_extra_weight),
                            contentDescription = null,
                            modifier = Modifier
                                .width(33.dp)
                                .height(20.dp)
                        )
                    }
                }
            }
            // The weighted spacer takes up the leftover width of the row, which pushes the
            // selector to the right edge whatever the title length.
            Spacer(modifier = Modifier.weight(1f))
            // The spinner depends on this card's own isLoading, so only the card being changed
            // shows progress.
            SelectedButton(
                isCurrentSelect = packageUi.packageItem.selectedPackage,
                isProgress = packageUi.isLoading
            )
        }
        Row(
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Icon, quantity and payload are grouped in one inner row so that SpaceBetween on the
            // outer row keeps them on the left and the price on the right. Any of the three can be
            // absent.
            Row {
                packageUi.packageItem.iconUrlPackage?.let {
                    AsyncImage(
                        model = it,
                        contentDescription = null,
                        modifier = Modifier
                            .width(20.dp)
                            .height(26.dp)
                            .align(Alignment.CenterVertically),
                        contentScale = ContentScale.FillWidth
                    )
                }

                // The quantity is converted to an integer before it goes into the string resource,
                // so a fractional value loses its decimals.
                packageUi.packageItem.quantityPackage?.let { q ->
                    Text(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = 8.dp),
                        text = stringResource(
                            MainResourceIds.package_quantity,
                            q.toInt()
                        ),
                        style = TextSize.TextSizeW(14.sp).getStyleText()
                    )
                }

                // The payload is formatted with up to three decimals, which is one more place than
                // the order weight uses.
                packageUi.packageItem.payloadPackage?.let { p ->
                    Text(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = 4.dp),
                        text = stringResource(
                            MainResourceIds.package_payload,
                            p.formatUpToThreeDecimals()
                        ),
                        style = TextSize.TextSizeA(14.sp).getStyleText()
                    )
                }
            }
            // The price is read without a null check, so every card shows a price, formatted by
            // formatPriceFixed.
            Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = stringResource(
                    MainResourceIds.package_price,
                    packageUi.packageItem.price.formatPriceFixed()
                ),
                style = TextSize.TextSizeP(16.sp).getStyleText()
            )
        }
    }
}

/**
 * Both branches take up the same 20dp square, so swapping between spinner and selector does not
 * move the title or the spacer.
 */
@Composable
private fun SelectedButton(
    isCurrentSelect: Boolean?,
    isProgress: Boolean = false
) {
    if (isProgress) {
        Box(
            modifier = Modifier.size(20.dp),
            contentAlignment = Alignment.Center
        ) {
            // The 20dp box limits the indicator to the selector's own footprint.
            CircularProgressIndicator(
                color = mainTextColor()
            )
        }
    } else {
        // The selector is drawn as a coloured disk with a background-coloured dot on top. When
        // selected, a 20dp mediumGray disk under an 8dp dot leaves a 6dp grey ring. When
        // unselected, the 18dp dot leaves a 1dp outline in subBorderColor. A null selection is
        // drawn as unselected.
        Box(
            modifier = Modifier
                .size(20.dp)
                .clip(CircleShape)
                .background(
                    color = if (isCurrentSelect == true) mediumGray else subBorderColor()
                ),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier
                    .size(if (isCurrentSelect == true) 8.dp else 18.dp)
                    .clip(CircleShape)
                    .background(
                        color = backgroundColor()
                    )
            )
        }
    }
}
