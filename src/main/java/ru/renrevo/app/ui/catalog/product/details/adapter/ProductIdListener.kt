/*
 * Reports a click on a product id, passed as a Long.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

interface ProductIdListener {
    fun onIdClicked(id: Long)
}
