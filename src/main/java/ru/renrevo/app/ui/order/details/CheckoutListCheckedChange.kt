/*
 * Takes a Boolean and discards it, so invoking it changes nothing.
 */
package ru.renrevo.app.ui.order.details

internal val CheckoutListCheckedChange: (Boolean) -> Unit = { _ -> }
