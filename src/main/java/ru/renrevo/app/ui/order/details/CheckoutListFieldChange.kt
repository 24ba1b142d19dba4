/*
 * Takes two strings and a Boolean, ignores all three, returns Unit.
 */
package ru.renrevo.app.ui.order.details

internal val CheckoutListFieldChange: (String, Boolean, String) -> Unit = { _, _, _ -> }
