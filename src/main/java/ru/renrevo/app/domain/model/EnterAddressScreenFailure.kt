/*
 * Groups address-entry failures as FeatureFailure subtypes nested in one holder class. Only
 * ChangeRegion carries data, an optional current Region; the rest are singleton objects.
 */
package ru.renrevo.app.domain.model

import ru.renrevo.core.model.region.Region

class EnterAddressScreenFailure {

    class ChangeRegion(
        val currentRegion: Region? = null
    ) : FeatureFailure()


    object SelectSuggest : FeatureFailure()

    object FlatRequired : FeatureFailure()

    object DeliveryNotAccess : FeatureFailure()

    object HouseNotFound : FeatureFailure()

}
