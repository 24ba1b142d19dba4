/*
 * Renders the packaging options of an order as a vertical list of bordered cards built with
 * Jetpack Compose. PackingOrder takes a nullable list of Package values and draws a heading, an
 * optional change note and one RenderPackingItem card per package. RenderPackingItem shows the
 * title, an optional count badge, a line with the image, quantity and unit price, and a total on
 * the right. In editing mode the card becomes clickable and shows SelectedButton, which draws
 * either a radio-style ring or a progress spinner for the package being updated.
 */
package ru.renrevo.app.ui.order.details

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
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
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
import resources.Drawables
import resources.StringRes
import ru.renrevo.app.core.extension.formatPriceFixed
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.core.model.basket.Package

/**
 * Draws nothing inside its Column when packingItemData is null or empty, so callers get an empty
 * column rather than a heading with no cards.
 */
@Composable
fun PackingOrder(packagesChange: String?, packingItemData: List<Package>?) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        packingItemData?.let {
            if (packingItemData.isNotEmpty()) {
                Text(
                    text = stringResource(StringRes.emptyPackages),
                    style = AppTextStyleProvider.provide(AppTextStyles.BodyTextStyle(18.sp)),
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The change note and its 24dp gap appear only together; when packagesChange is
                // null the cards follow straight after the 16dp gap under the heading.
                if (packagesChange != null) {
                    Text(
                        text = packagesChange,
                        style = AppTextStyleProvider.provide(AppTextStyles.SecondaryTextStyle(14.sp)),
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth()
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                }

                // Each card is followed by a 4dp spacer, the last one included, so the list ends
                // with a small trailing gap.
                packingItemData.forEach { packingItem ->
                    RenderPackingItem(packingItem)
                    Spacer(modifier = Modifier.height(4.dp))
                }
            }

        }
    }
}

/**
 * Cards are read-only by default. When isEditing is true, a tap reports packingItem.idPackage
 * through onClick, and isLoading together with selectedId decides whether this card shows the
 * spinner.
 */
@Composable
fun RenderPackingItem(
    packingItem: Package,
    isEditing: Boolean = false,
    isLoading: Boolean? = null,
    selectedId: Int? = null,
    onClick: (Int) -> Unit = {},
) {
    // Modifier order matters here: the border is drawn first, then clip rounds the ripple bounds
    // to the 12dp corners, and padding comes after clickable so the padded area also reacts to
    // taps.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .then(
                if (isEditing) {
                    // Only the selected package gets the highlight border. The others use the
                    // surface colour, so in editing mode their outline blends into the background.
                    Modifier
                        .border(
                            1.dp,
                            if (packingItem.selectedPackage == true) AppColors.highlightColor() else AppColors.surfaceColor(),
                            RoundedCornerShape(12.dp)
                        )
                        .clip(RoundedCornerShape(12.dp))
                        .clickable { onClick(packingItem.idPackage) }
                        .padding(16.dp)
                } else {
                    // Outside editing mode every card gets the same neutral border and no click
                    // handler.
                    Modifier
                        .border(1.dp, AppColors.borderColor(), RoundedCornerShape(12.dp))
                        .padding(16.dp)
                }
            )
    ) {
        Row(horizontalArrangement = Arrangement.Start) {

            Text(
                text = packingItem.titlePackage ?: "",
                style = AppTextStyleProvider.provide(AppTextStyles.ItemNameTextStyle(16.sp))
            )

            // The check icon and count are shown only for a positive kglAddPackage. A null value,
            // zero or a negative value hides the whole badge.
            packingItem.kglAddPackage?.let { count ->
                if (count > 0) {
                    Row(
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Icon(
                            painter = painterResource(Drawables.check),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 12.dp)
                                .size(20.dp)
                                .align(Alignment.CenterVertically),
                            tint = AppColors.highlightColor(),
                        )

                        Box(modifier = Modifier.padding(start = 8.dp)) {

                            Text(
                                text = stringResource(StringRes.packingItemCount, count),
                                style = AppTextStyleProvider.provide(AppTextStyles.AccentTextStyle(16.sp))
                            )
                        }
                    }
                }
            }
            // The weighted spacer takes up the row's leftover width and pushes SelectedButton to
            // the right edge of the card.
            if (isEditing) {
                Spacer(modifier = Modifier.weight(1f))
                // The spinner is requested only for the card whose idPackage equals selectedId
                // while isLoading is true. For example, with selectedId 5 and isLoading true, only
                // the card with idPackage 5 asks for progress, and SelectedButton still shows the
                // ring if that package is already selected.
                SelectedButton(
                    isCurrentSelect = packingItem.selectedPackage == true,
                    isProgress = isLoading == true && selectedId == packingItem.idPackage
                )

            }
        }

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth()
        ) {
            Row(horizontalArrangement = Arrangement.Start) {

                // The image, quantity and unit price are each optional and drawn only when
                // non-null. The start paddings of 8dp and 4dp keep the spacing between whichever
                // items remain.
                packingItem.iconUrlPackage?.let { item ->
                    AsyncImage(
                        model = item,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .width(20.dp)
                            .height(26.dp)
                            .align(Alignment.CenterVertically)
                    )
                }
                packingItem.quantityPackage?.let { item1 ->
                    Text(
                        text = "${stringResource(StringRes.quantity, item1)}",
                        style = AppTextStyleProvider.provide(AppTextStyles.CaptionTextStyle(14.sp)),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = 8.dp)

                    )
                }
                packingItem.price?.let { item2 ->
                    Text(
                        text = stringResource(StringRes.price, item2.formatPriceFixed()),
                        style = AppTextStyleProvider.provide(AppTextStyles.CaptionTextStyle(14.sp)),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = 4.dp)
                    )
                }
            }
            // The total is always shown, even when quantity, price or image are null. It is the
            // price times the quantity, or the price alone when the quantity is null.
            Text(
                text = stringResource(StringRes.packageTotal, packingItem.price?.times(packingItem.quantityPackage ?: 1).formatPriceFixed()),
                style = AppTextStyleProvider.provide(AppTextStyles.ItemNameTextStyle(16.sp)),
                modifier = Modifier.align(Alignment.CenterVertically)
            )
        }
    }
}

/**
 * Both states take up the same 20dp box, so the row layout does not shift when the spinner
 * replaces the ring.
 */
@Composable
fun SelectedButton(isCurrentSelect: Boolean = false, isProgress: Boolean = false) {

    // A package that is already selected never shows the spinner, even while a request for it is
    // in progress.
    if (isProgress && !isCurrentSelect) {
        Box(modifier = Modifier.size(20.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = AppColors.progressColor())
        }
    } else {
        // The outer circle supplies the ring colour: highlight when selected, disabled otherwise.
        Box(
            modifier = Modifier
                .size(20.dp)
                .clip(CircleShape)
                .background(
                    color = if (isCurrentSelect) AppColors.highlightColor() else AppColors.disabledColor()
                ),
            contentAlignment = Alignment.Center
        ) {
            // The inner surface-coloured circle carves out the ring. At 18dp it leaves a 1dp
            // outline for an unselected package. At 8dp it leaves a 6dp coloured band around a
            // small centre dot for the selected one.
            Box(
                modifier = Modifier
                    .size(if (isCurrentSelect) 8.dp else 18.dp)
                    .clip(CircleShape)
                    .background(color = AppColors.surfaceColor())
            )
        }


    }
}
