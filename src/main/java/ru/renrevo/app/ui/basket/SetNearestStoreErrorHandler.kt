package ru.renrevo.app.ui.basket

import ru.renrevo.core.model.error.Failure

// Failures while setting the nearest store are ignored.
fun handleSetNearestStoreError(it: Failure) {
}
