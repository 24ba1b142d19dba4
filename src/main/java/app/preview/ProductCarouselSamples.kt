/*
 * Builds product-carousel preview items from three builders that share the name, image, info style
 * and badge file. They differ in id, price variant and add-to-basket state. One starts in a
 * QuantityState built with a Context, and the other two start in Initial with either an
 * add-to-basket or a select-date button. Each state is wrapped in Compose mutableStateOf, so every
 * item gets its own observable holder.
 */
package app.preview

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.app.ui.catalog.product.carousel.AddToBasketState
import ru.renrevo.app.ui.catalog.product.carousel.PriceInfo
import ru.renrevo.app.ui.catalog.product.carousel.ProductShortItemData
import ru.renrevo.core.model.product.AddToBasketTypes
import ru.renrevo.core.model.product.ButtonInfo
import ru.renrevo.core.model.product.InfoStyle
import ru.renrevo.core.model.product.InputType
import ru.renrevo.core.model.product.TitleStyle

/**
 * The Context is needed only by favoriteItemWithInputType, which passes it on into the
 * QuantityState. The three builders repeat in a fixed order four times for twelve entries, so the
 * entry at index i comes from builder i % 3, and ids repeat every three entries.
 */
fun sampleCarouselItems(context: Context): List<ProductShortItemData> {
    return listOf(
        favoritePreorderItem(),
        favoriteItemWithInputType(context),
        preorderCarouselItem(),
        favoritePreorderItem(),
        favoriteItemWithInputType(context),
        preorderCarouselItem(),
        favoritePreorderItem(),
        favoriteItemWithInputType(context),
        preorderCarouselItem(),
        favoritePreorderItem(),
        favoriteItemWithInputType(context),
        preorderCarouselItem()
    )
}

/**
 * inFavorites defaults to null and goes straight into inFavorite. The state is asked for
 * InputType.ITEM_WEIGHT_BASED, and productCardWithParams compares that against WEIGHT_BASED, so
 * isWeightProduct comes out false.
 */
fun favoriteItemWithInputType(
    context: Context,
    inFavorites: Boolean? = null
) = ProductShortItemData(
    id = "2234534",
    name = "Кофе в зернах Хурадо Нэйчурал 250г Испания",
    images = "https://images.shop.example/img/960/20220719122511-9002525000000000-15475.jpg",
    available = true,
    noprecise = true,
    drugstoreproduct = false,
    infoStyle = InfoStyle(
        countdown = TitleStyle(
            textColor = "#ffffff",
            backgroundColor = "#F89F1E",
            title = "Предзаказ",
        ),
        title = TitleStyle(
            textColor = "#F45500",
            title = "Выберите другую дату для заказа",
        )
    ),
    inFavorite = inFavorites,
    isBigItem = true,
    fileAdditional = listOf(
        "https://www.shop.example/new_mp_pic/actions/n_15pr.png",
    ),
    price = secondaryPrice(),
    addToBasketState = mutableStateOf(
        productCardWithParams(
            context = context,
            inputType = InputType.ITEM_WEIGHT_BASED
        )
    ), 2024
)

/**
 * This is the only builder with inFavorite fixed to true and the only one using samplePrice. Its
 * state is Initial with the "В корзину" button.
 */
fun preorderCarouselItem() = ProductShortItemData(
    id = "22345673454",
    name = "Кофе в зернах Хурадо Нэйчурал 250г Испания",
    images = "https://images.shop.example/img/960/20220719122511-9002525000000000-15475.jpg",
    available = true,
    noprecise = true,
    drugstoreproduct = false,
    infoStyle = InfoStyle(
        countdown = TitleStyle(
            textColor = "#ffffff",
            backgroundColor = "#F89F1E",
            title = "Предзаказ",
        ),
        title = TitleStyle(
            textColor = "#F45500",
            title = "Выберите другую дату для заказа",
        )
    ),
    inFavorite = true,
    isBigItem = true,
    fileAdditional = listOf(
        "https://www.shop.example/new_mp_pic/actions/n_15pr.png",
    ),
    price = samplePrice(),
    addToBasketState = mutableStateOf(
        basketParamsItem()
    ), 2024
)

/**
 * Pairs discountedPrice with changeDateItem, so this item starts in Initial with a SelectDate
 * button instead of add-to-basket.
 */
fun favoritePreorderItem(
    inFavorites: Boolean? = null
) = ProductShortItemData(
    id = "2233564534",
    name = "Кофе в зернах Хурадо Нэйчурал 250г Испания",
    images = "https://images.shop.example/img/960/20220719122511-9002525000000000-15475.jpg",
    available = true,
    noprecise = true,
    drugstoreproduct = false,
    infoStyle = InfoStyle(
        countdown = TitleStyle(
            textColor = "#ffffff",
            backgroundColor = "#F89F1E",
            title = "Предзаказ",
        ),
        title = TitleStyle(
            textColor = "#F45500",
            title = "Выберите другую дату для заказа",
        )
    ),
    inFavorite = inFavorites,
    isBigItem = true,
    fileAdditional = listOf(
        "https://www.shop.example/new_mp_pic/actions/n_15pr.png",
    ),
    price = discountedPrice(),
    addToBasketState = mutableStateOf(
        changeDateItem()
    ), 2024
)

/**
 * Identical to discountedPrice except that invisiblePrice is 1 here and 0 there.
 */
fun secondaryPrice() = PriceInfo(
    originPrice = 100.45,
    sellPrice = 99.0,
    invisiblePrice = 1,
    discountPercent = 0,
    labelPriceOnly = ""
)

/**
 * Matches changeDateItem field for field except buttonInfo. productId is empty, countInBasket is 0
 * and every flag is false.
 */
fun basketParamsItem() = AddToBasketState.Initial(
    addToBasketParams = AddProductToBasketParams(
        productId = "",
        buttonInfo = addToBasketButton(),
        isDateSelected = false,
        selectedOptions = emptyList(),
        screenName = null,
        countInBasket = 0,
        isWeightProduct = false,
        isFavorite = false
    )
)

/**
 * Differs from basketParamsItem only by using changeDateButton, whose type is
 * AddToBasketTypes.SelectDate.
 */
fun changeDateItem() = AddToBasketState.Initial(
    addToBasketParams = AddProductToBasketParams(
        productId = "",
        buttonInfo = changeDateButton(),
        isDateSelected = false,
        selectedOptions = emptyList(),
        screenName = null,
        countInBasket = 0,
        isWeightProduct = false,
        isFavorite = false
    )
)

/**
 * Same prices as secondaryPrice, with invisiblePrice set to 0.
 */
fun discountedPrice() = PriceInfo(
    originPrice = 100.45,
    sellPrice = 99.0,
    invisiblePrice = 0,
    discountPercent = 0,
    labelPriceOnly = ""
)

/**
 * The only price here where sellPrice and invisiblePrice are null, leaving only originPrice 100.45
 * set.
 */
fun samplePrice() = PriceInfo(
    originPrice = 100.45,
    sellPrice = null,
    invisiblePrice = null,
    discountPercent = 0,
    labelPriceOnly = ""
)

/**
 * Only isWeightProduct depends on inputType, and it is true just for WEIGHT_BASED. productStep 5,
 * minProductCount 3.6 and basketCount 18.9 stay fixed for any input type, and the context is
 * handed into the state as is.
 */
fun productCardWithParams(
    context: Context,
    inputType: InputType
) = AddToBasketState.QuantityState(
    addToBasketParams = AddProductToBasketParams(
        productId = "",
        buttonInfo = addToBasketButton(),
        isDateSelected = false,
        selectedOptions = emptyList(),
        screenName = null,
        countInBasket = 0,
        isWeightProduct = inputType == InputType.WEIGHT_BASED,
        isFavorite = false
    ),
    productStep = 5,
    minProductCount = 3.6,
    basketCount = 18.9,
    isLoading = false,
    context = context
)

/**
 * Differs from changeDateButton only in title and type. Both leave actionId null.
 */
fun addToBasketButton() = ButtonInfo(
    title = "В корзину",
    actionId = null,
    type = AddToBasketTypes.AddToBasket
)

/**
 * Its SelectDate type is the only thing that separates changeDateItem's state from
 * basketParamsItem's.
 */
fun changeDateButton() = ButtonInfo(
    title = "Сменить дату",
    actionId = null,
    type = AddToBasketTypes.SelectDate
)
