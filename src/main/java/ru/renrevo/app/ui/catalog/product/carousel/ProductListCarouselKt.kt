/*
 * Shows product cards in a horizontal row. The fixed-list render hands off to the paging render
 * with paging turned off, passing a no-op loadNext and a page size equal to the list size. The
 * block collects the personal products state and shows a spinner, the error or the content. For
 * content, it matches each product against the basket items to build card data with its own basket
 * state. It also appends that basket state to the list held by the collected state, so the list
 * follows the order of the cards.
 */
package ru.renrevo.app.ui.catalog.product.carousel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.StateFlow
import ru.renrevo.app.R
import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.app.utils.compose.largestImage
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.common.ui.basecompose.func.ErrorView
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.core.model.basket.BasketItem
import ru.renrevo.core.model.ssg.IcInfo

/**
 * A fixed list of product cards in one row, with no further pages.
 */
@Composable
fun ProductListCarouselRender(
    modifier: Modifier,
    products: List<ProductShortItemData>,
    onClickProducts: (productId: String) -> Unit,
    onClickActionsConditionInfo: (action: String, description: String) -> Unit,
    onClickAddToBasket: (params: AddProductToBasketParams) -> Unit
) = ProductListCarouselPaginationRender(
    modifier, products, onClickProducts, onClickActionsConditionInfo, onClickAddToBasket,
    loadNext = {}, loading = false, pageSize = products.size, stopScroll = null
)

/**
 * The personal products block: a spinner while [pagesKeys] loads, the error (a tap calls
 * [refreshScreen]) when it failed, else the title (a tap shows its info) and the product cards,
 * each with its basket state taken from [basketItems]. SSG prices show only when [isSSG].
 * [logFlashEvent] runs once each time a non-empty list is shown.
 */
@Composable
fun ProductListCarouselBlock(
    pagesKeys: StateFlow<PersonalProductsListState>,
    basketItems: List<BasketItem>?,
    refreshScreen: () -> Unit,
    onCardClick: (productId: String) -> Unit,
    showDescription: (title: String, description: String) -> Unit,
    onAddToBasket: (params: AddProductToBasketParams) -> Unit,
    onShowIcInfo: (info: IcInfo?) -> Unit,
    isSSG: Boolean,
    logFlashEvent: () -> Unit
) {
    // Kept so that QuantityState, which takes a context, can be built below.
    val context = LocalContext.current
    // Two cards per screen width, each 24dp narrower than half of it.
    val widthItem = (LocalConfiguration.current.screenWidthDp.dp).div(2) - 24.dp
    // .value reads the current state; each new emission recomposes the block.
    val state = pagesKeys.collectAsState().value
    val response = state.personalProductsList
    // The order of the branches sets priority: loading beats failure, and failure beats content.
    // When no branch holds, nothing is drawn.
    when {
        state.loading -> Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(modifier = Modifier.padding(vertical = 16.dp).size(48.dp))
        }
        // The whole error area is tappable and calls refreshScreen.
        state.failure != null -> Box(modifier = Modifier.fillMaxWidth().clickable { refreshScreen() }) {
            ErrorView(state.failure)
        }
        // Content appears only for a non-null, non-empty list; a null response or an empty list
        // draws nothing.
        !response?.itemsPersonal.isNullOrEmpty() -> {
            val items = response?.itemsPersonal.orEmpty()
            // Keyed on items, so logFlashEvent runs again only when a different list arrives, not
            // on every recomposition.
            LaunchedEffect(items) { logFlashEvent() }
            // The shared list holds exactly one state per shown card, in card order.
            state.addToBasketStatesList.clear()
            Column(modifier = Modifier.fillMaxWidth()) {
                // The title row appears only for a non-empty title, and its tap is enabled only
                // when response.info is not null.
                response?.personalTitle?.takeIf { it.isNotEmpty() }?.let { title ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(enabled = response.info != null) { onShowIcInfo(response.info) }
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(text = title, style = getStyleText(TextSize.Title(20.sp)))
                    }
                }
                // Each card's content is widthItem wide and 228dp plus widthItem tall, with 8dp of
                // padding after it; for example, a 360dp screen gives 156dp by 384dp.
                ProductListCarouselRender(
                    modifier = Modifier.padding(end = 8.dp).width(widthItem).height(228.dp + widthItem),
                    products = items.map { product ->
                        val basketItem = basketItems?.find { it.product.id == product.id }
                        // A pack quantity takes precedence over the ext quantity, and a product
                        // missing from basketItems counts as 0.
                        val countInBasket = basketItem?.quantityPack ?: basketItem?.quantityExt ?: 0
                        // isSsgMode is true only in SSG mode and only for a product that has an
                        // SSG price. isBasketItemPack is true exactly when a pack quantity exists.
                        val params = AddProductToBasketParams(
                            idProduct = product.id,
                            isAlco = product.isAlco,
                            measure = product.dataPrice?.measure ?: "",
                            dataPack = product.dataPack,
                            buttonInfo = product.buttonInfo,
                            isSsgMode = isSSG && product.ssgPrice != null,
                            actions = product.actions.orEmpty(),
                            dateRemains = product.dateRemains,
                            basketItemQuantity = countInBasket,
                            isBasketItemPack = basketItem?.quantityPack != null,
                            isBasketItemSlicing = basketItem?.isSlicing ?: false
                        )
                        // A product already in the basket starts in QuantityState with its count
                        // and prices, and any other product starts in Initial. The state is
                        // created anew on each composition of this branch.
                        val basketState = mutableStateOf(
                            if (countInBasket != 0) AddToBasketState.QuantityState(
                                quantity = countInBasket,
                                priceForOne = product.dataPrice?.priceForOne,
                                price = product.dataPrice?.price,
                                quantityInPackMode = basketItem?.quantityPack != null,
                                context = context,
                                params = params
                            ) else AddToBasketState.Initial(params)
                        )
                        // Appended in the same order as the products are mapped, which pairs with
                        // the clear above.
                        state.addToBasketStatesList.add(basketState)
                        // inFavorites and inBeam are passed as null, and ssgPrice is kept only in
                        // SSG mode. Without a first action, the action title falls back to a
                        // string resource and the description falls back to an empty string.
                        ProductShortItemData(
                            id = product.id,
                            name = product.name,
                            url = largestImage(product.photosResized),
                            isNew = product.isNew,
                            isHit = product.isHit,
                            isSsg = isSSG && product.ssgPrice != null,
                            infoStyle = product.infoStyle,
                            inFavorites = null,
                            inBeam = null,
                            actions = product.actions?.mapNotNull { it.icon },
                            priceInfo = PriceInfo(
                                price = product.dataPrice?.price ?: 0.0,
                                actionPrice = product.dataPrice?.actionPrice,
                                conditionPrice = product.dataPrice?.conditionPrice,
                                unitInt = product.dataPrice?.unit ?: 0,
                                measure = product.dataPrice?.measure ?: "",
                                ssgPrice = if (isSSG) product.ssgPrice else null,
                                titleActionConditions = product.actions?.firstOrNull()?.action
                                    ?: stringResource(id = R.string.no_product_action_label),
                                descriptionCondition = product.actions?.firstOrNull()?.description
                                    ?: String.emptyString()
                            ),
                            basketStates = basketState,
                            vintage = product.vintage
                        )
                    },
                    onClickProducts = onCardClick,
                    onClickActionsConditionInfo = showDescription,
                    onClickAddToBasket = onAddToBasket
                )
            }
        }
    }
}
