/*
 * A single shared FilterEntry instance that carries no data of its own.
 */
package ru.renrevo.app.ui.catalog.filter

object DefaultSortOption : FilterEntry()
