/*
 * Marks one date with separate flags for delivery and pickup.
 */
package ru.renrevo.core.model.delivery

import java.io.Serializable
import java.time.LocalDate

 data class ExcludeDays(
    val day      : LocalDate,
    val delivery : Boolean,
    val pickup   : Boolean

):Serializable
