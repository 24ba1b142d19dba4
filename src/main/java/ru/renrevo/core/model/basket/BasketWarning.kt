/*
 * Describes a warning: required text plus an optional icon and colors.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable

data class BasketWarning(
    val icon: String?,
    val text: String,
    val textColor: String?,
    val backgroundColor: String?
) : Serializable
