/*
 * Holds optional preset basket settings: delivery flag, order date, shop, slot and success text.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable
import java.time.LocalDate

data class BasketPreSetupConfig(
    val isDelivery: Boolean? = null,
    val orderDate: LocalDate? = null,
    val shopId: Int? = null,
    val slotNum: Int? = null,
    val successText: String? = null
) : Serializable
