/*
 * Placeholder row whose constant tag makes every instance match another.
 */
package ru.renrevo.app.ui.catalog.newfilter

import app.adapter.DiffItem

class FilterLoadingItem : DiffItem {

    override fun uniqueTag(): String =
        "FilterLoadingItemView"
}
