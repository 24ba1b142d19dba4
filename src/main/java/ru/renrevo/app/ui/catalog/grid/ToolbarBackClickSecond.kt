/*
 * Sends a toolbar back click to the container fragment's handleBackPress.
 */
package ru.renrevo.app.ui.catalog.grid

internal class ToolbarBackClickSecond(
    private val fragment: CatalogGridContainerFragment
) {
    fun onBackClick() {
        fragment.handleBackPress()
    }
}
