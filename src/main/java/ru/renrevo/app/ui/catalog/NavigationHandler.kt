/*
 * Applies navigation data to the toolbar. It always sets the title. In CATALOG mode it shows or
 * hides back navigation and then updates the search layout. In SEARCH mode it switches to close
 * navigation and hides the search layout. Null data changes nothing.
 */
package ru.renrevo.app.ui.catalog

import app.ui.binding.SearchTabsBinding

private class NavigationHandler(
    private val binding: SearchTabsBinding,
    private val fragment: CatalogFragment
) : (NavigationData?) -> Unit {
    override operator fun invoke(data: NavigationData?) {
        if (data == null) return

        binding.toolbar.title = data.title
        when (data.mode) {
            NavigationData.Mode.CATALOG -> {
                // Кнопка назад видна, если можно вернуться назад в стеке навигации каталога
                // или в стеке навигации фрагментов
                val hasBackNavigation = data.canGoBack || fragment.fragmentNavigation.canGoBack()

                // When there is no back navigation, the icon is cleared so that an icon set
                // earlier does not stay visible.
                if (hasBackNavigation) {
                    fragment.setupSearchBackNavigation()
                } else {
                    binding.toolbar.navigationIcon = null
                }
                fragment.updateSearchLayout()
            }
            NavigationData.Mode.SEARCH -> {
                fragment.setupCloseNavigation()
                fragment.hideSearchLayout()
            }
            else -> Unit
        }
    }
}
