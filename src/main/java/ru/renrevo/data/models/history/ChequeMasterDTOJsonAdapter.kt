/*
 * Converts between JSON objects and ChequeMasterDTO using Moshi's streaming reader and writer. The
 * constructor looks up one delegate adapter per property type, and fromJson and toJson pass each
 * property through its delegate. Two JSON keys differ from the property names: "tt" holds shop and
 * "checks" holds cheques. Both directions use the same keys, so written output reads back. Every
 * property is required and non-null, and reading fails on an explicit null or an absent key.
 */
package ru.renrevo.data.models.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

class ChequeMasterDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChequeMasterDTO>() {

    /**
     * selectName returns a matched key's position in this list, so this order fixes the branch
     * numbers in fromJson; reordering keys without renumbering branches would put values into the
     * wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "offlineOrder",
        "canRepeatOrder",
        "tt",
        "date",
        "summaryPrice",
        "summary",
        "summaryKgl",
        "checks"
    )

    /**
     * Delegates are resolved once, at construction, so a type the Moshi instance cannot supply
     * fails when this adapter is built rather than on the first parse; the last argument only
     * labels error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "offlineOrder")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "canRepeatOrder")
    private val shopLocationChequeDTOAdapter: JsonAdapter<ShopLocationChequeDTO> =
        moshi.adapter(ShopLocationChequeDTO::class.java, emptySet(), "shop")
    private val dateAdapter: JsonAdapter<Date> =
        moshi.adapter(Date::class.java, emptySet(), "date")
    /**
     * This one double delegate serves summaryPrice, summary and summaryKgl alike.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "summaryPrice")
    private val listOfChequeDTOAdapter: JsonAdapter<List<ChequeDTO>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ChequeDTO::class.java),
            emptySet(), "cheques"
        )

    /**
     * Capacity 37 is the exact length of the result: 21 characters for the prefix, 15 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        val sb = StringBuilder(37)
        sb.append("GeneratedJsonAdapter(").append("ChequeMasterDTO").append(')')
        return sb.toString()
    }

    override fun fromJson(
        reader: JsonReader
    ): ChequeMasterDTO {
        // Each property starts as null, so after the loop a null marks a key that never appeared.
        var offlineOrder: String? = null
        var canRepeatOrder: Boolean? = null
        var shop: ShopLocationChequeDTO? = null
        var date: Date? = null
        var summaryPrice: Double? = null
        var summary: Double? = null
        var summaryKgl: Double? = null
        var cheques: List<ChequeDTO>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Branch 2 stores key "tt" into shop and branch 7 stores "checks" into cheques; a
            // repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    offlineOrder = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here through unexpectedNull, which names
                    // both the property and the JSON key; this is a different error from the
                    // missing-key one raised after the loop.
                    if (offlineOrder == null) {
                        throw Util.unexpectedNull(
                            "offlineOrder",
                            "offlineOrder",
                            reader
                        )
                    }
                }
                1 -> {
                    canRepeatOrder = booleanAdapter.fromJson(reader)
                    if (canRepeatOrder == null) {
                        throw Util.unexpectedNull(
                            "canRepeatOrder",
                            "canRepeatOrder",
                            reader
                        )
                    }
                }
                2 -> {
                    shop = shopLocationChequeDTOAdapter.fromJson(reader)
                    if (shop == null) {
                        throw Util.unexpectedNull("shop", "tt", reader)
                    }
                }
                3 -> {
                    date = dateAdapter.fromJson(reader)
                    if (date == null) {
                        throw Util.unexpectedNull("date", "date", reader)
                    }
                }
                4 -> {
                    summaryPrice = doubleAdapter.fromJson(reader)
                    if (summaryPrice == null) {
                        throw Util.unexpectedNull(
                            "summaryPrice",
                            "summaryPrice",
                            reader
                        )
                    }
                }
                5 -> {
                    summary = doubleAdapter.fromJson(reader)
                    if (summary == null) {
                        throw Util.unexpectedNull("summary", "summary", reader)
                    }
                }
                6 -> {
                    summaryKgl = doubleAdapter.fromJson(reader)
                    if (summaryKgl == null) {
                        throw Util.unexpectedNull(
                            "summaryKgl",
                            "summaryKgl",
                            reader
                        )
                    }
                }
                7 -> {
                    cheques = listOfChequeDTOAdapter.fromJson(reader)
                    if (cheques == null) {
                        throw Util.unexpectedNull("cheques", "checks", reader)
                    }
                }
                -1 -> {
                    // Unknown keys are skipped, name then value, so extra fields do not break
                    // parsing and the reader ends up at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A property still null here was never present; for example, an object holding only
        // "offlineOrder" fails at canRepeatOrder with missingProperty.
        if (offlineOrder == null) {
            throw Util.missingProperty("offlineOrder", "offlineOrder", reader)
        }
        if (canRepeatOrder == null) {
            throw Util.missingProperty("canRepeatOrder", "canRepeatOrder", reader)
        }
        if (shop == null) {
            throw Util.missingProperty("shop", "tt", reader)
        }
        if (date == null) {
            throw Util.missingProperty("date", "date", reader)
        }
        if (summaryPrice == null) {
            throw Util.missingProperty("summaryPrice", "summaryPrice", reader)
        }
        if (summary == null) {
            throw Util.missingProperty("summary", "summary", reader)
        }
        if (summaryKgl == null) {
            throw Util.missingProperty("summaryKgl", "summaryKgl", reader)
        }
        if (cheques == null) {
            throw Util.missingProperty("cheques", "checks", reader)
        }

        // Arguments are positional, so their order must match ChequeMasterDTO's constructor.
        return ChequeMasterDTO(
            offlineOrder,
            canRepeatOrder,
            shop,
            date,
            summaryPrice,
            summary,
            summaryKgl,
            cheques
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ChequeMasterDTO?
    ) {
        // Null values are refused here; to write JSON null, callers wrap this adapter with
        // nullSafe(), which handles null without calling this method.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable" +
                        " values."
            )
        }
        // Keys are written in the options order, with "tt" and "checks" standing for shop and
        // cheques, so fromJson can read the output back.
        writer.beginObject()
        writer.name("offlineOrder")
        stringAdapter.toJson(writer, value_.offlineOrder)
        writer.name("canRepeatOrder")
        booleanAdapter.toJson(writer, value_.canRepeatOrder)
        writer.name("tt")
        shopLocationChequeDTOAdapter.toJson(writer, value_.shop)
        writer.name("date")
        dateAdapter.toJson(writer, value_.date)
        writer.name("summaryPrice")
        doubleAdapter.toJson(writer, value_.summaryPrice)
        writer.name("summary")
        doubleAdapter.toJson(writer, value_.summary)
        writer.name("summaryKgl")
        doubleAdapter.toJson(writer, value_.summaryKgl)
        writer.name("checks")
        listOfChequeDTOAdapter.toJson(writer, value_.cheques)
        writer.endObject()
    }
}
