/*
 * Immutable state for the basket widget area: visibility, loading and scroll flags, the widget
 * list, and two numeric defaults.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.widget

data class BasketWidgetUiState(
    val isVisible: Boolean = false,
    val isLoading: Boolean = false,
    val isScrollable: Boolean = false,
    val widgets: List<WidgetUi> = emptyList(),
    val interval: Long = 5_000L,
    val virtualPages: Int = 100,
)
