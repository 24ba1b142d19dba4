/*
 * UI model for the AlcoWarning variant: a drawable resource icon and title.
 */
package ru.renrevo.app.ui.payment.block.components

import androidx.annotation.DrawableRes

data class PaymentBlockWarningAlcoUi(
    @param:DrawableRes val icon: Int,
    val title: String
)
