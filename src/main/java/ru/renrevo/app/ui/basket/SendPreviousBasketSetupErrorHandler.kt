package ru.renrevo.app.ui.basket

import ru.renrevo.core.model.error.Failure

// Failures while restoring the previous basket setup are ignored.
fun handleSendPreviousBasketSetupError(it: Failure) {
}
