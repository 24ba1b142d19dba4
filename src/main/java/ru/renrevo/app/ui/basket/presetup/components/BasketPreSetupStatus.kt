/*
 * Loading, success or error state of the pre-setup screen; an error may carry no failure.
 */
package ru.renrevo.app.ui.basket.presetup.components

import ru.renrevo.core.model.error.Failure

sealed interface BasketPreSetupStatus {
    data class Error(val error: Failure? = null) : BasketPreSetupStatus

    data object Success : BasketPreSetupStatus

    data object Loading : BasketPreSetupStatus
}
