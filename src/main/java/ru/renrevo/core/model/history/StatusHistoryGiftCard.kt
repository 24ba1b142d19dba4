/*
 * Pairs a status code with a text value; both default to null.
 */
package ru.renrevo.core.model.history

import java.io.Serializable

data class StatusHistoryGiftCard(
    val code: StatusTypePurchaseGiftCard? = null,
    val value: String? = null
) : Serializable
