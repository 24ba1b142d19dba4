/*
 * Ban reasons keyed by integer code; fromInt maps any unlisted code, such as 9, to UNKNOWN.
 */
package ru.renrevo.app.domain.model

enum class BanType(val value: Int) {
    UNKNOWN(0),
    DeliveryAlcohol(1),
    EmptyDeliveryAddress(2),
    NotSelectedShop(3),
    NotSelectedDate(4),
    ExceededWeight(5);

    companion object {
        fun fromInt(value: Int) = BanType.values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
