/*
 * Events sent to the basket pre-setup screen: the opening parameters, then clicks on
 * close-from-error, confirm and cancel.
 */
package ru.renrevo.app.ui.basket.presetup.components

import java.time.LocalDateTime

import ru.renrevo.core.model.basket.BasketBlockType

sealed interface BasketPreSetupEvent {
    /**
     * Every field defaults to null, so callers may pass any subset.
     */
    data class InitialParams(
        val type: BasketBlockType? = null,
        val isExpress: Boolean? = null,
        val isDelivery: Boolean? = null,
        val orderDate: LocalDateTime? = null,
        val shopId: Int? = null
    ) : BasketPreSetupEvent

    data object OnClickCloseFromError : BasketPreSetupEvent

    data object OnClickConfirmationButton : BasketPreSetupEvent

    data object OnClickCancelButton : BasketPreSetupEvent
}
