/*
 * Holds an optional order date, slot and prebuilt display strings.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable
import java.time.LocalDate
import ru.renrevo.core.model.delivery.SlotItem

/**
 * All fields default to null, so any subset may be given.
 */
data class OrderDateInfo(
    val orderDate: LocalDate? = null,
    val displayDateDelivery: String? = null,
    val displayDatePickUp: String? = null,
    val displayTimeDelivery: String? = null,
    val slot: SlotItem? = null,
    val displayDate: String? = null,
) : Serializable
