/*
 * Converts StatusHistoryGiftCardDTO to and from a JSON object with two nullable string fields,
 * "code" and "value". fromJson accepts the names in any order and skips unknown ones. It records
 * which fields appeared in a bit mask. If both appeared, it calls the constructor directly;
 * otherwise it calls the defaults constructor, found by reflection and cached. toJson writes both
 * names in a fixed order.
 */
package ru.renrevo.data.models.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StatusHistoryGiftCardDTOJsonAdapter(moshi: Moshi) : JsonAdapter<StatusHistoryGiftCardDTO>() {
    /**
     * The index of each name is what selectName returns: 0 for "code" and 1 for "value".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "value")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "code")

    @Volatile
    private var constructorRef: Constructor<StatusHistoryGiftCardDTO>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("StatusHistoryGiftCardDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): StatusHistoryGiftCardDTO {
        var code: String? = null
        var value: String? = null
        // All bits start set; a cleared bit means the field was read from JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    // A repeated "code" key overwrites the earlier value and leaves the mask as it
                    // is.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If both keys are present, the mask is -4 (0xfffffffc). If only "code" is present, the
        // mask stays -2, so this test fails and "value" takes its default.
        if (mask0 == 0xfffffffc.toInt()) {
            return StatusHistoryGiftCardDTO(
                code = code,
                value = value,
            )
        } else {
            // The parameters are both strings, the int mask and the marker type. A concurrent
            // first call may also look the constructor up, and the last one to finish stores it.
            val localConstructor: Constructor<StatusHistoryGiftCardDTO> = this.constructorRef ?:
                StatusHistoryGiftCardDTO::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(
                code,
                value,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: StatusHistoryGiftCardDTO?): Unit {
        // A null DTO cannot be written; the caller must use nullSafe() for that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
