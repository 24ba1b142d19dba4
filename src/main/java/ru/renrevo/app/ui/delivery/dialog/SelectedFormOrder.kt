/*
 * Holds mutable form selections; every field has a default, so a no-argument call yields an empty,
 * unsuccessful form.
 */
package ru.renrevo.app.ui.delivery.dialog

data class SelectedFormOrder(
    var successForm: Boolean = false,
    var isDelivery: Boolean? = null,
    var selectAddress: String? = null,
    var selectDay: String? = null,
    var selectTime: String? = null,
    var actionMap: Boolean = false,
    var oldTT: Int? = null,
    var newTT: Int? = null
)
