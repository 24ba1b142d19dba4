/*
 * Holds a four-argument status callback that ignores every argument, including status.
 */
package ru.renrevo.app.ui.order.details

internal object OrderDetailsListLambda8_11 {
    val onStatusChanged: (String?, String?, OrderStatusState, Int) -> Unit =  { _, _, status, _ -> }
}
