/*
 * Optional title and description, both null when not supplied.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

data class SlicingButtonUi(
    val title: String? = null,
    val description: String? = null
)
