package ru.renrevo.app.ui.checkout

import ru.renrevo.core.model.error.Failure

internal object UpdatePaymentChooserBlockOnError {
    /**
     * This shared callback discards every failure it receives.
     */
    val instance: (Failure) -> Unit = { handleFailure(it) }
    private fun handleFailure(failure: Failure) {
        // Errors from the block are ignored
    }
}
