/*
 * Empty lambda passed as the auto-renewal link's click handler; does nothing.
 */
package ru.renrevo.app.ui.order.details

internal val CheckoutListAutoRenewalAction = {}
