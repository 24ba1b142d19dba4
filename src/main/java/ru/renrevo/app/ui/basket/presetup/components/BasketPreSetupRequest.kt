/*
 * Holds the inputs of the basket settings request; every field is nullable but none has a default.
 */
package ru.renrevo.app.ui.basket.presetup.components

import ru.renrevo.core.model.basket.BasketBlockType
import ru.renrevo.core.model.basket.BasketPreSetupConfig

data class BasketPreSetupRequest(
    val typeBlock: BasketBlockType?,
    val basketSetup: BasketPreSetupConfig?,
    val addressId: Int?,
    val userTt: Boolean?
)
