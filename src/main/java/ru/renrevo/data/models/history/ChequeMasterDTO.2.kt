package ru.renrevo.data.models.history

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.core.model.history.Cheque
import ru.renrevo.core.model.history.ChequeMaster
import java.util.Date

/**
 * "tt" and "checks" are renamed to shop and cheques. Since no property is nullable or defaulted,
 * each of these keys must be present and non-null in the JSON.
 */
@JsonClass(generateAdapter = true)
data class ChequeMasterDTO(
    @Json(name = "offlineOrder") val offlineOrder: String,
    @Json(name = "canRepeatOrder") val canRepeatOrder: Boolean,
    @Json(name = "tt") val shop: ShopLocationChequeDTO,
    @Json(name = "date") val date: Date,
    @Json(name = "summaryPrice") val summaryPrice: Double,
    @Json(name = "summary") val summary: Double,
    @Json(name = "summaryKgl") val summaryKgl: Double,
    @Json(name = "checks") val cheques: List<ChequeDTO>
)

/**
 * ChequeMaster takes its arguments by position, so this order must follow its constructor. Each
 * cheque and its transactions are converted one by one, and an empty "checks" list gives an empty
 * list.
 */
fun ChequeMasterDTO.toChequeMaster() = ChequeMaster(
    offlineOrder,
    canRepeatOrder,
    shop.toShopLocationCheque(),
    date,
    summaryPrice,
    summary,
    summaryKgl,
    cheques.map { chequeDTO ->
        Cheque(
            chequeDTO.id,
            chequeDTO.number,
            chequeDTO.offlineOrder,
            chequeDTO.date,
            chequeDTO.region,
            chequeDTO.sum,
            chequeDTO.sumPrice,
            chequeDTO.shop.toChequeShop(),
            chequeDTO.kglAdd,
            chequeDTO.discount,
            chequeDTO.transaction.map { transactionDTO ->
                transactionDTO.toTransaction()
            },
            chequeDTO.canRepeatOrder
        )
    }
)
