/*
 * Lets an implementer receive a submitted search query as plain text.
 */
package ru.renrevo.app.ui.catalog.grid.search

interface SearchQueryListener {
    fun submitQuery(query: String)
}
