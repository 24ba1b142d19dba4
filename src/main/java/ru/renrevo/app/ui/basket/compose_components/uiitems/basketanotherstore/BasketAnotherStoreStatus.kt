/*
 * Lists the values used as uiStatus of BasketAnotherStoreUi, such as Loading in the previews.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore

enum class BasketAnotherStoreStatus {
    Empty,
    Loading,
    Error,
    Success
}
