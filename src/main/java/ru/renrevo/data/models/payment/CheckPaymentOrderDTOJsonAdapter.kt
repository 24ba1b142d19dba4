/*
 * Converts between JSON objects and CheckPaymentOrderDTO with Moshi, and reading requires all
 * three fields to be present and non-null. fromJson walks the object once and keeps each value in
 * a local nullable slot. It builds the DTO only after the whole object has been consumed. toJson
 * writes the same three keys in a fixed order through the same delegate adapters.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CheckPaymentOrderDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CheckPaymentOrderDTO>() {

    /**
     * The order of these names fixes the indices that selectName returns below, so reordering or
     * adding a name means changing the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "orderPaidStatus",
        "orderCheckDelay",
        "orderWaitPaid",
    )

    /**
     * Shared by orderPaidStatus and orderWaitPaid; the last argument only labels the adapter in
     * error messages.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "orderPaidStatus",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "orderCheckDelay",
    )

    override fun fromJson(
        reader: JsonReader,
    ): CheckPaymentOrderDTO {
        var orderPaidStatus: Boolean? = null
        var orderCheckDelay: Long? = null
        var orderWaitPaid: Boolean? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // An unknown key yields -1 and is skipped along with its value, so in
            // {"extra":1,"orderPaidStatus":true,...} the "extra" entry is ignored; a JSON null for
            // a known key throws at once instead of being stored.
            when (reader.selectName(options)) {
                0 -> orderPaidStatus = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("orderPaidStatus", "orderPaidStatus", reader)

                1 -> orderCheckDelay = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("orderCheckDelay", "orderCheckDelay", reader)

                2 -> orderWaitPaid =
                    booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("orderWaitPaid", "orderWaitPaid", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absence is checked only here, after endObject: a missing key fails with missingProperty,
        // while an explicit null has already failed earlier with unexpectedNull.
        return CheckPaymentOrderDTO(
            orderPaidStatus = orderPaidStatus ?: throw Util.missingProperty(
                "orderPaidStatus",
                "orderPaidStatus",
                reader,
            ),
            orderCheckDelay = orderCheckDelay ?: throw Util.missingProperty(
                "orderCheckDelay",
                "orderCheckDelay",
                reader,
            ),
            orderWaitPaid = orderWaitPaid ?: throw Util.missingProperty(
                "orderWaitPaid",
                "orderWaitPaid",
                reader,
            ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CheckPaymentOrderDTO?,
    ) {
        // A null DTO is refused, so callers that must write null need the nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderPaidStatus")
        booleanAdapter.toJson(writer, value_.orderPaidStatus)
        writer.name("orderCheckDelay")
        longAdapter.toJson(writer, value_.orderCheckDelay)
        writer.name("orderWaitPaid")
        booleanAdapter.toJson(writer, value_.orderWaitPaid)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CheckPaymentOrderDTO)"
}
