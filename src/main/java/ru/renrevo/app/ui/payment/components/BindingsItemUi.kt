/*
 * Row data for a binding; by default the row is enabled, in DefaultMode, and has no request
 * parameters.
 */
package ru.renrevo.app.ui.payment.components

import androidx.annotation.DrawableRes

data class BindingsItemUi(
    @DrawableRes val imgRes: Int?,
    val reward: String?,
    val label: String?,
    val mode: BindingsItemMode = BindingsItemMode.DefaultMode,
    val isEnabled: Boolean = true,
    val request: BindingsItemRequestParam? = null
)
