package ru.renrevo.app.ui.history.purchases.adapters

import app.adapter.DiffItem

/**
 * A two-line summary row of the purchase list; the title and subtitle together are its identity.
 */
class SummaryItem(val title: String, val subtitle: String) : DiffItem {
    override fun uniqueTag(): String = "SummaryItem_${title}_$subtitle"
}
