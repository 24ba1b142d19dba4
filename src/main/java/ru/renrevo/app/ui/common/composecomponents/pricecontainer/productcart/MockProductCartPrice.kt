/*
 * Four constants matching createPrice's conditionPrice null, 0, 1 and SSG cases.
 */
package ru.renrevo.app.ui.common.composecomponents.pricecontainer.productcart

enum class MockProductCartPrice {
    CONDITION_NULL,
    CONDITION_0,
    CONDITION_1,
    SSG
}
