/*
 * Holds a maximum slot count and a filled slot count as plain integers.
 */
package ru.renrevo.core.model.beam

import java.io.Serializable

data class BeamSlots(
    val max: Int,
    val filled: Int,
) : Serializable
