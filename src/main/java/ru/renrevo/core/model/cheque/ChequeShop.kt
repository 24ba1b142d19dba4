/*
 * Shop record for a receipt; only brand is public, yet all six properties drive equality.
 */
package ru.renrevo.core.model.cheque

import java.io.Serializable
import ru.renrevo.core.model.shop.Brand

data class ChequeShop(
    private val id: String,
    private val number: String,
    private val region: Int,
    private val title: String,
    private val address: String,
    val brand: Brand
): Serializable
