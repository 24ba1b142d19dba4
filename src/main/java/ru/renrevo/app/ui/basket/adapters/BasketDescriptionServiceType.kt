/*
 * Lists the basket service kinds that description cards can show.
 */
package ru.renrevo.app.ui.basket.adapters

enum class BasketDescriptionServiceType {
    slicing
}
