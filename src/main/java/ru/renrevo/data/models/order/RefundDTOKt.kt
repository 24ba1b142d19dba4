/*
 * Converts nullable refund DTOs to core refund models, passing nulls through instead of failing. A
 * null DTO still yields an OrderRefund whose fields are all null. Status codes are matched against
 * fixed lowercase strings.
 */
package ru.renrevo.data.models.order

import ru.renrevo.core.model.order.OrderRefund
import ru.renrevo.core.model.order.OrderRefundCode
import ru.renrevo.core.model.order.OrderRefundInfo
import ru.renrevo.core.model.order.OrderRefundStatus

private const val PENDING = "pending"
private const val READY = "ready"
private const val FORMED = "formed"
private const val AVAILABLE = "available"
private const val ACCEPTED = "accepted"
private const val REJECTED = "rejected"
private const val CLOSED = "closed"
private const val NEW = "new"
private const val ERROR = "error"

fun OrderRefundDTO?.toOrderRefund(): OrderRefund {
    return OrderRefund(
        title = this?.title,
        status = this?.status?.toOrderRefundStatus(),
        info = this?.info?.toOrderRefundInfo()
    )
}

fun OrderRefundStatusDTO?.toOrderRefundStatus() = OrderRefundStatus(
    code = this?.code?.toOrderRefundStatus(),
    name = this?.name
)

/**
 * Matching is exact and case-sensitive, so "Pending", null or any unlisted code maps to null
 * rather than to an OrderRefundCode.
 */
fun String?.toOrderRefundStatus() = when (this) {
    PENDING -> OrderRefundCode.PENDING
    READY -> OrderRefundCode.READY
    FORMED -> OrderRefundCode.FORMED
    AVAILABLE -> OrderRefundCode.AVAILABLE
    ACCEPTED -> OrderRefundCode.ACCEPTED
    REJECTED -> OrderRefundCode.REJECTED
    NEW -> OrderRefundCode.NEW
    CLOSED -> OrderRefundCode.CLOSED
    ERROR -> OrderRefundCode.ERROR
    else -> null
}

/**
 * As with toOrderRefund, a null receiver still builds an object, with null title and description.
 */
fun OrderRefundInfoDTO?.toOrderRefundInfo() = OrderRefundInfo(
    title = this?.title,
    description = this?.description
)
