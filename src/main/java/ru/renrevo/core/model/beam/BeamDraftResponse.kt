/*
 * Serializable wrapper that maps string keys to Beam values.
 */
package ru.renrevo.core.model.beam

import java.io.Serializable

data class BeamDraftResponse(
    val beam: Map<String, Beam>,
) : Serializable
