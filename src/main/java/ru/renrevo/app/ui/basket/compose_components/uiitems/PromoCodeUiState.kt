/*
 * Couples the promo-code text field with its status; it starts with empty text and the Enabled
 * status.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

import androidx.compose.ui.text.input.TextFieldValue

data class PromoCodeUiState(
    val textValue: TextFieldValue = TextFieldValue(""),
    val status: PromoCodeStatus = PromoCodeStatus.Enabled
)
