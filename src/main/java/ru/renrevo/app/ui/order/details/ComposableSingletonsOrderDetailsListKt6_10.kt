/*
 * A Boolean callback that ignores its argument and returns at once, so invoking it has no effect.
 */
package ru.renrevo.app.ui.order.details

internal class ComposableSingletonsOrderDetailsListKt6_10 : Function1<Boolean, Unit> {
  override fun invoke(it: Boolean) {
  }

  companion object {
    val instance: ComposableSingletonsOrderDetailsListKt6_10 =
        ComposableSingletonsOrderDetailsListKt6_10()
  }
}
