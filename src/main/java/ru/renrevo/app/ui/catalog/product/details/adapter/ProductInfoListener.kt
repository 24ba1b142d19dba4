/*
 * Reports an info click; title and value default to null when omitted.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

interface ProductInfoListener {
    fun onInfoClicked(info: String?, title: String? = null, value: String? = null)
}
