/*
 * Reads and writes PayStartShortDTO as a JSON object with "checkPayments" (a boolean) and
 * "checkInterval" (an integer). No key is required: a missing key and an explicit null both leave
 * the field null. Unknown keys are skipped.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PayStartShortDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PayStartShortDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("checkPayments", "checkInterval")

    /**
     * javaObjectType asks Moshi for the boxed Boolean adapter, which accepts JSON null, instead of
     * the primitive one.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "checkPayments")

    /**
     * This is the boxed Int adapter. For example, 30 and null are accepted, but 1.5 fails because
     * it is not an integer.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "checkInterval")

    override fun toString(): String =
        "GeneratedJsonAdapter(PayStartShortDTO)"

    override fun fromJson(reader: JsonReader): PayStartShortDTO {
        var checkPayments: Boolean? = null
        var checkInterval: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key is missing, the local keeps its starting null, so a missing key and
                // an explicit null end the same way.
                0 -> checkPayments = nullableBooleanAdapter.fromJson(reader)
                1 -> checkInterval = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The interval is passed through unchecked, so 0 or a negative value reaches the model.
        return PayStartShortDTO(checkPayments = checkPayments, checkInterval = checkInterval)
    }

    override fun toJson(writer: JsonWriter, value: PayStartShortDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("checkPayments")
        // A null field goes through nullValue(). Whether its key appears in the output then
        // depends on the writer's serializeNulls setting.
        nullableBooleanAdapter.toJson(writer, value.checkPayments)
        writer.name("checkInterval")
        nullableIntAdapter.toJson(writer, value.checkInterval)
        writer.endObject()
    }
}
