/*
 * Converts PriceProductShortDTO to and from JSON, passing the nested display object to the Moshi
 * adapter for PriceDetailsProductShortDTO. fromJson accepts keys in any order and skips unknown
 * ones. It leaves avgWeight and weightFor null when they are absent, and it throws when display is
 * absent or null. None of the properties has a default value, so unlike the details adapter it
 * needs no bitmask and no reflective constructor.
 */
package ru.renrevo.data.models.productshort

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PriceProductShortDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PriceProductShortDTO>() {

    /**
     * Each key's position here is the index that selectName returns in the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "avgWeight",
        "weightFor",
        "display"
    )

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "avgWeight"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, 
        emptySet(),
        "weightFor"
    )

    /**
     * Obtained from Moshi, which resolves the nested type's adapter; "displayPrice" is the name
     * passed for error reporting.
     */
    private val priceDetailsProductShortDTOAdapter: JsonAdapter<PriceDetailsProductShortDTO> =
        moshi.adapter(
            PriceDetailsProductShortDTO::class.java,
            emptySet(),
            "displayPrice"
        )

    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(").append("PriceProductShortDTO").append(')')
        }

    override fun fromJson(
        reader: JsonReader
    ): PriceProductShortDTO {
        reader.beginObject()

        var avgWeight: Double? = null

        var weightFor: String? = null

        var displayPrice: PriceDetailsProductShortDTO? = null
        // The flag records whether the key was seen. A JSON null has already thrown by this point,
        // so the flag is true exactly when displayPrice holds a value.
        var isDisplayPriceSet = false

        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> avgWeight = nullableDoubleAdapter.fromJson(reader)
                1 -> weightFor = nullableStringAdapter.fromJson(reader)
                2 -> {
                    // A null value throws unexpectedNull, naming both the Kotlin property and the
                    // JSON key.
                    displayPrice = priceDetailsProductShortDTOAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "displayPrice",
                            "display",
                            reader
                        )
                    isDisplayPriceSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return PriceProductShortDTO(
            avgWeight = avgWeight,
            weightFor = weightFor,
            displayPrice = if(isDisplayPriceSet) {
                displayPrice as PriceDetailsProductShortDTO
            } else {
                // For input such as {"avgWeight":1.5}, this throws missingProperty for display.
                throw Util.missingProperty(
                    "displayPrice",
                    "display",
                    reader
                )
            }
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PriceProductShortDTO?
    ) {
        if(value_ == null) {
            // As with the details adapter, null must be handled with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()

            writer.name("avgWeight")
            nullableDoubleAdapter.toJson(writer, value_.avgWeight)

            writer.name("weightFor")
            nullableStringAdapter.toJson(writer, value_.weightFor)

            writer.name("display")
            priceDetailsProductShortDTOAdapter.toJson(writer, value_.displayPrice)

            writer.endObject()
        }
    }


}
