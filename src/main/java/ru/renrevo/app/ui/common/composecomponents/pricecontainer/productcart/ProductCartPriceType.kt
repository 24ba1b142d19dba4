/*
 * Display variants createPrice selects from the promo flag, conditionPrice and SSG presence.
 */
package ru.renrevo.app.ui.common.composecomponents.pricecontainer.productcart

enum class ProductCartPriceType {
    Price,
    PriceWithActions,
    PriceWithActionsWithConditions,
    PriceWithSsg,
    PricePromo
}
