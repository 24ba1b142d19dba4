package ru.renrevo.app.ui.catalog.product.subsectionswithproducts

import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.core.model.catalog.ItemBanners
import ru.renrevo.core.model.product.Product

// Wraps a banner in a placeholder product so it can be shown in the product list
fun createBannerProductItem(
    uiTag: String,
    item: ItemBanners
): ProductItem =
    ProductItem(
        product = Product(
            getId = uiTag,
            getTitle = "",
            isExpired = false,
            isInNearExpired = false,
            isActive = false,
            isInStock = true,
            isNew = false,
            isRecommended = false,
            isAcceptable = false,
            isVip = false,
            getOldPrice = null,
            getInFavorite = true,
            getStoresStocks = null,
            getAttributes = null,
            isOpenBoxDelivery = null,
            getImportantAttributes = null,
            getInOpenBox = null,
            getTertiary = null,
            getBadges = null
        ),
        getBanners = item
    )
