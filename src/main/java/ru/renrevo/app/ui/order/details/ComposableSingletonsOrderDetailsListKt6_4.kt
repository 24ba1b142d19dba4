/*
 * A callback for a string and two Boolean flags. Its body is empty, so any combination of values
 * does nothing.
 */
package ru.renrevo.app.ui.order.details

internal class ComposableSingletonsOrderDetailsListKt6_4 : Function3<String, Boolean, Boolean,
    Unit> {
  override fun invoke(
    p1: String,
    p2: Boolean,
    p3: Boolean,
  ) {
  }

  companion object {
    val instance: ComposableSingletonsOrderDetailsListKt6_4 =
        ComposableSingletonsOrderDetailsListKt6_4()
  }
}
