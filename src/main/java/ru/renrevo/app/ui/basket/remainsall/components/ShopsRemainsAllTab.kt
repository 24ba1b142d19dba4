/*
 * Enumerates two tab choices for the remains view: list and map.
 */
package ru.renrevo.app.ui.basket.remainsall.components

enum class ShopsRemainsAllTab {
    LIST, MAP
}
