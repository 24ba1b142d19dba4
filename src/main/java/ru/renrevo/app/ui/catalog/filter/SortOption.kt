/*
 * Wraps one ProductSort value as a FilterEntry, exposed read-only through sort.
 */
package ru.renrevo.app.ui.catalog.filter

import ru.renrevo.core.model.product.ProductSort

class SortOption(val sort: ProductSort) : FilterEntry()
