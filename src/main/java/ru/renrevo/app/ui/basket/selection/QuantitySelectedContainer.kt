/*
 * Pairs a chosen quantity for a Serializable object with a tag, a pack flag and the previous
 * quantity.
 */
package ru.renrevo.app.ui.basket.selection

import java.io.Serializable

data class QuantitySelectedContainer<T : Serializable>(
        val tag: String,
        val quantity: Int,
        val obj: T,
        val isPack: Boolean,
        val oldQuantity: Int
)
