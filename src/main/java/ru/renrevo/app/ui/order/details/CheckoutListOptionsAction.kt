/*
 * Click handler given to PaymentWriteKgls in CheckoutListOptions; its body is empty.
 */
package ru.renrevo.app.ui.order.details

internal val CheckoutListOptionsAction = {}
