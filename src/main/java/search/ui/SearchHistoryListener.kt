/*
 * Receives the query of a tapped search history row.
 */
package search.ui

interface SearchHistoryListener {
    fun onHistoryQueryClicked(query: String)
}
