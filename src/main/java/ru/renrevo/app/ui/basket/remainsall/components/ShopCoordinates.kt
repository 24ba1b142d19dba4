package ru.renrevo.app.ui.basket.remainsall.components

/**
 * A shop's point on the map.
 */
data class ShopCoordinates(
    val latitude: Double,
    val longitude: Double
)
