/*
 * Lists the nine codes that OrderRefundStatus.code may hold.
 */
package ru.renrevo.core.model.order

enum class OrderRefundCode {
    AVAILABLE,
    NEW,
    PENDING,
    READY,
    FORMED,
    ACCEPTED,
    CLOSED,
    REJECTED,
    ERROR
}
