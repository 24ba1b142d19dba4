/*
 * Icon kinds a status subtitle can carry, matched by constant name in JSON and in parcels.
 */
package ru.renrevo.data.models.order

enum class OrderStatusSubTitleIconDTO {
    Time,
    Attention
}
