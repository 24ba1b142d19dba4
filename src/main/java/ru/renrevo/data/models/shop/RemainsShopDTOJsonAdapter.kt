/*
 * Reads a JSON object into a RemainsShopDTO and writes one back with Moshi, sharing one nested
 * adapter among all fields of the same type. fromJson walks the object once, matching each key
 * against options, keeping the value in a local and clearing that field's bit in a presence mask.
 * If all fields were seen, it calls the primary constructor directly. Otherwise a cached
 * reflective constructor that takes the mask fills the missing fields with their declared
 * defaults. The JSON key basketItems maps to the items property when reading and when writing.
 */
package ru.renrevo.data.models.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class RemainsShopDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemainsShopDTO>() {
    /**
     * Set by the first fromJson call that needs defaults and reused afterwards. Concurrent calls
     * may each look it up; the last write wins, and all writes hold the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<RemainsShopDTO>? = null

    /**
     * A name's position here is the index selectName returns. That index picks the when branch,
     * and index n clears bit 1 shl n, so this list, the branches and the bits must be changed
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "number", "address",
        "pickupTimeEnd", "deliveryCost", "inBasket", "inShop", "lat", "lon", "basketItems")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "number")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "lat")

    /**
     * Built for List<ProductRemainsDTO> and fed from the basketItems key.
     */
    private val nullableListOfProductRemainsDTOAdapter: JsonAdapter<List<ProductRemainsDTO>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ProductRemainsDTO::class.java), emptySet(), "items")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("RemainsShopDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): RemainsShopDTO {
        var id: String? = null
        var number: Int? = null
        var address: String? = null
        var pickupTimeEnd: String? = null
        var deliveryCost: String? = null
        var inBasket: Int? = null
        var inShop: Int? = null
        var lat: Double? = null
        var lon: Double? = null
        var items: List<ProductRemainsDTO>? = null
        // Each cleared bit marks a field present in the JSON; set bits get the constructor's defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys come back as -1 and are skipped along with their values. A repeated key
            // overwrites the earlier value. An explicit null still clears the bit, so that
            // property keeps null instead of its default.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    number = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    pickupTimeEnd = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    deliveryCost = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    inBasket = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    inShop = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    lat = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    lon = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    items = nullableListOfProductRemainsDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFC00 is -1 with the low ten bits cleared, meaning all ten keys appeared. Example:
        // only id and lat present leaves mask0 = 0xFFFFFF7E (bits 0 and 7 cleared), so the else
        // branch runs.
        return if (mask0 == 0xFFFFFC00.toInt()) {
            RemainsShopDTO(
                id,
                number,
                address,
                pickupTimeEnd,
                deliveryCost,
                inBasket,
                inShop,
                lat,
                lon,
                items
            )
        } else {
            // Looks up the constructor Kotlin adds for default parameter values: the ten
            // properties in declaration order, then the Int mask whose set bits select defaults,
            // then a marker passed as null below.
            val localConstructor: Constructor<RemainsShopDTO> = this.constructorRef ?:
            RemainsShopDTO::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                Int::class.javaObjectType, Int::class.javaObjectType,
                Double::class.javaObjectType, Double::class.javaObjectType,
                List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                id,
                number,
                address,
                pickupTimeEnd,
                deliveryCost,
                inBasket,
                inShop,
                lat,
                lon,
                items, mask0, null
            )
        }
    }

    /**
     * A null value throws instead of producing JSON null, so callers that may pass null must use
     * nullSafe(). Null properties are written as null, or dropped with their key when the writer's
     * serializeNulls is off.
     */
    override fun toJson(writer: JsonWriter, value_: RemainsShopDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("number")
        nullableIntAdapter.toJson(writer, value_.number)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.name("pickupTimeEnd")
        nullableStringAdapter.toJson(writer, value_.pickupTimeEnd)
        writer.name("deliveryCost")
        nullableStringAdapter.toJson(writer, value_.deliveryCost)
        writer.name("inBasket")
        nullableIntAdapter.toJson(writer, value_.inBasket)
        writer.name("inShop")
        nullableIntAdapter.toJson(writer, value_.inShop)
        writer.name("lat")
        nullableDoubleAdapter.toJson(writer, value_.lat)
        writer.name("lon")
        nullableDoubleAdapter.toJson(writer, value_.lon)
        // The items property goes out under basketItems, the same key fromJson reads it from.
        writer.name("basketItems")
        nullableListOfProductRemainsDTOAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
