package ru.renrevo.app.ui.order.details

import certificates.Certificate2

/**
 * Accepts the clicked Certificate2 and ignores it.
 */
internal val CheckoutListItemClick: (Certificate2) -> Unit = { _ -> }
