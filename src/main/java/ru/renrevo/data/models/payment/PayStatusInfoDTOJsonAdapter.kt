/*
 * Reads and writes a PayStatusInfoDTO as a JSON object with the optional Boolean keys
 * checkPayments and isPaySuccess, both handled by one nullable Boolean adapter taken from the
 * Moshi instance. fromJson records in a bit mask which keys actually appeared. When both appeared
 * it calls the two-argument constructor directly; otherwise it looks up, caches and calls the
 * constructor that takes the mask, so absent properties keep their Kotlin defaults. toJson always
 * writes both keys, even when a value is null.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PayStatusInfoDTOJsonAdapter(moshi: Moshi) : JsonAdapter<PayStatusInfoDTO>() {

    /**
     * The order of these names matters: selectName returns 0 for checkPayments and 1 for
     * isPaySuccess, and the branches in fromJson rely on those numbers.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("checkPayments", "isPaySuccess")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(), "checkPayments"
        )

    /**
     * Holds the reflective constructor, which is filled on the first read that misses a key and
     * reused afterwards; Volatile makes the cached value visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<PayStatusInfoDTO>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PayStatusInfoDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): PayStatusInfoDTO {
        var checkPayments: Boolean? = null
        var isPaySuccess: Boolean? = null
        // All bits start set, and reading a key clears its bit, so a bit that is still set means
        // that property was absent. An explicit JSON null still clears the bit, so null replaces
        // the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    checkPayments = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    isPaySuccess = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"checkPayments":true} turns mask0 from -1 into 0xfffffffe, which is not
        // 0xfffffffc, so the mask constructor runs and isPaySuccess takes its default.
        return if (mask0 == 0xfffffffc.toInt()) {
            PayStatusInfoDTO(
                checkPayments = checkPayments,
                isPaySuccess = isPaySuccess
            )
        } else {
            val localConstructor: Constructor<PayStatusInfoDTO>? = this.constructorRef
            val constructor: Constructor<PayStatusInfoDTO> = localConstructor ?:
            PayStatusInfoDTO::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            constructor.newInstance(checkPayments, isPaySuccess, mask0, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PayStatusInfoDTO?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " + ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("checkPayments")
        nullableBooleanAdapter.toJson(writer, value_.checkPayments)
        writer.name("isPaySuccess")
        nullableBooleanAdapter.toJson(writer, value_.isPaySuccess)
        writer.endObject()
    }
}
