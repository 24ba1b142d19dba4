package ru.renrevo.app.ui.basket.compose_components.screens

import kotlin.jvm.functions.Function0
import ru.renrevo.app.ui.basket.BasketEvent

/**
 * Each click sends two events in order: navigation to store selection first, then the analytics
 * event.
 */
internal fun AnotherStoreClick(function: (BasketEvent) -> Unit): Function0<Unit> =
  {
    function.invoke(BasketEvent.GoToSelectStore)
    function.invoke(BasketEvent.SelectAnalytics.OnAnotherStoreClick)
    Unit
  }
