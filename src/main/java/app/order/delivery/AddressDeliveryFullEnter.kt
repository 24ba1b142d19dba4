/*
 * Holds the same four address parts as Compose TextFieldValues, which carry text with selection;
 * null means unset.
 */
package app.order.delivery

import androidx.compose.ui.text.input.TextFieldValue

data class AddressDeliveryFullEnter(
    val porch: TextFieldValue? = null,
    val flat: TextFieldValue? = null,
    val floor: TextFieldValue? = null,
    val intercom: TextFieldValue? = null
)
