package ru.renrevo.core.model.catalog

import java.io.Serializable

/**
 * The allowed quantity: its step ([base]) and bounds, each possibly absent.
 */
data class RestrictionRange(
    val base: Double?,
    val min: Double?,
    val max: Double?
) : Serializable
