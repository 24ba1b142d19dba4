/*
 * Receives product id, units and average weight when the remains row is clicked.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

interface RemainsListener {
    fun onRemainsClick(id: String?, units: String?, avgWeight: Double?)
}
