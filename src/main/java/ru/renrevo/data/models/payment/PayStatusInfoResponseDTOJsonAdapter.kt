/*
 * Converts PayStatusInfoResponseDTO to and from a JSON object whose single required key,
 * payStatusInfo, is passed to the PayStatusInfoDTO adapter from the Moshi instance. Unknown keys
 * are skipped. A null value or a missing key makes fromJson throw instead of building an object.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PayStatusInfoResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<PayStatusInfoResponseDTO>() {

    private val options: JsonReader.Options = JsonReader.Options.of("payStatusInfo")
    private val payStatusInfoDTOAdapter: JsonAdapter<PayStatusInfoDTO> = moshi.adapter(
        PayStatusInfoDTO::class.java, emptySet(), "payStatusInfo"
    )

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PayStatusInfoResponseDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): PayStatusInfoResponseDTO {
        var payStatusInfo: PayStatusInfoDTO? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here through Util.unexpectedNull; if the
                    // key appears more than once, the last value wins.
                    payStatusInfo = payStatusInfoDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "payStatusInfo", "payStatusInfo", reader
                    )
                }
                -1 -> {
                    // An unrecognized name gives selectName -1, so both the name and its value are
                    // consumed to keep the loop aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // This is null only when the key never appeared, so the error reports a missing property
        // rather than a null one.
        return PayStatusInfoResponseDTO(
            payStatusInfo = payStatusInfo ?: throw Util.missingProperty("payStatusInfo", "payStatusInfo", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PayStatusInfoResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("payStatusInfo")
        payStatusInfoDTOAdapter.toJson(writer, value_.payStatusInfo)
        writer.endObject()
    }
}
