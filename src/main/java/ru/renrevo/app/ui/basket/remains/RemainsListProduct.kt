/*
 * Renders how well each shop's stock covers a basket, as a scrolling list of shop cards.
 * AllRemains builds one card per shop by calling HeaderRemains, then ProductListRemains, then
 * adding a selection button. It passes the basket map and formatting service down unchanged.
 * Header figures come straight from the shop's counts, while the product rows are worked out by
 * matching each basket item against the shop's remains by product id. SelectedRemainsBasket reuses
 * only the header for a single shop. The caller owns the selected shop and the isLoading flag; the
 * chosen RemainsShop goes back only through onClick.
 */
package ru.renrevo.app.ui.basket.remains

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import shopremains.RemainsShop
import shopremains.ShopsSource

import formatting.FormattingService

import resources.Drawables

import ru.renrevo.app.core.extension.NumberFormats
import ru.renrevo.app.utils.compose.ImageModels
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.core.model.basket.BasketItem
import ru.renrevo.core.model.shop.ShopLocation

/**
 * Lays out one card per entry of shops.shopList. A button click only hands that card's RemainsShop
 * to onClick and changes nothing here, so the caller has to pass a new selectedShop and isLoading
 * for the buttons to change.
 */
@Composable
fun AllRemains(shops: ShopsSource, needMapProduct: Map<String, BasketItem>, selectedShop: ShopLocation,
               formattingService: FormattingService, isLoading: Boolean, onClick: (RemainsShop) -> Unit
) {
    // isLoading is true while a pickup shop change is pending; every button shows Loading until it
    // ends, then each returns to its own Enabled/Disabled state.
    Box(
        modifier = Modifier.padding(horizontal = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn() {
            // When shopList is null, the LazyColumn gets no items and shows nothing.
            shops.shopList?.let {items->
                itemsIndexed(items) { index, item ->
                    HeaderRemains(item)
                    ProductListRemains(item,needMapProduct, formattingService)
                    Spacer(modifier = Modifier.size(16.dp))

                    // The button is disabled only for the shop that is already selected
                    val stateButton= remember {
                        val current = item.number
                        val target = selectedShop.number
                        // Example: item.number 12 with selectedShop.number 12 gives Disabled, and
                        // any other number gives Enabled. A null item.number always gives Enabled
                        // because it can't match. remember has no keys, so this is worked out when
                        // the item first composes.
                        val state=if((current != null)&&(target ==current.toInt())){
                            ActionButtonStates.Disabled
                        }else
                            ActionButtonStates.Enabled
                        mutableStateOf( state )
                    }
                    // Loading replaces either state on every item while a selection is pending.
                    ActionButtonWithStates(
                        text = "Выбрать для заказа",
                        onClick = {
                            onClick(item)},
                        state=if(isLoading) ActionButtonStates.Loading else stateButton.value
                    )


                    Spacer(modifier = Modifier.size(16.dp))
                    // Each card ends with this divider, the last card included.
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp), color = AppColors.divider()
                    )

                    // The 24.dp gap goes only between cards. With three shops, indexes 0 and 1 get
                    // it and index 2 does not, so the list ends at the last divider.
                    if (index != items.size - 1)
                        Spacer(modifier = Modifier.size(24.dp))
                }
            }

        }
    }


}

/**
 * Draws a shop's summary: a stock icon, the shop number and optional distance, the optional
 * address, and a badge counting products available in full.
 */
@Composable
fun HeaderRemains(shop: RemainsShop) {
    // Full stock means the two counts are equal. Example: 10 and 10 pick the fully stocked icon,
    // while 9 and 10 pick the partial one.
    val fullRegime = shop.availableCount == shop.totalCount
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                val icon = if (fullRegime) {
                    Drawables.shopFullyStocked
                } else
                    Drawables.shopPartiallyStocked
                Image(painterResource(id = icon),null)
                Text(
                    text = "№${shop.number} Магазин",
                    modifier = Modifier.padding(start = 16.dp),
                    style = AppTextStyleProvider.textStyle(AppTextStyles.BodyTextStyle(16.sp))
                )
            }
            // Distance is optional. When it is null, the row holds only the icon and number group.
            // The value is converted to Double before formatting, and "км" is appended.
            shop.distance?.let {
                Text(
                    text = "${NumberFormats.formatDistance(it.toDouble())} км",
                    textAlign = TextAlign.End,
                    style = AppTextStyleProvider.textStyle(AppTextStyles.CaptionTextStyle(12.sp))
                )
            }
        }
        // A missing address leaves no empty line, since the Text is skipped.
        shop.address?.let {
            Text(
                text = it,
                style = AppTextStyleProvider.textStyle(AppTextStyles.SubtitleTextStyle(16.sp))
            )
        }
        // Fixed text, not taken from the shop data.
        Text(
            text =  "Open",
            style = AppTextStyleProvider.textStyle(AppTextStyles.ButtonTextStyle(16.sp))
        )

        Spacer(modifier = Modifier.size(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // With fill = false, the weights 3 and 1 cap the label at up to three quarters of the
            // row and the badge at up to one quarter. Each can still be narrower than its share.
            Text(
                modifier = Modifier.weight(3f, fill = false),
                text = "Количество товаров, доступных в полном объёме",
                style = AppTextStyleProvider.textStyle(AppTextStyles.BodyTextStyle(16.sp))
            )


            Surface(
                modifier = Modifier
                    .wrapContentWidth()
                    .weight(1f, fill = false),
                shape = RoundedCornerShape(8.dp),
                color = AppColors.accent()
            ) {

                Row(
                    modifier = Modifier
                        .padding(4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Shows the two counts, for example "7 из 10" when 7 of 10 products are
                    // available in full.
                    Text(
                        text = "${shop.availableCount} из ${shop.totalCount}",
                        style = AppTextStyleProvider.textStyle(AppTextStyles.SmallTextStyle(12.sp))
                    )
                }
            }
        }
    }
}

/**
 * Lists, for one shop, only the basket products it holds in too small an amount. Each row has the
 * product image, its name and text from formatRemains.
 */
@Composable
fun ProductListRemains(shop: RemainsShop, needMapProduct: Map<String,BasketItem>,
                       formattingService: FormattingService
) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,

            ) {
            // The context is read once here and shared by every row's formatRemains call.
            val context = LocalContext.current
            // Rows follow the iteration order of the map's values; the keys are not used.
            needMapProduct.values.forEach{need->
                val ri = shop.remains?.lastOrNull { ri-> ri.productId == need.product.id }
                // If several remains entries share the product id, lastOrNull uses the last one. A
                // null remains list or no match gives 0.0, which counts as out of stock.
                val restAmount = ri?.amount ?: 0.0
                // Only products that this shop can't supply in full are listed
                if (restAmount < need.amount) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Example: a need of 3 with 0 in stock gives a bordered image with the
                        // out-of-stock badge. A rest of 1 gives a plain 48.dp image. A rest of 3
                        // or more fails the check above, so no row is drawn.
                        val modifierImage =if(restAmount==0.0){

                            Modifier
                                .padding(end = 10.dp)
                                .size(48.dp)
                                .border(
                                    2.dp,
                                    AppColors.accent(),
                                    RoundedCornerShape(8.dp)
                                )
                        } else{
                            Modifier
                                .padding(end = 10.dp)
                                .size(48.dp)}
                        Box(
                            modifier = modifierImage,
                            contentAlignment = Alignment.Center
                        ) {
                            // The image is clipped to the same 8.dp corner radius as the border
                            // around it.
                            AsyncImage(
                                model = ImageModels.imageModel(need.product.image),
                                modifier = Modifier.clip(RoundedCornerShape(8.dp)),
                                contentScale = ContentScale.Crop,
                                contentDescription = null,
                            )
                            if (restAmount==0.0) {
                                // The icon sits at the bottom-end corner of the 48.dp box, over
                                // the product image.
                                Icon(
                                    modifier = Modifier
                                        .size(24.dp)
                                        .background(
                                            AppColors.accent(),
                                            RoundedCornerShape(8.dp),
                                        )
                                        .padding(4.dp)
                                        .align(Alignment.BottomEnd),
                                    painter = painterResource(id = Drawables.outOfStock),
                                    contentDescription = null,
                                    tint = AppColors.onAccent()
                                )
                            }
                        }

                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(start = 16.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Both Texts fill their weights, so the name takes two thirds and the
                            // remains text one third of the space left after the image.
                            Text(
                                modifier = Modifier
                                    .weight(2f)
                                    .padding(end = 16.dp),
                                text = need.product.name,
                                style = AppTextStyleProvider.textStyle(AppTextStyles.SubtitleTextStyle(12.sp))
                            )
                            // formatRemains gets the shop's remaining amount, the whole basket
                            // item and the context read above.
                            Text(
                                text = RemainsAllShopsFragment.formatRemains(
                                    restAmount,
                                    need,
                                    formattingService,
                                    context
                                ),
                                textAlign = TextAlign.End,
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(start = 16.dp),
                                style = AppTextStyleProvider.textStyle(AppTextStyles.CaptionTextStyle(12.sp))
                            )
                        }

                    }
                }
            }


    }
}

/**
 * Shows only the shop header, without the product rows or the selection button that AllRemains
 * adds.
 */
@Composable
fun SelectedRemainsBasket(shop: RemainsShop) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        HeaderRemains(shop)

    }
}
