/*
 * Declares a geocoding search by query that returns either a Flow of Resource or an RxJava Single.
 */
package app.api

import kotlinx.coroutines.flow.Flow
import ru.renrevo.core.model.yandex.YandexGeo
import resource.Resource
import io.reactivex.Single

interface YandexGeoApi {
    fun searchGeoObs(query: String): Flow<Resource<YandexGeo>>

    fun searchGeoSingle(query: String): Single<YandexGeo>
}
