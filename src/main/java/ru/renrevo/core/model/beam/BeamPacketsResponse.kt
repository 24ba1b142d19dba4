/*
 * Serializable wrapper that carries a list of BeamPacket summaries.
 */
package ru.renrevo.core.model.beam

import java.io.Serializable

data class BeamPacketsResponse(
    val packets: List<BeamPacket>,
) : Serializable
