/*
 * Holds one cheque as an immutable Serializable record whose fields are all non-null, so every
 * value, including the shop and transactions, must be given at construction.
 */
package ru.renrevo.core.model.history

import java.io.Serializable
import java.util.Date
import ru.renrevo.core.model.cheque.ChequeShop
import ru.renrevo.core.model.cheque.Transaction

/**
 * As a data class, equality, hashCode and copy() take every field into account, including the date
 * and the whole transaction list.
 */
data class Cheque(val id: String,
                       val number: String,
                        val offlineOrder:String,
                  val date: Date,
                  val region: Int,
                  val sum: Double,
                  val sumPrice:Double,
                  val shop: ChequeShop,
                  val kglAdd:Double,
                  val discount:Double,
                  val transaction: List<Transaction>,
                  val canRepeatOrder:Boolean): Serializable
