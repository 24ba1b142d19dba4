/*
 * Marks which section of the filter list is open: the sort options, or one filter identified by
 * its id.
 */
package ru.renrevo.app.ui.catalog.filter

sealed class ExpandedProperty {

    object Sort : ExpandedProperty()

    data class Common(val filterId: String) : ExpandedProperty()
}
