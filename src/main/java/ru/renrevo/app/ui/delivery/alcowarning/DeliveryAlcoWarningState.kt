/*
 * Sealed set of states for the alcohol delivery warning: two content variants carrying title,
 * description and a delivery-order flag, plus the Loading and Idle singletons that carry no data.
 */
package ru.renrevo.app.ui.delivery.alcowarning

sealed class DeliveryAlcoWarningState {
    data class AlcoholOrder(
        val title: String,
        val description: String,
        val selectDeliveryOrder: Boolean
    ) : DeliveryAlcoWarningState()

    /**
     * Holds the same fields as AlcoholOrder plus isLoading, so a loading flag can travel alongside
     * the title and description.
     */
    data class AlcoholAdditionalOrder(
        val title: String,
        val description: String,
        val isLoading: Boolean,
        val selectDeliveryOrder: Boolean
    ) : DeliveryAlcoWarningState()

    object Loading : DeliveryAlcoWarningState()

    object Idle : DeliveryAlcoWarningState()
}
