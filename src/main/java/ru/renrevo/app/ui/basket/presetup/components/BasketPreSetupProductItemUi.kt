package ru.renrevo.app.ui.basket.presetup.components

/**
 * Models the product_type_items inside the group_items
 */
data class BasketPreSetupProductItemUi(
    val itemType: BasketPreSetupItemType,
    val name: String,
    val iconUrl: String?,
    val quantityWithRemains: String?,
    val price: PreSetupPriceUi?
)
