/*
 * Validates a geocoder search as a delivery address. The geocoder's flow is collected through an
 * inner collector that passes non-success values on unchanged and checks each successful lookup. A
 * success is turned into an error when its data is null, when the found city and the stored region
 * id form one of two mismatch pairs, or when it is not a house. Only a house in a consistent
 * region reaches the caller as Success.
 */
package ru.renrevo.app.domain.usecases.yandex

import resource.Resource
import app.api.UserApi
import app.api.YandexGeoApi
import app.geo.isMoscow
import app.geo.isNizhnyNovgorod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import ru.renrevo.app.domain.model.EnterAddressScreenFailure
import ru.renrevo.core.model.error.UnknownFailure
import ru.renrevo.core.model.yandex.YandexGeo
import javax.inject.Inject

class AddAddressDeliveryUseCase @Inject constructor (

    private val yandexGeoRepository: YandexGeoApi,
    private val profileRepository: UserApi,

) {

    suspend operator fun invoke(query: String): Flow<Resource<YandexGeo>> = flow {
        yandexGeoRepository.searchGeoObs(query)
            .collect(GeoResultCollector(this))
    }

    private inner class GeoResultCollector(
        private val downstream: FlowCollector<Resource<YandexGeo>>
    ) : FlowCollector<Resource<YandexGeo>> {

        override suspend fun emit(value: Resource<YandexGeo>) {
            if (value !is Resource.Success) {
                downstream.emit(value)
                return
            }

            val geo = value.data
            // The region comes from the current user snapshot at each emit, and with no user or
            // region the mismatch branch is skipped.
            val region = profileRepository.observeUser().value?.region

            when {
                geo == null -> {
                    downstream.emit(Resource.ErrorResource(UnknownFailure))
                }

                // The found address lies outside the region selected by the user
                ((geo.isNizhnyNovgorod() && region != null && region.id == 77) ||
                (geo.isMoscow() && region != null && region.id == 52)) -> {
                    downstream.emit(Resource.ErrorResource(EnterAddressScreenFailure.ChangeRegion(region)))
                }

                // The region check comes first, so a house in a mismatched region yields
                // ChangeRegion, not Success.
                geo.isHouse -> downstream.emit(Resource.Success(geo))

                else -> downstream.emit(Resource.ErrorResource(EnterAddressScreenFailure.HouseNotFound))
            }


        }
    }
}
