/*
 * Declares suspend Retrofit endpoints for app-wide helpers: version validity, settings flags, the
 * current date, text strings and rate-app prompt votes. Each call returns the decoded body
 * directly and throws on a non-2xx reply.
 */
package ru.renrevo.data.network.api

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.renrevo.data.models.helper.DateNowResponseDTO
import ru.renrevo.data.models.helper.StringsResponseDTO
import ru.renrevo.data.models.helper.VersionResponseDTO
import ru.renrevo.data.models.settings.SettingsResponseDTO

interface ApiHelper {
    @GET(UPDATE_APP)
    suspend fun version(): VersionResponseDTO

    @GET(GET_SETTINGS)
    suspend fun getSettings(): SettingsResponseDTO

    @GET(GET_DATE_NOW)
    suspend fun dateNow(): DateNowResponseDTO

    @GET(TEXTS)
    suspend fun texts(): StringsResponseDTO

    /**
     * Both vote methods post to VOTE_APP with a body the caller builds, so anything that tells the
     * two apart must be carried in that body.
     */
    @POST(VOTE_APP)
    suspend fun setRateAppModalAsShow(@Body jsonObject: RequestBody)

    @POST(VOTE_APP)
    suspend fun setRateAppModalAsShowLater(@Body jsonObject: RequestBody)

    companion object {
        const val UPDATE_APP = "/v4/version/valid/"
        const val GET_SETTINGS = "/v4/flag/"
        const val GET_DATE_NOW = "/v4/dt/"
        const val TEXTS = "/v4/texts/"
        const val VOTE_APP = "/v4/vote/app/"

        const val VOTE_APP_PRAM = "voteApp"
    }
}
