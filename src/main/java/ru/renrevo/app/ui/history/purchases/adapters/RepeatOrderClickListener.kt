/*
 * Callback that receives the id of an order to repeat.
 */
package ru.renrevo.app.ui.history.purchases.adapters

interface RepeatOrderClickListener {
    fun onRepeatOrder(orderId: String)
}
