/*
 * A callback for two nullable strings, an OrderStatusState and an Int. It ignores all four, so
 * null strings are accepted and nothing changes.
 */
package ru.renrevo.app.ui.order.details

internal class ComposableSingletonsOrderDetailsListKt6_11 : Function4<String?, String?,
    OrderStatusState, Int, Unit> {
  override fun invoke(
    p1: String?,
    p2: String?,
    status: OrderStatusState,
    p4: Int,
  ) {
  }

  companion object {
    val instance: ComposableSingletonsOrderDetailsListKt6_11 =
        ComposableSingletonsOrderDetailsListKt6_11()
  }
}
