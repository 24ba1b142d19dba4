/*
 * Pairs a nullable title with a nullable description as one immutable value.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

data class PlaceAdditionalOrderItemUi(val title: String?, val description: String?)
