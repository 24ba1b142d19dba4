/*
 * Failure callback for parameter setup that drops every failure silently.
 */
package ru.renrevo.app.ui.delivery.dialog

import ru.renrevo.core.model.error.Failure

object SetupParametersFailureHandler : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        // ошибка игнорируется
    }
}
