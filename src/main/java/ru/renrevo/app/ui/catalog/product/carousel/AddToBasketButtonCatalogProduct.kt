/*
 * Draws a product card's basket control from an observed AddToBasketState, picking a layout by the
 * state's subtype and, in the initial state, by the button type in its params. Every tap that does
 * anything passes the current params to the single onClickAddToBasket callback, and the caller
 * decides what the tap means. Reading addToBasketStates.value inside composition means the control
 * is redrawn whenever the caller puts a new state in the State holder. The caller's modifier sizes
 * whichever layout is shown, so the spinner and quantity views fill the same slot as the button.
 */
package ru.renrevo.app.ui.catalog.product.carousel

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.res.DrawableIds

import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.disabledButtonColor
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.textStyle
import ru.renrevo.core.model.product.AddToBasketTypes

/**
 * Takes the State holder itself rather than its value, so every read of value below sees the state
 * current at that composition and click lambdas read params at tap time, not at capture time.
 */
@Composable
fun AddToBasketButton(
    modifier: Modifier,
    addToBasketStates: State<AddToBasketState>,
    onClickAddToBasket: (event: AddProductToBasketParams) -> Unit,
) {
    // Any state subtype not matched below renders nothing, leaving the slot empty.
    when (addToBasketStates.value) {

        is AddToBasketState.Initial -> {
            // A missing buttonInfo or buttonType gives null here, so the product shows no button
            // at all rather than an empty one.
            when (addToBasketStates.value.params.buttonInfo?.buttonType) {
                null -> {
                    // nothing to do
                }
                // These three types share one layout and differ only in icon; all three are
                // tappable and send the params.
                AddToBasketTypes.AddToBasket,
                AddToBasketTypes.SelectDate,
                AddToBasketTypes.InStores -> {
                    // The column stacks the button over an optional note and centres the note
                    // under it.
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // The background is drawn with the rounded shape, and the clip before
                        // clickable keeps the press ripple inside the same 8dp corners.
                        Row(
                            modifier = modifier
                                .background(color = mediumGray, shape = RoundedCornerShape(8f.dp))
                                .clip(RoundedCornerShape(8f.dp))
                                .clickable(
                                    onClick = {
                                        onClickAddToBasket(addToBasketStates.value.params)
                                    }
                                ),
                            horizontalArrangement = Arrangement.Start,
                        ) {
                            Image(
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .padding(end = 4f.dp)
                                    .size(16f.dp),
                                painter = painterResource(
                                    id = when (addToBasketStates.value.params.buttonInfo?.buttonType) {
                                        AddToBasketTypes.AddToBasket -> DrawableIds.ICON_BASKET
                                        AddToBasketTypes.SelectDate -> DrawableIds.ICON_SELECT_DATE
                                        AddToBasketTypes.InStores -> DrawableIds.ICON_IN_STORES
                                        else -> DrawableIds.ICON_BASKET
                                    }
                                ),
                                contentDescription = null,
                            )

                            // A missing title renders an empty label. Ellipsis with one line keeps
                            // long titles from growing the button's height.
                            Text(
                                modifier = Modifier.align(Alignment.CenterVertically),
                                text = addToBasketStates.value.params.buttonInfo?.titleButton ?: "",
                                style = textStyle(TextSize.ButtonTitle(12.sp)),
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }

                        // The note and the 12dp space after it appear only when note is non-null;
                        // an empty note string still adds the spacer.
                        val subtitle = addToBasketStates.value.params.buttonInfo?.note
                        if (subtitle != null) {
                            Text(
                                text = subtitle,
                                style = textStyle(TextSize.ButtonSubtitle(12.sp)),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                            Spacer(modifier = Modifier.height(12f.dp))
                        }
                    }
                }
                // Same shape as the active button but in the disabled colour, always with the
                // basket icon and no note; its title has no line limit.
                AddToBasketTypes.NotAvailable -> {
                    Row(
                        modifier = modifier
                            .background(color = disabledButtonColor, shape = RoundedCornerShape(8f.dp))
                            .clip(RoundedCornerShape(8f.dp))
                            // consumes clicks without any action
                            .clickable(onClick = {}),
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        Image(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(end = 4f.dp)
                                .size(16f.dp),
                            painter = painterResource(id = DrawableIds.ICON_BASKET),
                            contentDescription = null,
                        )

                        Text(
                            modifier = Modifier.align(Alignment.CenterVertically),
                            text = addToBasketStates.value.params.buttonInfo?.titleButton ?: "",
                            style = textStyle(TextSize.ButtonTitle(12.sp)),
                            textAlign = TextAlign.Center,
                        )
                    }
                }
                else -> {
                    // Nothing
                }
            }
        }
        is AddToBasketState.Pending -> {
            // Shows a spinner centred in the caller's modifier while an add request is in flight;
            // nothing here is clickable.
            Box(
                modifier = modifier,
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24f.dp),
                    color = mediumGray
                )
            }
        }
        is AddToBasketState.QuantityState -> {
            // The whole row is tappable without a ripple, because the remembered interaction
            // source with a null indication suppresses visual feedback; each tap sends the same
            // params as the icons do.
            Row(
                modifier = modifier
                    .padding(horizontal = 4f.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick =
                    {
                        onClickAddToBasket(addToBasketStates.value.params)
                    }
                ),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The circular clip before clickable on the icon makes its ripple a 26dp circle.
                val modifierIcons = Modifier
                    .size(26f.dp)
                    .clip(CircleShape)

                // The info icon sends exactly the same params as the add icon and the row, so the
                // callback cannot tell which one was tapped.
                Image(
                    modifier = modifierIcons
                        .clickable(onClick = {
                            onClickAddToBasket(addToBasketStates.value.params)

                        }),
                    painter = painterResource(id = DrawableIds.ICON_INFO),
                    contentDescription = null
                )

                // The smart cast from the outer when does not apply to value, a property read
                // through the State interface, so it is cast again; if the cast yields null the
                // middle text is skipped.
                val quantityState = addToBasketStates.value as? AddToBasketState.QuantityState
                quantityState?.let {
                    // weightData supplies two strings, units and count, whose emptiness decides
                    // the layout below.
                    val weightData = it.createItem()

                    // In pack mode both lines always show, units bold over count as a hint, even
                    // when either is empty.
                    if (it.quantityInPackMode) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(
                                text = weightData.units,
                                style = textStyle(TextSize.Semibold(14.sp)),
                                maxLines = 1,
                            )
                            Text(
                                text = weightData.count,
                                style = textStyle(TextSize.Hint(12.sp)),
                                maxLines = 1,
                            )
                        }
                    } else {
                        // Outside pack mode, a non-empty units leads in bold and count follows
                        // only if non-empty; for example units empty and count non-empty shows
                        // only count, in the bold style.
                        if (weightData.units.isNotEmpty()) {
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Text(
                                    text = weightData.units,
                                    style = textStyle(TextSize.Semibold(14.sp)),
                                    maxLines = 1,
                                )
                                if (weightData.count.isNotEmpty()) {
                                    Text(
                                        text = weightData.count,
                                        style = textStyle(TextSize.Hint(12.sp)),
                                        maxLines = 1,
                                    )
                                }
                            }
                        } else {
                            // Reached only when units is empty, so count alone takes the bold
                            // style.
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Text(
                                    text = weightData.count,
                                    style = textStyle(TextSize.Semibold(14.sp)),
                                    maxLines = 1,
                                )
                            }
                        }
                    }
                }

                // Same 26dp circular clip as the info icon, so both icons match in size and ripple
                // shape.
                val modifierIcon = Modifier
                    .size(26f.dp)
                    .clip(CircleShape)

                // The add icon's tap reaches the same callback with the same params as every other
                // tap target in this row.
                Image(
                    modifier = modifierIcon.clickable(onClick = {
                        onClickAddToBasket(addToBasketStates.value.params)
                    }),
                    painter = painterResource(id = DrawableIds.ICON_ADD),
                    contentDescription = null,
                )
            }
        }

        else -> {
            // Nothing
        }
    }
}
