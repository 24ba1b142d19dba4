/*
 * Failure callback for order setup that drops every failure silently.
 */
package ru.renrevo.app.ui.delivery.dialog

import ru.renrevo.core.model.error.Failure

object SetupOrderSetupFailureHandler : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        // ошибка игнорируется
    }
}
