/*
 * Failure callback for updating the date that drops every failure.
 */
package ru.renrevo.app.ui.delivery.dialog

import ru.renrevo.core.model.error.Failure

object UpdateDateNowFailureHandler : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        // ошибка игнорируется
    }
}
