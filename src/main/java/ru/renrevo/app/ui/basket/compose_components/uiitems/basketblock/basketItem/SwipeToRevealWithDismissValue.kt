/*
 * Declares three values, START, SHOW_BUTTON and END, whose ordinals follow this order.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem

enum class SwipeToRevealWithDismissValue {
    START, SHOW_BUTTON, END
}
