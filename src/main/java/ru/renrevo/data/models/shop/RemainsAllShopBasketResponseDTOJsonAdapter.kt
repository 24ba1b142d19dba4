/*
 * Reads and writes RemainsAllShopBasketResponseDTO as a JSON object with one shops key, handing
 * the list itself to a Moshi list adapter. fromJson records in a bit mask whether shops was
 * present, then builds the object directly or through the Kotlin defaults constructor, so an
 * absent key gets its declared default.
 */
package ru.renrevo.data.models.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RemainsAllShopBasketResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemainsAllShopBasketResponseDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("shops")

    private val nullableListOfRemainsShopDTOAdapter:
            JsonAdapter<List<RemainsShopDTO>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                RemainsShopDTO::class.java), emptySet(), "shops")

    @Volatile
    private var constructorRef: Constructor<RemainsAllShopBasketResponseDTO>? = null

    /**
     * Capacity 53 is the exact output length: 21 characters of prefix, 31 of class name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("RemainsAllShopBasketResponseDTO")
                .append(')')
    }

    override fun fromJson(reader: JsonReader): RemainsAllShopBasketResponseDTO {
        var shops: List<RemainsShopDTO>? = null
        // All bits set means every defaulted parameter is absent; bit 0 stands for shops and is
        // cleared once the key is read, even when its value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    shops = nullableListOfRemainsShopDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means shops was present, so the plain constructor is used and an explicit JSON null
        // stays null.
        if (mask0 == -2) {
            return RemainsAllShopBasketResponseDTO(
                shops = shops
            )
        } else {
            // Absent shops leaves the mask at -1, so the synthetic constructor sees bit 0 set and
            // substitutes emptyList(); the reflective lookup is cached in constructorRef for later
            // calls.
            val localConstructor: Constructor<RemainsAllShopBasketResponseDTO> =
                this.constructorRef ?:
            RemainsAllShopBasketResponseDTO::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                shops,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RemainsAllShopBasketResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shops")
        nullableListOfRemainsShopDTOAdapter.toJson(writer, value_.shops)
        writer.endObject()
    }
}
