package ru.renrevo.app.ui.basket

import ru.renrevo.core.model.error.Failure

// Failures while selecting a basket package are ignored.
fun handleSelectedBasketPackageError(it: Failure) {
}
