/*
 * Failure callback for delivery shop requests that drops every failure silently.
 */
package ru.renrevo.app.ui.delivery.dialog

import ru.renrevo.core.model.error.Failure

object RequestShopsForDeliveryFailureHandler : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        // ошибка игнорируется
    }
}
