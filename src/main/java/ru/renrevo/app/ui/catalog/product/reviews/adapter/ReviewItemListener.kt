package ru.renrevo.app.ui.catalog.product.reviews.adapter

/**
 * A review tag chip was switched on or off.
 */
interface ReviewItemListener {
    fun onTagSelected(tag: String, selected: Boolean)
}
