/*
 * Two button visibility flags, both false unless set.
 */
package app.order.delivery

data class ButtonsOrderInfoVisible(
    val visiblePickupTime: Boolean = false,
    val visibleChangeOrderType: Boolean = false
)
