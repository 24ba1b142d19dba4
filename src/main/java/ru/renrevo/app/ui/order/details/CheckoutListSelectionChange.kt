/*
 * Accepts a Boolean and discards it; calling it has no effect.
 */
package ru.renrevo.app.ui.order.details

internal val CheckoutListSelectionChange: (Boolean) -> Unit = { _ -> }
