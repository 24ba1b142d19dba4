/*
 * Reads and sets an expiring preference through one path, with GET for reading and POST for
 * setting.
 */
package ru.renrevo.data.network.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

import okhttp3.RequestBody

import ru.renrevo.data.models.ssg.SsgAssemblyPrefResponseDTO
import ru.renrevo.data.models.ssg.SsgAssemblyPrefSetResponseDTO

interface ApiSSG {

    @GET(EXPIRING_PREFERENCE)
    suspend fun getExpiringPreference(): SsgAssemblyPrefResponseDTO

    @POST(EXPIRING_PREFERENCE)
    suspend fun setExpiringPreference(
        @Body jsonObject: RequestBody
    ): SsgAssemblyPrefSetResponseDTO

    companion object {
        /**
         * With no leading slash, Retrofit resolves this path relative to the base URL's own path.
         */
        const val EXPIRING_PREFERENCE = "v4/expiring/preference/"
        const val MODE = "mode"
    }
}
