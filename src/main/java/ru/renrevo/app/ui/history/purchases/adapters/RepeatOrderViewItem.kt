/*
 * Immutable row data: the order id to repeat and whether repeating is enabled.
 */
package ru.renrevo.app.ui.history.purchases.adapters

import app.adapter.DiffItem

class RepeatOrderViewItem(
    val isEnabled: Boolean,
    val orderId: String,
) : DiffItem {

    override fun uniqueTag(): String = "RepeatOrderViewItem"
}
