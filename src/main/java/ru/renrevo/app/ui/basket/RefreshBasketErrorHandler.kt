package ru.renrevo.app.ui.basket

import ru.renrevo.core.model.error.Failure

// Refresh failures are ignored.
fun handleRefreshBasketError(it: Failure) {
}
