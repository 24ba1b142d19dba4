/*
 * One titled discount amount, listed privately inside ChequeDetails.discountDetail.
 */
package ru.renrevo.core.model.cheque

import java.io.Serializable

data class DiscountDetails(
    val title: String,
    val value: Double
): Serializable
