/*
 * Models the screen states of order feedback as a closed set, so a when over FeedbackState can
 * cover every case without an else branch. RateOrder and Preview carry order identity and content,
 * while the loading, error and success states keep only number and date.
 */
package ru.renrevo.orders.feedback

import java.time.LocalDate
import ru.renrevo.core.model.order.RateOptions

sealed class FeedbackState {
    data class RateOrder(
        val orderId: String?,
        val number: String?,
        val orderDate: LocalDate?,
        val optionsRate: RateOptions?,
        val rateButtonStateIsLoading: Boolean = false,
        val comment: String = "",
    ) : FeedbackState()

    data class Preview(
        val orderId: String?,
        val number: String?,
        val orderDate: LocalDate?,
        val productPictures: List<String>?,
        val canRateLater: Boolean,
    ) : FeedbackState()

    data class LoadingWithRate(
        val number: String?,
        val orderDate: LocalDate?,
    ) : FeedbackState()

    data class ErrorSendRate(
        val number: String?,
        val orderDate: LocalDate?,
    ) : FeedbackState()

    data class ErrorGetRateOptions(
        val number: String?,
        val orderDate: LocalDate?,
    ) : FeedbackState()

    /**
     * haveAnotherOrdersForRate is non-null, unlike the order fields.
     */
    data class SuccessRate(
        val number: String?,
        val orderDate: LocalDate?,
        val haveAnotherOrdersForRate:Boolean
    ) : FeedbackState()
}
