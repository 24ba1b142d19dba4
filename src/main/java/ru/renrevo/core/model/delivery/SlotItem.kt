/*
 * One slot with an optional date, a number, a name and an express flag.
 */
package ru.renrevo.core.model.delivery

import java.io.Serializable
import java.time.LocalDate

data class SlotItem(
    val localDate: LocalDate?,
    val slotNum: Int,
    val name: String?,
    val isExpress: Boolean?
):Serializable
