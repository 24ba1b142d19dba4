/*
 * A callback for two strings, a nullable LocalDate and a list of strings. Its empty body ignores
 * all four, so a null date or an empty list makes no difference.
 */
package ru.renrevo.app.ui.order.details

import java.time.LocalDate

internal class ComposableSingletonsOrderDetailsListKt6_3 : Function4<String, String, LocalDate?,
    List<String>, Unit> {
  override fun invoke(
    p1: String,
    p2: String,
    p3: LocalDate?,
    p4: List<String>,
  ) {
  }

  companion object {
    val instance: ComposableSingletonsOrderDetailsListKt6_3 =
        ComposableSingletonsOrderDetailsListKt6_3()
  }
}
