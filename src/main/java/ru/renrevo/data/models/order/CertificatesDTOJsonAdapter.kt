/*
 * Reads and writes a CertificatesDTO as a JSON object with five keys, all of them nullable.
 * fromJson records which keys were present in a bit mask. When all five appear, it calls the
 * primary constructor. Otherwise it finds the Kotlin defaults constructor by reflection once,
 * caches it in constructorRef, and passes it the mask so that absent properties take their
 * declared defaults. toJson always writes the same five names in a fixed order.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CertificatesDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CertificatesDTO>() {
    /**
     * The key order sets the indices that selectName returns, so it must match the branches in
     * fromJson: number is 0 and selected is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("number", "displayNumber",
            "type", "amount", "selected")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "number")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "type")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "selected")

    /**
     * Holds the cached defaults constructor. It is volatile so that a lookup made by one thread is
     * seen by others; concurrent first calls at worst each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CertificatesDTO>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CertificatesDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): CertificatesDTO {
        reader.beginObject()
        var _number: String? = null
        var _displayNumber: String? = null
        var _type: Int? = null
        var _amount: Double? = null
        var _selected: Boolean? = null
        // Each property read clears its bit; the rest are filled in by the defaults constructor.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _number = nullableStringAdapter.fromJson(reader)
                    // A JSON null still clears the bit, so an explicit null reaches the
                    // constructor instead of the default value.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    _displayNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    _type = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    _amount = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    _selected = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so parsing goes on.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing five bits from -1 gives 0xFFFFFFE0, which means every key was seen. If only
        // number and amount are present, the mask is 0xFFFFFFF6, so the reflective path runs.
        if (mask0 == 0xFFFFFFE0.toInt()) {
            return CertificatesDTO(_number, _displayNumber, _type, _amount, _selected)
        } else {
            val localConstructor: Constructor<CertificatesDTO>? = constructorRef
            // The synthetic constructor takes the five values, then the mask as a primitive int,
            // then a trailing marker that is passed as null.
            return (localConstructor ?: CertificatesDTO::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaObjectType, Double::class.javaObjectType,
                    Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }).newInstance(_number, _displayNumber, _type, _amount, _selected, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CertificatesDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        nullableStringAdapter.toJson(writer, value_.number)
        writer.name("displayNumber")
        nullableStringAdapter.toJson(writer, value_.displayNumber)
        writer.name("type")
        nullableIntAdapter.toJson(writer, value_.type)
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)
        writer.name("selected")
        nullableBooleanAdapter.toJson(writer, value_.selected)
        writer.endObject()
    }
}
