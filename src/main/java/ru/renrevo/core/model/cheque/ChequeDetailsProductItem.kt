/*
 * One receipt position tying a ChequeDetailsProduct to quantity and price values; action is
 * nullable, and the private fields still count in equality.
 */
package ru.renrevo.core.model.cheque

import java.io.Serializable

data class ChequeDetailsProductItem(
    private val id: String,
    val quantity: Double,
    private val quantityExt: Int,
    val summary: Double,
    val summaryPrice: Double,
    val productPrice: Double,
    private val productDiscountPrice: Double,
    private val discount: Double,
    val product: ChequeDetailsProduct,
    val action: String?
): Serializable
