package app.spay

import spay.sdk.domain.model.response.OrderScreenDataResponse

/**
 * Извлекает список карт из [OrderScreenDataResponse], если тот не null.
 */
class ParameterWarning {
    /**
     * A null response gives null instead of throwing.
     */
    suspend operator fun invoke(response: OrderScreenDataResponse?) =
        response?.listOfCardsResponseBody
}
