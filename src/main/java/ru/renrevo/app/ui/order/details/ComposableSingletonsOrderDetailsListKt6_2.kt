/*
 * A String callback whose body is empty, so any text passed to it is discarded.
 */
package ru.renrevo.app.ui.order.details

internal class ComposableSingletonsOrderDetailsListKt6_2 : Function1<String, Unit> {
  override fun invoke(it: String) {
  }

  companion object {
    val instance: ComposableSingletonsOrderDetailsListKt6_2 =
        ComposableSingletonsOrderDetailsListKt6_2()
  }
}
