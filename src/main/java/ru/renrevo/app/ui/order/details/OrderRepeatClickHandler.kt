/*
 * Click handler for the repeat-order button. It logs an element-click analytics event whose bundle
 * marks the type as an order repeat, then asks the view model to repeat the order.
 */
package ru.renrevo.app.ui.order.details

import android.os.Bundle
import app.analytics2.AnalyticsTracker
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters

/** Обработчик клика по кнопке «Повторить заказ»: отправляет событие аналитики и повторяет заказ. */
class OrderRepeatClickHandler(private val fragment: OrderDetailsFragment) : () -> Unit {
    override fun invoke() {
        // requireContext throws if the fragment is detached, and then neither logging nor
        // repeatOrder runs.
        val suffix = fragment.requireContext()
        val items = AnalyticEvent.ElementClick.toString()
        val itemName = Bundle().apply { putString(AnalyticParameters.Type.displayName, AnalyticParameters.OrderRepeat.displayName) }
        AnalyticsTracker.EcommerceTracker.logEvent(suffix, items, itemName)
        fragment.viewModel.repeatOrder()
    }
}
