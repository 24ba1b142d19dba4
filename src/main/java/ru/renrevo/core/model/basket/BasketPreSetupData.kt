/*
 * Groups a header, per-item availability entries and the preset basket configuration; each part
 * may be null.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable

data class BasketPreSetupData(
    val header: BasketPreSetupHeader? = null,
    val items: List<BasketPreSetupItem>? = null,
    val basketSetup: BasketPreSetupConfig? = null
) : Serializable
