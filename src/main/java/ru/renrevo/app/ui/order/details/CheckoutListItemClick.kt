package ru.renrevo.app.ui.order.details

import ru.renrevo.core.model.order.Certificates

/**
 * Accepts the clicked Certificates and ignores it.
 */
internal val CheckoutListItemClick: (Certificates) -> Unit = { _ -> }
