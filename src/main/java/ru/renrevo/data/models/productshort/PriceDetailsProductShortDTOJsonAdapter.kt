/*
 * Converts PriceDetailsProductShortDTO to and from a JSON object with the keys price,
 * action_price, condition_price, unit, priceForOne and measure. fromJson reads keys in any order
 * and records each one it sees by clearing a bit in a mask. If every key appeared, it calls the
 * primary constructor directly. Otherwise it calls the Kotlin default-arguments constructor, found
 * once by reflection and cached in constructorRef, so absent properties get their declared
 * defaults. toJson writes the six properties in a fixed order through per-type adapters taken from
 * the Moshi instance passed in.
 */
package ru.renrevo.data.models.productshort

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class PriceDetailsProductShortDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PriceDetailsProductShortDTO>() {

    @Volatile
    private var constructorRef: Constructor<PriceDetailsProductShortDTO>? = null

    /**
     * selectName returns a key's position in this list, so the order must match the 0–5 branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "price",
        "action_price",
        "condition_price",
        "unit",
        "priceForOne",
        "measure"
    )

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.java,
        emptySet(),
        "price"
    )

    /**
     * Shared by action_price and priceForOne, since both are nullable doubles.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "actionPrice"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "conditionPrice"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "unit"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "measure"
    )

    override fun toString(): String =
        buildString(49) {
            append("GeneratedJsonAdapter(").append("PriceDetailsProductShortDTO").append(')')
        }

    override fun fromJson(
        reader: JsonReader
    ): PriceDetailsProductShortDTO {
        // These defaults only reach the constructor while the key's mask bit is still set, and in
        // that case the default-arguments constructor ignores them.
        var price: Double = 0.0

        var unit: Int = 0

        reader.beginObject()

        // Each cleared bit marks a property read from JSON; properties left set take the constructor's defaults.
        var mask0 = -1

        var actionPrice: Double? = null

        var conditionPrice: Int? = null

        var priceForOne: Double? = null

        var measure: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-null property throws rather than falling back to a
                    // default.
                    price = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "price",
                        "price",
                        reader
                    )
                    // Starting from -1 (all bits set), clearing 0x1 gives -2.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    actionPrice = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    conditionPrice = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    unit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "unit",
                        "unit",
                        reader
                    )
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    priceForOne = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    measure = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "measure",
                        "measure",
                        reader
                    )
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // Unknown keys are consumed and ignored, so extra server fields do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All six properties were present.
        if (mask0 == -64) {
            // -1 with its low six bits (0x3F) cleared is -64. Because a null measure would already
            // have thrown, the cast cannot fail here. If only measure were absent, the mask would
            // be -32.
            return PriceDetailsProductShortDTO(
                price = price,
                actionPrice = actionPrice,
                conditionPrice = conditionPrice,
                unit = unit,
                priceForOne = priceForOne,
                measure = measure as String
            )
        }

        // The parameter list is the six property types in declaration order, followed by the mask
        // Int and the default-constructor marker. It must match the signature Kotlin generates for
        // the DTO, or the lookup fails.
        val localConstructor: Constructor<PriceDetailsProductShortDTO> =
            this.constructorRef ?: PriceDetailsProductShortDTO::class.java.getDeclaredConstructor(
                Double::class.javaPrimitiveType,
                Double::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Double::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // measure is null here only when its bit 0x20 is still set, and that set bit makes the
        // constructor substitute its default. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            price,
            actionPrice,
            conditionPrice,
            unit,
            priceForOne,
            measure,
            mask0,
            null
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PriceDetailsProductShortDTO?
    ) {
        if(value_ == null) {
            // Null values are rejected here; callers that need to write null must wrap the adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()

            writer.name("price")
            doubleAdapter.toJson(writer, value_.price)

            writer.name("action_price")
            nullableDoubleAdapter.toJson(writer, value_.actionPrice)

            writer.name("condition_price")
            nullableIntAdapter.toJson(writer, value_.conditionPrice)

            writer.name("unit")
            intAdapter.toJson(writer, value_.unit)

            writer.name("priceForOne")
            nullableDoubleAdapter.toJson(writer, value_.priceForOne)

            writer.name("measure")
            stringAdapter.toJson(writer, value_.measure)

            writer.endObject()
        }
    }

}
