/*
 * Renders the packaging section of an order's details: a title, an optional change note and one
 * bordered card per package showing name, added weight, icon, quantity, payload and price.
 * PackingOrder walks the list and hands each Package to RenderPackingItem. RenderPackingItem also
 * has an editing mode with a clickable card and a radio-style SelectedButton, but PackingOrder
 * calls it with only its defaults, so every card here is read-only. No state is kept; everything
 * is read from the Package objects on each recomposition.
 */
package ru.renrevo.app.ui.order.details.components

import app.res.DrawableIds
import app.res.MainResourceIds

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import ru.renrevo.app.core.extension.formatPriceFixed
import ru.renrevo.app.core.extension.formatUpToThreeDecimals
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.subBorderColor
import ru.renrevo.core.model.basket.Package

/**
 * A null or empty package list yields an empty Column, so the title and the change note are hidden
 * as well, even when packagesChange is set.
 */
@Composable
fun PackingOrder(
    packagesChange: String?,
    packingItemData: List<Package>?
) {
    Column {
        if (!packingItemData.isNullOrEmpty()) {
            Text(
                text = stringResource(MainResourceIds.package_packing_title),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                style = TextSize.TextSizeR(18.sp).getStyleText()
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The note and its 24dp gap appear only for a non-null packagesChange; an empty string
            // still renders an empty line plus the gap.
            packagesChange?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                    style = TextSize.TextSizeU(14.sp).getStyleText()
                )
                Spacer(modifier = Modifier.height(24.dp))
            }
            // Each card, the last included, is followed by a 4dp spacer. Only default arguments
            // are passed, so onClick does nothing and no SelectedButton is drawn.
            packingItemData.forEach { item ->
                RenderPackingItem(item)
                Spacer(modifier = Modifier.height(4.dp))
            }
        }
    }
}

/**
 * Only the card whose idPackage equals selectedId shows a spinner, and only while isLoading is
 * true; onClick receives that card's idPackage.
 */
@Composable
private fun RenderPackingItem(
    packingItem: Package,
    isEditing: Boolean = false,
    isLoading: Boolean? = null,
    selectedId: Int? = null,
    onClick: (Int) -> Unit = {}
) {
    // The leading horizontal padding sits outside the border as a page margin, and the trailing
    // padding(16.dp) sits inside it as the content inset.
    val columnModifier = Modifier
        .padding(horizontal = 16.dp)
        .fillMaxWidth()
        .border(
            width = 1.dp,
            color = borderColor(),
            shape = RoundedCornerShape(12.dp)
        )
        .padding(16.dp)
    // In edit mode the border is mediumGray for a selected package and backgroundColor()
    // otherwise. clip comes before clickable so the press ripple stays inside the same 12dp
    // rounded shape.
    val columnEditModifier = Modifier
        .padding(horizontal = 16.dp)
        .fillMaxWidth()
        .border(
            width = 1.dp,
            color = if (packingItem.selectedPackage == true) mediumGray else backgroundColor(),
            shape = RoundedCornerShape(12.dp)
        )
        .clip(RoundedCornerShape(12.dp))
        .clickable { onClick(packingItem.idPackage) }
        .padding(16.dp)
    Column(
        modifier = if (isEditing) columnEditModifier else columnModifier
    ) {
        Row {
            Text(
                text = packingItem.titlePackage ?: "",
                style = TextSize.TextSizeP(16.sp).getStyleText()
            )
            // The added-weight badge appears only for a non-null value above zero; zero or a
            // negative value shows nothing.
            packingItem.kglAddPackage?.let {
                if (it > 0) {
                    Row(
                        modifier = Modifier.padding(start = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        Text(
                            text = "+ ${packingItem.kglAddPackage ?: ""}",
                            style = TextSize.TextSizeH(16.sp).getStyleText()
                        )
                        // icon
                        Image(
                            painter = painterResource(DrawableIds.ic_package),
                            contentDescription = null,
                            modifier = Modifier
                                .width(33.dp)
                                .height(20.dp)
                        )
                    }
                }
            }

            // The weighted spacer takes the remaining width of the title Row and pushes
            // SelectedButton to the right edge.
            if (isEditing) {
                Spacer(modifier = Modifier.weight(1f))
                // A null isLoading counts as false here, so a spinner requires an explicit true
                // and a matching id.
                SelectedButton(packingItem.selectedPackage == true, (isLoading == true && selectedId == packingItem.idPackage))
            }
        }

        // Icon, quantity, weight and price
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth()
        ) {
            // This group and the price Text are the two children of the SpaceBetween row, so the
            // price is pushed to the right edge.
            Row {
                // Icon, quantity and payload each render only when their field is non-null, so a
                // missing one leaves no gap.
                packingItem.iconUrlPackage?.let {
                    AsyncImage(
                        model = packingItem.iconUrlPackage,
                        contentDescription = null,
                        modifier = Modifier
                            .width(20.dp)
                            .height(26.dp)
                            .align(Alignment.CenterVertically),
                        contentScale = ContentScale.FillWidth
                    )
                }
                // quantity
                packingItem.quantityPackage?.let {
                    // The quantity goes through toInt() and is passed as the format argument of
                    // package_packing_items.
                    Text(
                        text = stringResource(MainResourceIds.package_packing_items, it.toInt()),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = 8.dp),
                        style = TextSize.TextSizeW(14.sp).getStyleText()
                    )
                }
                packingItem.payloadPackage?.let {
                    // The payload is converted to Double and formatted by formatUpToThreeDecimals
                    // before it fills the common_kg string.
                    Text(
                        text = stringResource(MainResourceIds.common_kg, it.toDouble().formatUpToThreeDecimals()),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = 4.dp),
                        style = TextSize.TextSizeCapA(14.sp).getStyleText()
                    )
                }
            }

            // price
            Text(
                text = stringResource(MainResourceIds.common_sum_4, packingItem.price.formatPriceFixed()),
                modifier = Modifier.align(Alignment.CenterVertically),
                style = TextSize.TextSizeP(16.sp).getStyleText()
            )
        }
    }
}

@Composable
private fun SelectedButton(
    isCurrentSelect: Boolean,
    isProgress: Boolean = false,
) {
    // The spinner is shown only for a card that is not already selected; when isCurrentSelect is
    // true the circle wins, even if isProgress is true.
    if (isProgress && !isCurrentSelect) {
        Box(
            modifier = Modifier.size(20.dp),
            contentAlignment = Alignment.Center
        ) {
            // The 20dp Box bounds the indicator, giving it the same footprint as the circle so the
            // row does not change size between the two states.
            CircularProgressIndicator(
                color = mainTextColor()
            )
        }
    } else {
        Box(
            modifier = Modifier
                .size(20.dp)
                .clip(CircleShape)
                .background(color = if (isCurrentSelect) mediumGray else subBorderColor()),
            contentAlignment = Alignment.Center
        ) {
            // The inner circle in the background color cuts a hole in the outer 20dp one. A
            // selected package leaves a 6dp ring ((20 - 8) / 2), and an unselected one leaves a
            // 1dp ring ((20 - 18) / 2).
            Box(
                modifier = Modifier
                    .size(if (isCurrentSelect) 8.dp else 18.dp)
                    .clip(CircleShape)
                    .background(color = backgroundColor())
            )
        }
    }
}
