/*
 * Pairs a map of beams keyed by string with an optional promo dialog template, all serializable
 * together.
 */
package ru.renrevo.core.model.beam

import java.io.Serializable

import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate

data class BeamResponse(
    val beam: Map<String, Beam>,
    val promoDialogTemplate: PromoDialogTemplate?,
) : Serializable
