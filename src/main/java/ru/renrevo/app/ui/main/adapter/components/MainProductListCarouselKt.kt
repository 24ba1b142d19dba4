/*
 * Renders one main-screen product carousel from a MainState flow. While loading it shows a
 * fixed-height spinner, when empty it shows nothing, and on success it shows an optional title row
 * with an "ВСЕ" button above a paginated product list. Each product is turned into
 * ProductShortItemData, and its add-to-basket state is derived from the matching basket entry. The
 * per-product mutable states are also stored in the state's addToBasketStatesList, which is
 * cleared at the start of each success composition so it only holds the states built by the latest
 * pass. Clicks, basket additions, category opening and page loading are handed straight to the
 * caller's lambdas.
 */
package ru.renrevo.app.ui.main.adapter.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.StateFlow
import ru.renrevo.app.R
import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.app.ui.catalog.product.carousel.AddToBasketState
import ru.renrevo.app.ui.catalog.product.carousel.PriceInfo
import ru.renrevo.app.ui.catalog.product.carousel.ProductListCarouselPaginationRender
import ru.renrevo.app.ui.catalog.product.carousel.ProductShortItemData
import ru.renrevo.app.ui.main.MainState
import ru.renrevo.app.utils.compose.largestImage
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getMediumGray
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.core.model.catalog.CatalogCarousel

/**
 * loadNext receives the carousel together with paging.currentPage exactly as stored in the state,
 * with nothing added to it. The stopScroll lambda is passed through to the pagination renderer
 * unchanged.
 */
@Composable
fun MainProductListCarousel(
    stateFlow: StateFlow<MainState>,
    onClickProducts: (productId: String) -> Unit,
    onClickActionsConditionInfo: (action: String, description: String) -> Unit,
    onClickAddToBasket: (params: AddProductToBasketParams) -> Unit,
    stopScroll: (() -> Unit)? = null,
    loadNext: (carousel: CatalogCarousel, nextPage: Int) -> Unit,
    onClickOpenCategory: (carousel: CatalogCarousel, nameCategoryTopBar: String?) -> Unit
) {
    // Item width is half the screen width minus 24dp. For example, a 360dp wide screen gives 180dp
    // - 24dp = 156dp.
    val widthItem = (LocalConfiguration.current.screenWidthDp.dp).div(2) - 24.dp
    // Row height is 228dp plus the item width, so a 156dp item gives 384dp. The loading box uses
    // the same height, so the spinner takes the same vertical space as the loaded list.
    val heightPagerGridRazresh = 228.dp + widthItem

    val context = LocalContext.current
    // collectAsState recomposes this function on every new emission, and the when below branches
    // on the current value.
    val stateMainProductsCarousel = stateFlow.collectAsState()
    when (val data = stateMainProductsCarousel.value) {
        is MainState.Loading -> {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(heightPagerGridRazresh),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .size(48.dp)
                )
            }
        }
        is MainState.Empty -> {}
        is MainState.Success -> {
            // States are appended inside the product mapping further down during composition.
            // Clearing here keeps repeated recompositions from piling up stale entries alongside
            // the new ones.
            data.addToBasketStatesList.clear()

            Column(modifier = Modifier) {
                val titleCarousel = data.carousel.titleCarousel
                // The header appears only when the title is non-null and non-empty and there is at
                // least one product. A titled carousel with no items therefore shows nothing at
                // all.
                if (!titleCarousel.isNullOrEmpty() && data.personalProductsList.items.isNotEmpty()) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = titleCarousel,
                            modifier = Modifier
                                .weight(1f)
                                .padding(vertical = 16.dp, horizontal = 16.dp),
                            style = getStyleText(TextSize.Title(20.sp))
                        )
                        // This text works as the "show all" control, with a rounded gray border
                        // around it.
                        Text(
                            text = "ВСЕ",
                            modifier = Modifier
                                .padding(end = 16.dp)
                                .border(1.dp, getMediumGray(), RoundedCornerShape(16.dp))
                                // Click without ripple indication
                                .composed {
                                    // The interaction source is remembered inside composed so it
                                    // survives recomposition. Passing a null indication removes
                                    // the visual feedback while keeping the element clickable.
                                    val interactionSource = remember { MutableInteractionSource() }
                                    clickable(
                                        interactionSource = interactionSource,
                                        indication = null,
                                        enabled = true
                                    ) {
                                        // productListTitle is forwarded as the top-bar category
                                        // name and may be null.
                                        onClickOpenCategory.invoke(data.carousel, data.personalProductsList.productListTitle)
                                    }
                                }
                                .padding(vertical = 4.dp, horizontal = 10.dp),
                            style = getStyleText(TextSize.Label(12.sp)),
                        )
                    }
                }

                // With no items the list is skipped entirely, so the success state draws nothing
                // but an empty Column.
                if (data.personalProductsList.items.isNotEmpty()) {
                    ProductListCarouselPaginationRender(
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .width(widthItem)
                            .height(heightPagerGridRazresh),
                        products = data.personalProductsList.items.map { product ->
                            val basketItem = data.basketItems?.find { it.product.id == product.id }
                            // Pack quantity wins over the ext quantity, and a product with no
                            // basket entry counts 0. For example, quantityPack null and
                            // quantityExt 3 gives 3, while quantityPack 2 and quantityExt 3 gives
                            // 2.
                            val countInBasket = basketItem?.quantityPack ?: basketItem?.quantityExt ?: 0

                            // These parameters describe the product for a basket addition. The SSG
                            // mode is true whenever ssgPrice is present, pack mode is true only
                            // when the basket entry has a quantityPack, and a missing measure
                            // becomes an empty string.
                            val propsAddToBasket = AddProductToBasketParams(
                                idProduct = product.id,
                                isAlco = product.isAlco,
                                measure = product.dataPrice?.measure ?: "",
                                dataPack = product.dataPack,
                                buttonInfo = product.buttonInfo,
                                isSsgMode = product.ssgPrice != null,
                                actions = product.actions?.map { it.toActionProductShort() }
                                    ?: listOf(),
                                dateRemains = product.dateRemains,
                                basketItemQuantity = countInBasket,
                                isBasketItemPack = basketItem?.quantityPack != null,
                                isBasketItemSlicing = basketItem?.isSlicing ?: false
                            )
                            // Any non-zero basket count starts the button in QuantityState,
                            // carrying the unit and total price and the pack mode. A count of 0
                            // starts it in Initial with only the parameters.
                            val addToBasketState: AddToBasketState =
                                if (countInBasket != 0) AddToBasketState.QuantityState(
                                    quantity = countInBasket,
                                    priceForOne = product.dataPrice?.priceForOne,
                                    price = product.dataPrice?.price,
                                    quantityInPackMode = basketItem?.quantityPack != null,
                                    context = context,
                                    params = propsAddToBasket
                                )
                                else AddToBasketState.Initial(propsAddToBasket)
                            // This state is not wrapped in remember, so every composition creates
                            // a new object. The same instance goes both into addToBasketStatesList
                            // and into the item data, so an update through either reference is
                            // visible to both.
                            val stateAddToBasket = mutableStateOf(addToBasketState)
                            data.addToBasketStatesList.add(stateAddToBasket)
                            // Missing price data falls back to a price of 0.0, a unit of 0 and an
                            // empty measure. Only the first action supplies the condition title
                            // and description; without one, the title comes from the no-action
                            // string resource and the description is empty.
                            ProductShortItemData(
                                id = product.id,
                                name = product.name,
                                url = largestImage(product.photosResized),
                                isNew = product.isNew,
                                isHit = product.isHit,
                                isSsg = product.ssgPrice != null,
                                infoStyle = product.infoStyle,
                                inFavorites = product.inFavorites,
                                inBeam = product.inBeam,
                                actions = product.actions?.mapNotNull { it.icon },
                                priceInfo = PriceInfo(
                                    price = product.dataPrice?.price ?: 0.0,
                                    actionPrice = product.dataPrice?.actionPrice,
                                    conditionPrice = product.dataPrice?.conditionPrice,
                                    unitInt = product.dataPrice?.unit ?: 0,
                                    measure = product.dataPrice?.measure ?: "",
                                    titleActionConditions = product.actions?.firstOrNull()?.action
                                        ?: stringResource(id = R.string.no_product_action_label),
                                    descriptionCondition = product.actions?.firstOrNull()?.description
                                        ?: String.emptyString(),
                                ),
                                basketStates = stateAddToBasket,
                                vintage = product.vintage
                            )
                        },
                        onClickProducts = { productId -> onClickProducts(productId) },
                        onClickActionsConditionInfo = { action, message ->
                            onClickActionsConditionInfo(action, message)
                        },
                        onClickAddToBasket = { props ->
                            onClickAddToBasket(props)
                        },
                        loadNext = {
                            loadNext(
                                data.carousel,
                                data.personalProductsList.paging.currentPage
                            )
                        },
                        loading = data.isLoading,
                        pageSize = data.personalProductsList.paging.totalCount,
                        stopScroll = stopScroll
                    )
                }
            }
        }
    }
}
