/*
 * Reads and writes FeedbackStatusDTO JSON with Moshi's streaming API. While reading, it records in
 * a bitmask which of the three keys appeared. If all three appeared, the primary constructor is
 * called directly. Otherwise the Kotlin synthetic defaults constructor is called by reflection
 * with that mask, so absent fields take their declared defaults. That constructor is looked up
 * once and cached in a volatile field shared across calls.
 */
package ru.renrevo.data.models.order


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeedbackStatusDTOJsonAdapter
    (moshi: Moshi) : JsonAdapter<FeedbackStatusDTO>() {
    // Defaults constructor, looked up on first use
    @Volatile
    private var constructorRef: Constructor<FeedbackStatusDTO>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("status", "description", "canCancel")
    // The boxed Integer type is used so the adapter matches the nullable field rather than
    // primitive int.
    private val nullableIntAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType, emptySet(), "status")
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "description")
    private val nullableBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaObjectType, emptySet(), "canCancel")

    override fun toString(): String = "GeneratedJsonAdapter(FeedbackStatusDTO)"

    override fun fromJson(reader: com.squareup.moshi.JsonReader): FeedbackStatusDTO {

        // All bits start set, and each key that is read clears its own bit: status clears bit 0,
        // description clears bit 1 and canCancel clears bit 2.
        var _mask0 = -1
        reader.beginObject()
        var status: Int? = null
        var description: String? = null
        var canCancel: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = nullableIntAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, because the key was
                    // present.
                    _mask0 = _mask0 and 0x1.inv()
                }
                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x2.inv()
                }
                2 -> {
                    canCancel = nullableBooleanAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x4.inv()
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This value is -1 with the low three bits cleared, meaning every key was seen. For
        // example, if only "status" appears, the mask is 0xfffffffe and the reflective path runs
        // with bits 1 and 2 set, so description and canCancel get their defaults.
        if (_mask0 == 0xfffffff8.toInt()) {
            return FeedbackStatusDTO(
                status = status,
                description = description,
                canCancel = canCancel,
            )
        } else {
            // Two threads racing on first use may each do the lookup, but both obtain the same
            // constructor signature and the later write simply replaces the earlier one.
            val localConstructor: Constructor<FeedbackStatusDTO> = this.constructorRef
                ?: FeedbackStatusDTO::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The defaults constructor takes the mask and a marker argument after the real
            // parameters; set bits select the declared default for that position.
            return localConstructor.newInstance(status, description, canCancel, _mask0, null)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: FeedbackStatusDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the read options.
        writer.beginObject()
        writer.name("status")
        nullableIntAdapter.toJson(writer, value_.status)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("canCancel")
        nullableBooleanAdapter.toJson(writer, value_.canCancel)
        writer.endObject()
    }
}
