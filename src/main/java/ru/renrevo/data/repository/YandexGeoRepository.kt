/*
 * Runs a geocoding search for a free-text query in two forms: a Flow that reports progress and
 * wraps the outcome in Resource, and a plain Rx Single. Both forms log a failure with the query as
 * the "geocode" parameter before handing the error on through ErrorHandler.
 */
package ru.renrevo.data.repository

import app.api.YandexGeoApi
import app.analytics.ErrorHandler
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource
import ru.renrevo.core.model.yandex.YandexGeo
import ru.renrevo.data.models.yandex.toYandexGeo
import ru.renrevo.data.network.api.ApiYandexGeo

@Singleton
class YandexGeoRepository @Inject constructor(
        private val apiYandexGeo: ApiYandexGeo,
        private val errorHandler: ErrorHandler
) : YandexGeoApi {

    override fun searchGeoObs(query: String): Flow<Resource<YandexGeo>> {
        return flow {
            // Loading is emitted first, so collectors see it before the request starts.
            emit(Resource.Loading())
            emit(Resource.Success(
                apiYandexGeo.setQueryByCoroutines(query).toYandexGeo()
            ))
        }.catch {
            errorHandler.logRequestError(it, ".", listOf("geocode" to query))
            emit(Resource.ErrorResource(errorHandler.toFailure(it)))
        }
    }

    override fun searchGeoSingle(query: String): Single<YandexGeo> {
        return apiYandexGeo.setQuery(query)
            .map { it.toYandexGeo() }
            .onErrorResumeNext {
                errorHandler.logRequestError(it, ".", listOf("geocode" to query))
                // The Single then carries whatever ErrorHandler builds from the error.
                errorHandler.toSingle(it)
            }
    }
}
