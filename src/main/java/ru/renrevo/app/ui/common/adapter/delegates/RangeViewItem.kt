/*
 * Describes a range filter row whose current bounds live in mutable body properties seeded from
 * the filter property, so they stay outside the data-class equals, copy and toString.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import app.adapter.DiffItem
import ru.renrevo.core.model.filter.FilterProperty

data class RangeViewItem(
    val title: String,
    val property: FilterProperty.RangeProperty,
    val units: String?,
    private val disabled: Boolean
) : DiffItem {

    var currentMax: Float = property.currentMax
    var currentMin: Float = property.currentMin

    val isDisabled: Boolean
        get() = disabled

    /**
     * The tag joins title, flag and units; "Price", false and null give "Pricefalsenull".
     */
    override fun uniqueTag(): String = title + disabled + units

    override fun equals(other: Any?): Boolean {
        // Beyond the inherited check, equality needs the very same RangeProperty instance, not
        // merely an equal one.
        return super.equals(other) && property === (other as RangeViewItem).property
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
