package ru.renrevo.app.ui.basket

import ru.renrevo.core.model.error.Failure

// Promo code request failures are ignored.
fun handleSendRequestPromoCodeError(it: Failure) {
}
