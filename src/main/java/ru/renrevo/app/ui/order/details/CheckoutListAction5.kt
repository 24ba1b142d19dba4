/*
 * Defines an empty no-argument lambda; invoking it has no effect.
 */
package ru.renrevo.app.ui.order.details

internal val CheckoutListAction5 = {}
