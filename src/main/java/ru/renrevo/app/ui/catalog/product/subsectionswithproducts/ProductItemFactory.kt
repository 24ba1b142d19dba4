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
            id = uiTag,
            name = "",
            isHit = false,
            isNew = false,
            isAlco = false,
            inFavorites = true,
            actions = null,
            active = false,
            infoStyle = null,
            dataPack = null,
            dateRemains = null
        ),
        itemBanners = item
    )
