/*
 * Holds one cheque's details as read from JSON by Moshi, with a generated adapter. Every property
 * is non-null, so each JSON key must be present and non-null. The property parentOrderId is read
 * from and written to the JSON key "offlineOrder".
 */
package ru.renrevo.data.models.cheque

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.history.TransactionDTO

@JsonClass(generateAdapter = true)
data class ChequeDetailsDTO(
    @Json(name = "shop") val shop: ShopChequeLocationDTO,
    @Json(name = "number") val number: String,
    @Json(name = "sum") val sum: Double,
    @Json(name = "sumPrice") val sumPrice: Double,
    @Json(name = "discount") val discount: Double,
    @Json(name = "kglAdd") val kglAdd: Double,
    @Json(name = "totalWeight") val totalWeight: Double,
    @Json(name = "transactions") val transactions: List<TransactionDTO>,
    @Json(name = "positions") val positions: List<ChequeDetailsProductItemDTO>,
    @Json(name = "discountDetail") val discountDetail: List<DiscountDetailsDTO>,
    @Json(name = "canRepeatOrder") val canRepeatOrder: Boolean,
    @Json(name = "offlineOrder") val parentOrderId: String
)
