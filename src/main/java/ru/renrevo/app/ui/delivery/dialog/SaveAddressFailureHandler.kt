/*
 * Failure callback for address saving that drops every failure silently.
 */
package ru.renrevo.app.ui.delivery.dialog

import ru.renrevo.core.model.error.Failure

object SaveAddressFailureHandler : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        // ошибка игнорируется
    }
}
