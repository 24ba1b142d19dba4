/*
 * Copies a non-null query into the search view without submitting it, and skips queries already
 * shown.
 */
package ru.renrevo.app.ui.catalog

import app.ui.binding.SearchTabsBinding

internal class SearchQueryObserver(
    private val binding: SearchTabsBinding
) : (String?) -> Unit {
    override operator fun invoke(query: String?) {
        if (query == null || binding.searchView.query == query) return
        binding.searchView.setQuery(query, false)
    }
}
