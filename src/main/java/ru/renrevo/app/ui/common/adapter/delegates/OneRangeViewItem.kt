/*
 * Filter row holding one range property. Its mutable value starts at the property's currentMax and
 * is rewritten as the slider moves.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import app.adapter.DiffItem
import ru.renrevo.core.model.filter.FilterProperty

class OneRangeViewItem(
    val title: String,
    val property: FilterProperty.RangeProperty,
    val units: String?,
    val disabled: Boolean
) : DiffItem {
    var value = property.currentMax

    /**
     * The tag is built from the title, the disabled flag and the units, so "Price", false and "kg"
     * give "Pricefalsekg". The value takes no part in the tag.
     */
    override fun uniqueTag(): String {
        return title + disabled + units
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other) && property == (other as OneRangeViewItem).property
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun toString(): String {
        return "OneRangeViewItem(title=$title, property=$property, units=$units, disabled=$disabled)"
    }
}
