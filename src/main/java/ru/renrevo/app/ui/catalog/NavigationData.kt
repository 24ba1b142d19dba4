/*
 * Title bar data; canGoBack is the only field that can change after creation.
 */
package ru.renrevo.app.ui.catalog

data class NavigationData(
    val title: String,
    var canGoBack: Boolean,
    val mode: Mode
) {
    enum class Mode {
        CATALOG,
        SEARCH
    }
}
