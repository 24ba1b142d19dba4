/*
 * Lists, adds, removes and checks gift cards as suspend calls, each taking a required
 * ErrorCallback.
 */
package app.api

import app.callback.ErrorCallback


import ru.renrevo.core.model.giftCard.GiftCard

interface GiftCardApi {
    suspend fun getGiftCards(errorCallback: ErrorCallback): List<GiftCard>
    /**
     * Takes a pinHash, whereas checkGiftCard takes a pinCode.
     */
    suspend fun addGiftCard(number: String, pinHash: String, errorCallback: ErrorCallback)
    suspend fun removeGiftCard(id: Int, errorCallback: ErrorCallback)
    suspend fun checkGiftCard(number: String, pinCode: String, errorCallback: ErrorCallback)
}
