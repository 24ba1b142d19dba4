/*
 * Serializable entry with a timestamp, a flag, and step, minimum and maximum quantities, each
 * nullable without defaults.
 */
package ru.renrevo.core.model.product

import java.io.Serializable
import java.time.LocalDateTime

data class Drum(
    val date: LocalDateTime?,
    val accentAvailable: Boolean?,
    val step: Double?,
    val minQuant: Double?,
    val maxQuant: Double?
) : Serializable
