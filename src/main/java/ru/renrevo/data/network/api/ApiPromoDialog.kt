/*
 * Declares a single Retrofit POST that reports a promo alert as read, sending a body that the
 * caller builds.
 */
package ru.renrevo.data.network.api

import retrofit2.http.Body
import retrofit2.http.POST

import okhttp3.RequestBody

interface ApiPromoDialog {
    @POST(ApiPromoDialog.READ_DIALOG_MARK)
    suspend fun readPromoDialog(@Body jsonObject: RequestBody)

    companion object {
        private const val READ_DIALOG_MARK = "/v4/alert/read/"

        const val PARAM_DIALOG_ID = "alertId"
        const val PARAM_CLOSE_TYPE = "closeType"
    }
}
