/*
 * Wraps one FilterProperty as the payload of a radio or check row.
 */
package ru.renrevo.app.ui.catalog.filter

import ru.renrevo.core.model.filter.FilterProperty

class FilterPropertyItem(val filterProperty: FilterProperty) : FilterEntry()
