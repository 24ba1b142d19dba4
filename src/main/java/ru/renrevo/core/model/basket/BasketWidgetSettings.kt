package ru.renrevo.core.model.basket

import java.io.Serializable

/**
 * interval: the carousel's rotation interval in seconds, null when the widgets don't rotate.
 */
data class BasketWidgetSettings(
    val interval: Double?
) : Serializable
