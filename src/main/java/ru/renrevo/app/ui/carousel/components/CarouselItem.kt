/*
 * Draws one product tile of a carousel as a bordered, rounded card. Its outer column pushes an
 * upper block (square image, info style, name) and a lower block (price, basket button) apart.
 * Every interaction goes out through the single action callback. Tapping the card sends
 * OnClickProduct, the button sends OnClickAddToBasket, and the price container gets the same
 * callback. Each optional part is drawn only when its field in itemUi is non-null.
 */
package ru.renrevo.app.ui.carousel.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import coil.compose.AsyncImage
import ru.renrevo.app.ui.carousel.CarouselAction
import app.basket.CarouselEvent
import ru.renrevo.app.ui.common.composecomponents.buttonproduct.ProductCartButton
import ru.renrevo.app.ui.common.composecomponents.pricecontainer.productcart.ProductCartPriceContainer
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getStyleText

@Composable
fun CarouselItem(
    modifier: Modifier = Modifier,
    item: CoolCarouselItem,
    title: String?,
    place: CarouselEvent?,
    action: (CarouselAction) -> Unit,
) {
    // One shape is shared by border and clip, so the outline and the clipped content have the same
    // 12dp corners.
    val shape = RoundedCornerShape(12.dp)
    // Clip comes before clickable, so the click ripple stays inside the rounded corners.
    // SpaceBetween only moves the lower block to the bottom when the modifier gives the card more
    // height than its content needs.
    Column(
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .border(1.dp, borderColor(), shape)
            .clip(shape)
            .clickable {
                // The product click fires only when both itemUi and its id are non-null; otherwise
                // the tap does nothing. A null title is sent as an empty string.
                item.itemUi?.let { ui ->
                    ui.id?.let { id ->
                        action(CarouselAction.OnClickProduct(id, ui.isSsg, title ?: ""))
                    }
                }
            }
    ) {
        // The image has a 1:1 aspect ratio, so it is as tall as the card is wide, and Crop fills
        // that square.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Only the top corners of the image are rounded
            AsyncImage(
                model = item.itemUi?.url,
                contentDescription = null,
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp))
                    .aspectRatio(1f),
                contentScale = ContentScale.Crop
            )

            // The info style is drawn directly under the image, with no spacer.
            item.itemUi?.infoStyle?.let { info ->
                InfoStyleCarousel(infoStyleState = info)
            }

            // The spacer sits inside the let, so the 8dp gap appears only when there is a name.
            // Names longer than three lines end in an ellipsis.
            item.itemUi?.name?.let { name ->
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = name,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    modifier = Modifier.padding(horizontal = 12.dp),
                    style = getStyleText(
                        TextSize.TextSizeP(
                            sizeText = 12.sp
                        )
                    )
                )
            }
        }
        // This block holds the price and the button, and stays below the name block.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The price container gets the same action callback, so its events reach the caller
            // unchanged.
            item.itemUi?.price?.let { price ->
                ProductCartPriceContainer(
                    modifier = Modifier.padding(top = 8.dp, start = 12.dp),
                    priceUi = price,
                    action = action
                )
            }

            // The button sends the item's addProductToBasketParams and this tile's place as given,
            // even when place is null.
            item.itemUi?.carouselButton?.let { carouselButtonUi ->
                ProductCartButton(
                    buttonUi = carouselButtonUi,
                    onButtonClick = {
                        action(
                            CarouselAction.OnClickAddToBasket(
                                item.addProductToBasketParams,
                                place
                            )
                        )
                    },
                )
            }
        }
    }
}
