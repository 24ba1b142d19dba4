/*
 * Names the three availability states of a pre-setup product item, used to group products by
 * whether they can be ordered.
 */
package ru.renrevo.app.ui.basket.presetup.components

enum class BasketPreSetupItemType {
    Active,
    LessAvailable,
    NotAvailable
}
