/*
 * Inverts the shared showAllTransaction flag on each call, serving as a no-argument toggle action.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import androidx.compose.runtime.MutableState

internal class TransactionShowAllToggle(
    private val showAllTransaction: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showAllTransaction.value = showAllTransaction.value.not()
    }
}
