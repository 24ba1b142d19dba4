/*
 * Converts DataPriceDTO to and from JSON objects with Moshi, handling fourteen price-related keys.
 * fromJson matches each key to a branch by its index in options and hands the value to one of six
 * typed adapters, which are built once from the Moshi instance. While reading, it records in a
 * bitmask which defaulted properties appeared. That mask decides between calling the constructor
 * directly and calling the defaults-aware constructor by reflection, which is looked up once and
 * kept in constructorRef. toJson requires a non-null value and writes every key.
 */
package ru.renrevo.data.models.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataPriceDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DataPriceDTO>() {
    /**
     * Key order fixes the indices selectName returns, and fromJson's branches 0 to 13 rely on it,
     * so reordering or inserting a key without renumbering those branches sends values to the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("price", "actionPrice",
        "conditionPrice", "unit", "measure", "kglAdd", "kglRem", "priceForOne", "pricePer100",
        "unitPer100", "priceMrc", "priceMrcText", "lu4Add", "volume")

    /**
     * The third argument only labels the property in Moshi's error messages. This adapter serves
     * price alone, and a JSON null read through it becomes null, which fromJson rejects.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
        "price")

    /**
     * Shared by actionPrice, priceForOne, pricePer100 and priceMrc, so its label names only the
     * first of them.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "actionPrice")

    /**
     * Shared by conditionPrice, kglAdd, kglRem and lu4Add.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "conditionPrice")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "unit")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "measure")

    /**
     * Shared by unitPer100, priceMrcText and volume, all of which accept null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "unitPer100")

    /**
     * Written on the first parse that takes the reflective path. Concurrent first calls may each
     * look the constructor up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<DataPriceDTO>? = null

    /**
     * Capacity 34 is the exact length of the resulting text: 21 characters before the name, 12 for
     * the name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("DataPriceDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): DataPriceDTO {
        // price and unit start at 0.0 and 0 rather than null because a null cannot fill a
        // primitive parameter in the reflective call. When their keys are absent, the still-set
        // mask bit makes the constructor use the declared default instead.
        var price: Double? = 0.0
        var actionPrice: Double? = null
        var conditionPrice: Int? = null
        var unit: Int? = 0
        var measure: String? = null
        var kglAdd: Int? = null
        var kglRem: Int? = null
        var priceForOne: Double? = null
        var pricePer100: Double? = null
        var unitPer100: String? = null
        var priceMrc: Double? = null
        var priceMrcText: String? = null
        var lu4Add: Int? = null
        var volume: String? = null
        // Starts with all bits set. Reading a defaulted property's key clears its bit, even when
        // the value is null: bits 0 to 7 cover price through priceForOne, and bits 10 and 11 cover
        // priceMrc and priceMrcText.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unknown key, so the name and then its whole
                    // value are skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    price = doubleAdapter.fromJson(reader)
                    if (price == null) {
                        // A price that is present but null is an error carrying the JSON path,
                        // whereas a missing price falls back to its default.
                        throw Util.unexpectedNull("price", "price", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    actionPrice = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    conditionPrice = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    unit = intAdapter.fromJson(reader)
                    if (unit == null) {
                        throw Util.unexpectedNull("unit", "unit", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    measure = stringAdapter.fromJson(reader)
                    if (measure == null) {
                        throw Util.unexpectedNull("measure", "measure", reader)
                    }
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    kglAdd = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    kglRem = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    priceForOne = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    // pricePer100, unitPer100, lu4Add and volume clear no bit, so if their keys
                    // are absent they are passed as null on either path.
                    pricePer100 = nullableDoubleAdapter.fromJson(reader)
                }
                9 -> {
                    unitPer100 = nullableStringAdapter.fromJson(reader)
                }
                10 -> {
                    priceMrc = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    priceMrcText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    lu4Add = nullableIntAdapter.fromJson(reader)
                }
                13 -> {
                    volume = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // In 0xfffff300, bits 8 and 9 are set because nothing clears them, while bits 0 to 7, 10
        // and 11 are clear, so the value matches only when all ten defaulted keys were read. For
        // example, JSON without "unit" leaves bit 3 set, giving 0xfffff308, and takes the
        // reflective branch.
        if (mask0 == 0xfffff300.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return DataPriceDTO(
                price = price!!,
                actionPrice = actionPrice,
                conditionPrice = conditionPrice,
                unit = unit!!,
                measure = measure!!,
                kglAdd = kglAdd,
                kglRem = kglRem,
                priceForOne = priceForOne,
                pricePer100 = pricePer100,
                unitPer100 = unitPer100,
                priceMrc = priceMrc,
                priceMrcText = priceMrcText,
                lu4Add = lu4Add,
                volume = volume
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            DataPriceDTO::class.java.getDeclaredConstructor(Double::class.java,
                Double::class.javaObjectType, Int::class.javaObjectType, Int::class.java,
                String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                Double::class.javaObjectType, Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java, Int::class.javaObjectType,
                String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Caching avoids repeating the lookup. Its parameter list (the fourteen
                    // property types, Int for the mask, then the marker class) has to track
                    // DataPriceDTO's constructor, or the lookup fails at runtime.
                    this.constructorRef = it
                }
            // mask0 is passed as is. Each bit still set makes the constructor discard the matching
            // argument, such as price's 0.0 or a null measure, and apply the default.
            return localConstructor.newInstance(
                price,
                actionPrice,
                conditionPrice,
                unit,
                measure,
                kglAdd,
                kglRem,
                priceForOne,
                pricePer100,
                unitPer100,
                priceMrc,
                priceMrcText,
                lu4Add,
                volume,
                mask0,
                /*DefaultConstructorMarker*/null
            )
        }
    }

    /**
     * Writes every property under its JSON key in declaration order. Null fields reach the writer
     * as nulls, so whether those keys appear depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: DataPriceDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("price")
        doubleAdapter.toJson(writer, value_.price)
        writer.name("actionPrice")
        nullableDoubleAdapter.toJson(writer, value_.actionPrice)
        writer.name("conditionPrice")
        nullableIntAdapter.toJson(writer, value_.conditionPrice)
        writer.name("unit")
        intAdapter.toJson(writer, value_.unit)
        writer.name("measure")
        stringAdapter.toJson(writer, value_.measure)
        writer.name("kglAdd")
        nullableIntAdapter.toJson(writer, value_.kglAdd)
        writer.name("kglRem")
        nullableIntAdapter.toJson(writer, value_.kglRem)
        writer.name("priceForOne")
        nullableDoubleAdapter.toJson(writer, value_.priceForOne)
        writer.name("pricePer100")
        nullableDoubleAdapter.toJson(writer, value_.pricePer100)
        writer.name("unitPer100")
        nullableStringAdapter.toJson(writer, value_.unitPer100)
        writer.name("priceMrc")
        nullableDoubleAdapter.toJson(writer, value_.priceMrc)
        writer.name("priceMrcText")
        nullableStringAdapter.toJson(writer, value_.priceMrcText)
        writer.name("lu4Add")
        nullableIntAdapter.toJson(writer, value_.lu4Add)
        writer.name("volume")
        nullableStringAdapter.toJson(writer, value_.volume)
        writer.endObject()
    }
}
