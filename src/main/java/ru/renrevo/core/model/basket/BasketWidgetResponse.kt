package ru.renrevo.core.model.basket

import java.io.Serializable

/**
 * The basket's widgets and how the carousel rotates them.
 */
data class BasketWidgetResponse(
    val widgets: List<BasketWidget>?,
    val settings: BasketWidgetSettings?
) : Serializable
