/*
 * For a non-null page, clears the search focus and moves the pager to that page.
 */
package ru.renrevo.app.ui.catalog

import app.ui.binding.SearchTabsBinding

private class PageSelectionListener(
    private val binding: SearchTabsBinding
) : (Int?) -> Unit {
    override operator fun invoke(page: Int?) {
        if (page != null) {
            binding.searchView.clearFocus()
            binding.pager.currentItem = page
        }
    }
}
