/*
 * Names the two actions a promo code button can request: apply or delete.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

enum class PromoCodeButtonEvent {
    APPLY,
    DELETE
}
