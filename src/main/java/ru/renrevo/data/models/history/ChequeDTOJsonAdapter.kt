/*
 * Converts ChequeDTO to and from a JSON object with twelve keys, using one Moshi sub-adapter per
 * value type, each looked up once in the constructor. fromJson reads the keys in any order into
 * nullable locals. It rejects an explicit JSON null for any known key as soon as it reads it, and
 * it skips unknown keys. After the object closes, it rejects any key that never appeared. toJson
 * writes the same twelve keys in a fixed order, and the names in options must stay in step with
 * the index branches in fromJson, because selectName reports a key by its position in that list.
 */
package ru.renrevo.data.models.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

class ChequeDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChequeDTO>() {
    /**
     * A key's position in this list is the number selectName returns: "sum" is 5 and
     * "transactions" is 10. Inserting a name shifts every later branch in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "number", "offlineOrder", "date", "region",
            "sum", "sumPrice", "shop", "kglAdd", "discount", "transactions", "canRepeatOrder")

    /**
     * Shared by id, number and offlineOrder in both directions; the third argument only labels the
     * lookup and is not the key that is read or written.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val dateAdapter: JsonAdapter<Date> =
        moshi.adapter(Date::class.java, emptySet(), "date")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "region")

    /**
     * One adapter serves sum, sumPrice, kglAdd and discount.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "sum")

    private val chequeShopDTOAdapter: JsonAdapter<ChequeShopDTO> =
        moshi.adapter(ChequeShopDTO::class.java, emptySet(), "shop")

    /**
     * Built as a parameterized type because a class literal cannot carry the element type. The
     * list arrives under the JSON key "transactions" but is passed to the ChequeDTO parameter
     * named transaction.
     */
    private val listOfTransactionDTOAdapter: JsonAdapter<List<TransactionDTO>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                TransactionDTO::class.java
            ),
            emptySet(),
            "transaction"
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "canRepeatOrder")

    /**
     * The capacity of 31 is exactly the length of the result "GeneratedJsonAdapter(ChequeDTO)".
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ChequeDTO").append(')')
    }

    /**
     * Each local stays null until its key is seen. A repeated key overwrites the earlier value, so
     * the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): ChequeDTO {
        var id: String? = null
        var number: String? = null
        var offlineOrder: String? = null
        var date: Date? = null
        var region: Int? = null
        var sum: Double? = null
        var sumPrice: Double? = null
        var shop: ChequeShopDTO? = null
        var kglAdd: Double? = null
        var discount: Double? = null
        var transactions: List<TransactionDTO>? = null
        var canRepeatOrder: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present with an explicit null fails here at once instead of
                    // being treated as missing.
                    id = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    number = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("number", "number", reader)
                }
                2 -> {
                    offlineOrder = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("offlineOrder", "offlineOrder", reader)
                }
                3 -> {
                    date = dateAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("date", "date", reader)
                }
                4 -> {
                    region = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("region", "region", reader)
                }
                5 -> {
                    sum = doubleAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("sum", "sum", reader)
                }
                6 -> {
                    sumPrice = doubleAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("sumPrice", "sumPrice", reader)
                }
                7 -> {
                    shop = chequeShopDTOAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("shop", "shop", reader)
                }
                8 -> {
                    kglAdd = doubleAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("kglAdd", "kglAdd", reader)
                }
                9 -> {
                    discount = doubleAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("discount", "discount", reader)
                }
                10 -> {
                    transactions = listOfTransactionDTOAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("transaction", "transactions", reader)
                }
                11 -> {
                    canRepeatOrder = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("canRepeatOrder", "canRepeatOrder", reader)
                }
                -1 -> {
                    // Both the name and the value of an unknown key are consumed, so the reader
                    // stays aligned on the next key instead of failing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing keys are checked only after the whole object is consumed, so the error names the
        // first absent field in constructor order, starting from id.
        reader.endObject()
        return ChequeDTO(
            id = id ?: throw Util.missingProperty("id",
                "id", reader),
            number = number ?: throw Util.missingProperty("number",
                "number", reader),
            offlineOrder = offlineOrder ?: throw Util.missingProperty("offlineOrder",
                "offlineOrder", reader),
            date = date ?: throw Util.missingProperty("date",
                "date", reader),
            region = region ?: throw Util.missingProperty("region",
                "region", reader),
            sum = sum ?: throw Util.missingProperty("sum",
                "sum", reader),
            sumPrice = sumPrice ?: throw Util.missingProperty("sumPrice",
                "sumPrice", reader),
            shop = shop ?: throw Util.missingProperty("shop",
                "shop", reader),
            kglAdd = kglAdd ?: throw Util.missingProperty("kglAdd",
                "kglAdd", reader),
            discount = discount ?: throw Util.missingProperty("discount",
                "discount", reader),
            transaction = transactions ?: throw Util.missingProperty("transaction",
                "transactions", reader),
            canRepeatOrder = canRepeatOrder ?: throw Util.missingProperty("canRepeatOrder",
                "canRepeatOrder", reader)
        )
    }

    /**
     * Null is refused because this adapter always writes a whole object; wrapping it with
     * nullSafe() makes it emit a JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: ChequeDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, in the same order as options, and each sub-adapter decides how its
        // value, such as the Date, is encoded.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("number")
        stringAdapter.toJson(writer, value_.number)
        writer.name("offlineOrder")
        stringAdapter.toJson(writer, value_.offlineOrder)
        writer.name("date")
        dateAdapter.toJson(writer, value_.date)
        writer.name("region")
        intAdapter.toJson(writer, value_.region)
        writer.name("sum")
        doubleAdapter.toJson(writer, value_.sum)
        writer.name("sumPrice")
        doubleAdapter.toJson(writer, value_.sumPrice)
        writer.name("shop")
        chequeShopDTOAdapter.toJson(writer, value_.shop)
        writer.name("kglAdd")
        doubleAdapter.toJson(writer, value_.kglAdd)
        writer.name("discount")
        doubleAdapter.toJson(writer, value_.discount)
        writer.name("transactions")
        listOfTransactionDTOAdapter.toJson(writer, value_.transaction)
        writer.name("canRepeatOrder")
        booleanAdapter.toJson(writer, value_.canRepeatOrder)
        writer.endObject()
    }
}
