/*
 * Display data for an add-item entry: optional icon resource, reward text and label, plus its
 * request parameters.
 */
package ru.renrevo.app.ui.payment.components

import androidx.annotation.DrawableRes

data class AllowedToAddItemUi(
    @DrawableRes val imgRes: Int?,
    val reward: String?,
    val label: String?,
    val request: AllowedToAddItemRequestParam?
)
