/*
 * Moshi @FromJson hook that decodes a history entry, using its type string to choose the adapter
 * for its nested object. The entry is read as a map, and its type is compared with each
 * HistoryTypeDTO serializeName. The matching adapter turns the "object" value into a cheque,
 * transaction or gift-card DTO, which is wrapped in HistoryItemContainerDTO.
 */
package ru.renrevo.data.network.deserializer

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import ru.renrevo.data.models.history.ChequeMasterDTO
import ru.renrevo.data.models.history.HistoryGiftCardDTO
import ru.renrevo.data.models.history.HistoryItemContainerDTO
import ru.renrevo.data.models.history.HistoryTypeDTO
import ru.renrevo.data.models.history.TransactionDTO

class HistoryItemDeserializer {

    @FromJson
    @Suppress("UNCHECKED_CAST")
    fun fromJson(
            json: JsonReader,
            chequeAdapter: JsonAdapter<ChequeMasterDTO>,
            transactionAdapter: JsonAdapter<TransactionDTO>,
            giftCardAdapter: JsonAdapter<HistoryGiftCardDTO>
    ): HistoryItemContainerDTO? {
        val obj = json.readJsonValue() as Map<String, Any?>
        // An unknown or missing type yields null rather than an error. A null object for a known
        // type throws NullPointerException through !!.
        return when {
            obj["type"] == HistoryTypeDTO.CHEQUE.serializeName -> HistoryItemContainerDTO(HistoryTypeDTO.CHEQUE, chequeAdapter.fromJsonValue(obj["object"])!!)
            obj["type"] == HistoryTypeDTO.TRANSACTION.serializeName -> HistoryItemContainerDTO(HistoryTypeDTO.TRANSACTION, transactionAdapter.fromJsonValue(obj["object"])!!)
            obj["type"] == HistoryTypeDTO.GIFTCARD.serializeName -> HistoryItemContainerDTO(HistoryTypeDTO.GIFTCARD, giftCardAdapter.fromJsonValue(obj["object"])!!)
            else -> null
        }
    }

    @ToJson
    fun toJson(item: HistoryItemContainerDTO): String {
        return ""
    }
}
