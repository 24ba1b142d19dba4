/*
 * One title/value specification row with an optional description and an info icon that defaults to
 * the bonus info drawable.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import androidx.annotation.DrawableRes

import app.adapter.DiffItem
import resources.R

data class ProductTableSpecItem(
    val title: String,
    val value: String,
    val description: String? = null,
    @DrawableRes
    val infoImage: Int = R.drawable.ic_bonus_info
) : DiffItem {
    /**
     * The tag joins title and value, e.g. "Weight"+"2 kg" gives "Weight2 kg"; description and icon
     * don't affect it.
     */
    override fun uniqueTag(): String {
        return title + value
    }
}
