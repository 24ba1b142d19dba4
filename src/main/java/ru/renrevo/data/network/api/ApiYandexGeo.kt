/*
 * Declares a Yandex geocoder lookup in two forms, a suspend call and an RxJava Single, which send
 * identical query parameters. Only geocode has to be given; the key, json format and a result
 * count of one are filled in by default.
 */
package ru.renrevo.data.network.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import ru.renrevo.data.models.yandex.YandexGeoResponseDTO

interface ApiYandexGeo {
    @GET(FULL_PATH)
    suspend fun setQueryByCoroutines(
        @Query(PARAM_GEOCODE) geocode: String,
        @Query(API_KEY) apiKey: String = "YOUR_YANDEX_GEOCODER_API_KEY",
        @Query(FORMAT) format: String = FORMAT_VALUE,
        @Query(RESULTS) results: Int = 1,
    ): YandexGeoResponseDTO

    @GET(FULL_PATH)
    fun setQuery(
        @Query(PARAM_GEOCODE) geocode: String,
        @Query(API_KEY) apiKey: String = "YOUR_YANDEX_GEOCODER_API_KEY",
        @Query(FORMAT) format: String = FORMAT_VALUE,
        @Query(RESULTS) results: Int = 1,
    ): Single<YandexGeoResponseDTO>

    companion object {
        // Retrofit resolves "." against the configured base URL, so the request adds only query
        // parameters to the base URL's own path.
        const val FULL_PATH = "."
        const val PARAM_GEOCODE = "geocode"

        private const val API_KEY = "apikey"
        private const val RESULTS = "results"
        private const val FORMAT = "format"
        private const val FORMAT_VALUE = "json"
    }

}
