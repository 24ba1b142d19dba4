/*
 * Converts ShopDetailsDTO to and from a JSON object with Moshi through three nested adapters:
 * strings for title, workTime and pickupTime, BrandDTO for type, and nullable Booleans for the
 * eight flags. fromJson records each matched key in a twelve-bit presence mask. It uses the
 * primary constructor when all keys appeared, and otherwise a cached reflective constructor that
 * fills absent fields with their declared defaults. toJson writes every property under the names
 * it reads, in the same order. The order of names in options is tied to the when branches and the
 * mask bits, so all three must change together.
 */
package ru.renrevo.data.models.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.catalog.BrandDTO

class ShopDetailsDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShopDetailsDTO>() {
    /**
     * Looked up on the first read that lacks a key, then reused. Concurrent first reads may each
     * store it, and every stored value is the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ShopDetailsDTO>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("title", "type", "hasMeat",
        "hasCcCafe", "hasMilk", "hasBread", "hasFruit", "hasCoffee", "hasCheese", "is24Delivery",
        "workTime", "pickupTime")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * type is decoded by whatever adapter Moshi supplies for BrandDTO, so the JSON shape of type
     * is set there.
     */
    private val nullableBrandDTOAdapter: JsonAdapter<BrandDTO?> = moshi.adapter(BrandDTO::class.java, emptySet(), "type")

    /**
     * Boxed Boolean, so a JSON null or an absent flag without a default stays null at this layer;
     * toShopDetails later turns null into false.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasMeat")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ShopDetailsDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): ShopDetailsDTO {
        var title: String? = null
        var type: BrandDTO? = null
        var hasMeat: Boolean? = null
        var hasCcCafe: Boolean? = null
        var hasMilk: Boolean? = null
        var hasBread: Boolean? = null
        var hasFruit: Boolean? = null
        var hasCoffee: Boolean? = null
        var hasCheese: Boolean? = null
        var is24Delivery: Boolean? = null
        var workTime: String? = null
        var pickupTime: String? = null
        // Each cleared bit marks a field present in the JSON; set bits get the constructor's defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Index n of options clears bit 1 shl n. Unknown keys (-1) are skipped with their
            // values, and a repeated key overwrites the earlier value. An explicit null still
            // counts as present, so the property default is not used for it.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    type = nullableBrandDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    hasMeat = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    hasCcCafe = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    hasMilk = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    hasBread = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    hasFruit = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    hasCoffee = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    hasCheese = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    is24Delivery = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    workTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    pickupTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFF000 is -1 with bits 0 to 11 cleared, so only an object naming all twelve keys
        // takes the direct path. Example: {"title":"A","hasMeat":null} leaves mask0 = 0xFFFFFFFA
        // (bits 0 and 2 cleared). The reflective constructor then supplies defaults for the other
        // ten fields, while hasMeat stays null.
        return if (mask0 == 0xFFFFF000.toInt()) {
            ShopDetailsDTO(
                title,
                type,
                hasMeat,
                hasCcCafe,
                hasMilk,
                hasBread,
                hasFruit,
                hasCoffee,
                hasCheese,
                is24Delivery,
                workTime,
                pickupTime
            )
        } else {
            // The parameter types must match the defaults constructor exactly: the twelve
            // properties in declaration order, the Int mask, then the marker, passed as null
            // below. If they don't match, getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor: Constructor<ShopDetailsDTO> = this.constructorRef ?:
            ShopDetailsDTO::class.java.getDeclaredConstructor(String::class.java, BrandDTO::class.java,
                Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                Boolean::class.javaObjectType, Boolean::class.javaObjectType, String::class.java,
                String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                title,
                type,
                hasMeat,
                hasCcCafe,
                hasMilk,
                hasBread,
                hasFruit,
                hasCoffee,
                hasCheese,
                is24Delivery,
                workTime,
                pickupTime, mask0, null
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null, so callers that may pass null need
     * nullSafe(). Every key is written even when its value is null; such keys are dropped only if
     * the writer's serializeNulls is off.
     */
    override fun toJson(writer: JsonWriter, value_: ShopDetailsDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("type")
        nullableBrandDTOAdapter.toJson(writer, value_.type)
        writer.name("hasMeat")
        nullableBooleanAdapter.toJson(writer, value_.hasMeat)
        writer.name("hasCcCafe")
        nullableBooleanAdapter.toJson(writer, value_.hasCcCafe)
        writer.name("hasMilk")
        nullableBooleanAdapter.toJson(writer, value_.hasMilk)
        writer.name("hasBread")
        nullableBooleanAdapter.toJson(writer, value_.hasBread)
        writer.name("hasFruit")
        nullableBooleanAdapter.toJson(writer, value_.hasFruit)
        writer.name("hasCoffee")
        nullableBooleanAdapter.toJson(writer, value_.hasCoffee)
        writer.name("hasCheese")
        nullableBooleanAdapter.toJson(writer, value_.hasCheese)
        writer.name("is24Delivery")
        nullableBooleanAdapter.toJson(writer, value_.is24Delivery)
        writer.name("workTime")
        nullableStringAdapter.toJson(writer, value_.workTime)
        writer.name("pickupTime")
        nullableStringAdapter.toJson(writer, value_.pickupTime)
        writer.endObject()
    }
}
