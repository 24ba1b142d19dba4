/*
 * Moshi adapter that reads and writes ShopRemainsAllBasketResponseDTO as a JSON object with one
 * key, "shops", and hands the list itself to a Moshi adapter for List<RemainsShopDTO>. While
 * reading, fromJson uses a bit mask to record whether "shops" appeared. If it did, the normal
 * constructor is called; if not, the synthetic defaults constructor is called, so the property's
 * default takes effect. That constructor is looked up by reflection once and then cached.
 */
package ru.renrevo.data.models.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ShopRemainsAllBasketResponseDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<ShopRemainsAllBasketResponseDTO>() {

    /**
     * Volatile so that a constructor cached by one thread is seen by others; at worst two threads
     * each look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ShopRemainsAllBasketResponseDTO>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of("shops")

    private val nullableListOfRemainsShopDTOAdapter: JsonAdapter<List<RemainsShopDTO>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, RemainsShopDTO::class.java), emptySet(), "shops")

    override fun toString(): String =
        buildString(53) {
            append("GeneratedJsonAdapter(").append("ShopRemainsAllBasketResponseDTO").append(')')
        }

    override fun fromJson(reader: JsonReader): ShopRemainsAllBasketResponseDTO {
        var shops: List<RemainsShopDTO>? = null

        reader.beginObject()
        // Every bit starts set, and bit 0 is cleared once "shops" is read. An object containing
        // "shops" therefore ends at 0xfffffffe, while one without it stays -1.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null gives a null list and still clears the bit, so the
                    // emptyList default is not applied.
                    shops = nullableListOfRemainsShopDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffe.toInt()) {
            ShopRemainsAllBasketResponseDTO(
                shops = shops
            )
        } else {
            // The synthetic defaults constructor fills in every property missing from the JSON
            val localConstructor: Constructor<ShopRemainsAllBasketResponseDTO> = this.constructorRef
                ?: ShopRemainsAllBasketResponseDTO::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                shops,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ShopRemainsAllBasketResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shops")
        nullableListOfRemainsShopDTOAdapter.toJson(writer, value_.shops)
        writer.endObject()
    }
}
