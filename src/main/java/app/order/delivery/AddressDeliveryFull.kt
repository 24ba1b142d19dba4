/*
 * Four optional address parts (porch, flat, floor, intercom) as strings, all null by default.
 */
package app.order.delivery

data class AddressDeliveryFull(
    val porch: String? = null,
    val flat: String? = null,
    val floor: String? = null,
    val intercom: String? = null
)
