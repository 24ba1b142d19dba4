/*
 * A date header list item whose diff tag is its date string.
 */
package ru.renrevo.app.ui.history.purchases.adapters

import app.adapter.DiffItem

class DateItem(val date: String) : DiffItem {
    override fun uniqueTag(): String = date
}
