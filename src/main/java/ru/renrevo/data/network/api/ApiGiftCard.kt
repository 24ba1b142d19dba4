/*
 * Declares suspend Retrofit endpoints for gift cards bound to the user: one list call and three
 * POSTs (add, delete, resend). The POSTs take a prebuilt RequestBody and return Unit, so they
 * complete on a 2xx reply and throw otherwise.
 */
package ru.renrevo.data.network.api

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.renrevo.data.models.giftCards.GiftCardsListResponse

interface ApiGiftCard {
    @GET(GET_LIST_GIFT_CARD)
    suspend fun listGiftCards(): GiftCardsListResponse

    @POST(ADD_CARD)
    suspend fun addGiftCard(@Body jsonObject: RequestBody)

    @POST(DELETE_CARD)
    suspend fun deleteGiftCard(@Body jsonObject: RequestBody)

    @POST(RESEND_CARD)
    suspend fun resendGiftCard(@Body jsonObject: RequestBody)

    companion object {
        const val GET_LIST_GIFT_CARD = "/v4/gift-card/binding/list/"
        const val ADD_CARD = "/v4/gift-card/binding/add/"
        const val DELETE_CARD = "/v4/gift-card/binding/del/"
        const val RESEND_CARD = "/v4/gift-card/send/"
    }
}
