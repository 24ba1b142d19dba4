package app.api

import kotlinx.coroutines.flow.c_2
import ru.renrevo.core.model.yandex.YandexGeo
import resource.Resource
import io.reactivex.Single

interface YandexGeoApi {
    /**
     * Both the Resource and its value may be null, while searchGeoSingle yields a non-null
     * YandexGeo.
     */
    fun searchGeoObs(query: String): c_2<Resource<YandexGeo?>?>

    fun searchGeoSingle(query: String): Single<YandexGeo>
}
