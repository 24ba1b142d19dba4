/*
 * Beam failures; the nested types extend FeatureFailure, not this sealed class.
 */
package ru.renrevo.app.domain.model

import ru.renrevo.core.model.shop.Brand

sealed class BeamFailure {
    object BeamDraftFilled : FeatureFailure()

    class BeamRatingEmpty(val brand: Brand) : FeatureFailure()

    object BeamRecommendsEmpty : FeatureFailure()
}
