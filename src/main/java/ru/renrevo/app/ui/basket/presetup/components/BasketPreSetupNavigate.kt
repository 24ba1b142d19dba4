/*
 * Two fixed constants naming the screens that a basket pre-setup navigation can lead to.
 */
package ru.renrevo.app.ui.basket.presetup.components

enum class BasketPreSetupNavigate {
    BASKET_FRAGMENT,
    SHOP_ALL_REMAINS_FRAGMENT
}
