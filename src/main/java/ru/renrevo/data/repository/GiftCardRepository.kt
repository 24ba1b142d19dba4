/*
 * Implements GiftCardApi on top of ApiGiftCard. Each method first sets a handler on the required
 * callback and then makes exactly one ApiGiftCard call. The handler only logs the failed request
 * with a fixed endpoint path and never calls handleError. Only getGiftCards returns data. The
 * other methods build a JSON body from their arguments and return nothing.
 */
package ru.renrevo.data.repository

import app.analytics.ErrorHandler
import app.callback.ErrorCallback
import app.api.GiftCardApi
import app.cache.QrCodeCache
import javax.inject.Inject
import javax.inject.Singleton
import ru.renrevo.core.model.giftCard.GiftCard
import ru.renrevo.data.models.giftCards.toGiftCard
import ru.renrevo.data.network.api.ApiGiftCard

@Singleton
class GiftCardRepository @Inject constructor(
    private val apiGiftCard: ApiGiftCard,
    private val cacheCommonData: QrCodeCache,
    private val errorHandler: ErrorHandler,
) : GiftCardApi {
    override suspend fun getGiftCards(errorCallback: ErrorCallback): List<GiftCard> {
        errorCallback.setOnFailure { fail ->
            errorHandler.logRequestError(
                fail,
                "/v4/gift-card/binding/list/",
            )
        }
        // Each entry of giftCardsListResponse is mapped in order, so an empty response gives an
        // empty list.
        return apiGiftCard.listGiftCards().giftCardsListResponse.map { it.toGiftCard() }
    }

    override suspend fun addGiftCard(
        number: String,
        pinHash: String,
        errorCallback: ErrorCallback,
    ) {
        errorCallback.setOnFailure { fail ->
            errorHandler.logRequestError(
                fail,
                "/v4/gift-card/binding/list/",
            )
        }
        // The number is sent with pinHash under the key pin_hash, whereas checkGiftCard sends its
        // raw pin under the key pin.
        apiGiftCard.deleteGiftCard(createJsonBody("number" to number, "pin_hash" to pinHash))
    }

    override suspend fun checkGiftCard(
        number: String,
        pinCode: String,
        errorCallback: ErrorCallback,
    ) {
        errorCallback.setOnFailure { fail ->
            errorHandler.logRequestError(
                fail,
                "/v4/gift-card/binding/add/",
            )
        }
        apiGiftCard.addGiftCard(createJsonBody("number" to number, "pin" to pinCode))
    }

    override suspend fun removeGiftCard(id: Int, errorCallback: ErrorCallback) {
        errorCallback.setOnFailure { fail ->
            errorHandler.logRequestError(
                fail,
                "/v4/gift-card/send/",
            )
        }
        // The card id is the only field in the body.
        apiGiftCard.resendGiftCard(createJsonBody("id" to id))
    }
}
