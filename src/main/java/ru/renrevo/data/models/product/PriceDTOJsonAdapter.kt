/*
 * Reads and writes PriceDTO as a JSON object through Moshi, handing each field to a per-type
 * adapter built once in the constructor. fromJson collects the six fields into locals and rejects
 * a null or absent inputType or display. It then builds the object directly when priceMrcText was
 * present, or otherwise through the Kotlin defaults constructor, found by reflection and cached in
 * constructorRef. toJson writes the same six JSON keys in a fixed order.
 */
package ru.renrevo.data.models.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class PriceDTOJsonAdapter(moshi: Moshi) : JsonAdapter<PriceDTO>() {
    /**
     * The index of each name here is what selectName returns, so this order must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avgWeight",
        "weightFor", "inputType", "display", "lu4Add", "priceMrcText")

    /**
     * The boxed Double type lets this adapter accept and return null; the last argument names the
     * field in error messages.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "avgWeight")

    /**
     * Shared by weightFor and priceMrcText, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "weightFor")

    private val inputTypeDTOAdapter: JsonAdapter<InputTypeDTO> = moshi.adapter(InputTypeDTO::class.java,
        emptySet(), "inputType")

    private val priceDetailsDTOAdapter: JsonAdapter<PriceDetailsDTO> = moshi.adapter(PriceDetailsDTO::class.java,
        emptySet(), "displayPrice")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "beamKglAdd")

    @Volatile
    private var constructorRef: Constructor<PriceDTO>? = null

    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("PriceDTO").append(')')
        }

    override fun fromJson(reader: JsonReader): PriceDTO {
        var avgWeight: Double? = null
        var weightFor: String? = null
        var inputType: InputTypeDTO? = null
        var displayPrice: PriceDetailsDTO? = null
        var beamKglAdd: Int? = null
        var priceMrcText: String? = null
        // Each set bit marks a defaulted parameter that was not read, and only bit 5
        // (priceMrcText) is used; starting at -1 means none has been read yet.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> avgWeight = nullableDoubleAdapter.fromJson(reader)
                1 -> weightFor = nullableStringAdapter.fromJson(reader)
                2 -> {
                    inputType = inputTypeDTOAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, while a key that never appears is
                    // caught after the loop.
                    if (inputType == null) {
                                        throw Util.unexpectedNull("inputType",
                            "inputType", reader)
                    }
                }
                3 -> {
                    displayPrice = priceDetailsDTOAdapter.fromJson(reader)
                    if (displayPrice == null) {
                                        throw
                                                Util.unexpectedNull("displayPrice", "display",reader)
                    }
                }
                4 -> beamKglAdd = nullableIntAdapter.fromJson(reader)
                5 -> {
                    priceMrcText = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 5 records that the key was present, even when its value was
                    // null.
                    mask0 = mask0 and (1 shl 5).inv()
                }
            }
        }
        reader.endObject()
        // Every parameter with a default value was read, so the primary constructor can be used
        if (mask0 == (1 shl 5).inv()) {
                    if (inputType == null) {
                        throw Util.missingProperty("inputType", "inputType",reader)
                    }
                    if (displayPrice == null) {
                throw Util.missingProperty("displayPrice", "display", reader)
                    }
                    return PriceDTO(
                avgWeight = avgWeight, weightFor = weightFor, inputType = inputType,
                displayPrice = displayPrice, beamKglAdd = beamKglAdd, priceMrcText = priceMrcText)
        } else {
                    // The signature is the six fields plus the int mask and the marker parameter
                    // that Kotlin adds to constructors with default arguments.
                    val localConstructor: Constructor<PriceDTO> = this.constructorRef
                        ?: PriceDTO::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                                    String::class.java, InputTypeDTO::class.java,
                                    PriceDetailsDTO::class.java, Int::class.javaObjectType,
                                    String::class.java, Int::class.javaPrimitiveType,
                                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
                    // The mask with bit 5 still set tells that constructor to use priceMrcText's
                    // default value; the final null fills the marker slot.
                    return localConstructor.newInstance(avgWeight, weightFor,
                        inputType ?: throw Util.missingProperty("inputType", "inputType", reader),
                        displayPrice ?: throw Util.missingProperty("displayPrice", "display", reader),
                        beamKglAdd, priceMrcText, mask0, null)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: PriceDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys use the JSON names, so "display" and "lu4Add" are written for displayPrice and
        // beamKglAdd, matching what fromJson reads.
        writer.beginObject()
        writer.name("avgWeight")
        nullableDoubleAdapter.toJson(writer, value_.avgWeight)

        writer.name("weightFor")
        nullableStringAdapter.toJson(writer, value_.weightFor)

        writer.name("inputType")
        inputTypeDTOAdapter.toJson(writer, value_.inputType)

        writer.name("display")
        priceDetailsDTOAdapter.toJson(writer, value_.displayPrice)

        writer.name("lu4Add")
        nullableIntAdapter.toJson(writer, value_.beamKglAdd)

        writer.name("priceMrcText")
        nullableStringAdapter.toJson(writer, value_.priceMrcText)

        writer.endObject()
    }
}
