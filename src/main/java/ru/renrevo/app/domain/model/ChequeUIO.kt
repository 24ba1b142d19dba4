/*
 * Describes one cheque for the UI: number, order, date, region, sums, shop, discount, transactions
 * and whether its order can be repeated.
 */
package ru.renrevo.app.domain.model

import app.adapter.DiffItem
import java.util.Date
import ru.renrevo.core.model.cheque.ChequeShop
import ru.renrevo.core.model.cheque.Transaction

data class ChequeUIO(
    val id: String,
    val number: String,
    val offlineOrder: String,
    val date: Date,
    val region: Int,
    val sum: Double,
    val sumPrice: Double,
    val shop: ChequeShop,
    val kglAdd: Double,
    val discount: Double,
    val transaction: MutableList<Transaction>,
    val canRepeatOrder: Boolean,
) : DiffItem {
    /**
     * Unlike ChequeMasterUIO, the tag here is the bare id with no prefix.
     */
    override fun uniqueTag(): String = id
}
