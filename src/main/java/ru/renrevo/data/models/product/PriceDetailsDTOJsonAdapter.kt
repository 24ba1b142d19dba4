/*
 * Reads and writes PriceDetailsDTO as a JSON object through Moshi. fromJson walks the object's
 * keys and matches each against a fixed name table. It decodes each value with one of six shared
 * type adapters and, for most properties, clears a bit in an int mask. When every tracked bit is
 * cleared it calls the constructor directly; otherwise it calls Kotlin's synthetic defaults
 * constructor by reflection, cached in a volatile field. toJson writes all fourteen keys in a
 * fixed order.
 */
package ru.renrevo.data.models.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PriceDetailsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<PriceDetailsDTO>() {

    @Volatile
    private var constructorRef: Constructor<PriceDetailsDTO>? = null

    /**
     * Each name's position is the index selectName returns, which the when in fromJson relies on,
     * so reordering or renaming an entry needs matching changes there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "price",
        "action_price",
        "condition_price",
        "unit",
        "averageWeight",
        "volume",
        "pricePer100",
        "unitPer100",
        "measure",
        "kglAdd",
        "kglRem",
        "priceForOne",
        "priceMrc",
        "remains",
    )

    /**
     * Each adapter is shared by every property of its type, so actionPrice and remains both use
     * nullableDoubleAdapter; the last argument only labels it.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "price")
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "actionPrice")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "conditionPrice")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "unit")
    /**
     * Same String type as stringAdapter; only the null check at its use site makes measure
     * non-null while volume and unitPer100 may be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "volume")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "measure")

    override fun toString(): String = "GeneratedJsonAdapter(PriceDetailsDTO)"

    override fun fromJson(reader: JsonReader): PriceDetailsDTO {
        // For tracked properties these are placeholders: an absent key leaves its bit set and the
        // defaults constructor substitutes the declared default. averageWeight, volume,
        // pricePer100 and unitPer100 keep null when absent.
        var price = 0.0
        var actionPrice: Double? = null
        var conditionPrice: Int? = null
        var unit = 0
        var averageWeight: Double? = null
        var volume: String? = null
        var pricePer100: Double? = null
        var unitPer100: String? = null
        var measure = ""
        var kglAdd: Int? = null
        var kglRem: Int? = null
        var priceForOne: Double? = null
        var priceMrc: Double? = null
        var remains: Double? = null
        // A cleared bit marks a property with a default value that was present in the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for price throws through Util.unexpectedNull instead
                    // of leaving 0.0.
                    price = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    actionPrice = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    conditionPrice = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    unit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit", reader)
                    mask = mask and 0x8.inv()
                }
                // These four never clear bits 0x10 to 0x80, so those bits stay set on both paths,
                // and the constant below expects them set.
                4 -> averageWeight = nullableDoubleAdapter.fromJson(reader)
                5 -> volume = nullableStringAdapter.fromJson(reader)
                6 -> pricePer100 = nullableDoubleAdapter.fromJson(reader)
                7 -> unitPer100 = nullableStringAdapter.fromJson(reader)
                8 -> {
                    measure = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("measure", "measure", reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    kglAdd = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    kglRem = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    priceForOne = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    priceMrc = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    remains = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields do not fail the
                    // parse; a repeated known key overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All properties with defaults were present: call the primary constructor directly.
        if (mask == -16144) {
            // Reached when bits 0x1 to 0x8 and 0x100 to 0x2000 are all cleared: -1 minus 0x3F0F
            // (16143) is -16144. If remains is missing, bit 0x2000 stays set, mask is -7952 and
            // the reflective path runs.
            return PriceDetailsDTO(
                price = price,
                actionPrice = actionPrice,
                conditionPrice = conditionPrice,
                unit = unit,
                averageWeight = averageWeight,
                volume = volume,
                pricePer100 = pricePer100,
                unitPer100 = unitPer100,
                measure = measure,
                kglAdd = kglAdd,
                kglRem = kglRem,
                priceForOne = priceForOne,
                priceMrc = priceMrc,
                remains = remains,
            )
        }

        // Otherwise let the synthetic defaults constructor fill in the missing values.
        val localConstructor: Constructor<PriceDetailsDTO> = this.constructorRef
            ?: PriceDetailsDTO::class.java.getDeclaredConstructor(
                Double::class.javaPrimitiveType,
                Double::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Double::class.javaObjectType,
                String::class.java,
                Double::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Arguments follow the lookup above: the 14 values, then mask, whose set bits tell the
        // synthetic constructor which parameters take their defaults, then null for the
        // DefaultConstructorMarker slot.
        return localConstructor.newInstance(
            price,
            actionPrice,
            conditionPrice,
            unit,
            averageWeight,
            volume,
            pricePer100,
            unitPer100,
            measure,
            kglAdd,
            kglRem,
            priceForOne,
            priceMrc,
            remains,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: PriceDetailsDTO?) {
        // A null value throws rather than writing JSON null; wrapping the adapter with nullSafe()
        // is how null is allowed.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Keys use the same spelling as options, so output read back by fromJson maps every key.
        writer.name("price")
        doubleAdapter.toJson(writer, value.price)
        writer.name("action_price")
        nullableDoubleAdapter.toJson(writer, value.actionPrice)
        writer.name("condition_price")
        nullableIntAdapter.toJson(writer, value.conditionPrice)
        writer.name("unit")
        intAdapter.toJson(writer, value.unit)
        writer.name("averageWeight")
        nullableDoubleAdapter.toJson(writer, value.averageWeight)
        writer.name("volume")
        nullableStringAdapter.toJson(writer, value.volume)
        writer.name("pricePer100")
        nullableDoubleAdapter.toJson(writer, value.pricePer100)
        writer.name("unitPer100")
        nullableStringAdapter.toJson(writer, value.unitPer100)
        writer.name("measure")
        stringAdapter.toJson(writer, value.measure)
        writer.name("kglAdd")
        nullableIntAdapter.toJson(writer, value.kglAdd)
        writer.name("kglRem")
        nullableIntAdapter.toJson(writer, value.kglRem)
        writer.name("priceForOne")
        nullableDoubleAdapter.toJson(writer, value.priceForOne)
        writer.name("priceMrc")
        nullableDoubleAdapter.toJson(writer, value.priceMrc)
        writer.name("remains")
        nullableDoubleAdapter.toJson(writer, value.remains)
        writer.endObject()
    }
}
