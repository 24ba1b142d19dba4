/*
 * Click handler that flips a Compose checked state, then passes the item name and the new value to
 * the callback.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import androidx.compose.runtime.MutableState

class TransactionItemClick(
    private val clickTransaction: (name: String, isCheckedState: Boolean) -> Unit,
    private val name: String,
    private val isCheck: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isCheck.value = !isCheck.value
        val boolean = isCheck.value
        clickTransaction(name, boolean)
    }
}
