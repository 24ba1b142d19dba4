/*
 * Wraps a whole Filter as the payload carried by a filter list row.
 */
package ru.renrevo.app.ui.catalog.filter

import ru.renrevo.core.model.filter.Filter

class FilterItem(val filter: Filter) : FilterEntry()
