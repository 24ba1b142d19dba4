/*
 * Converts BasketPreSetupDataDTO to and from a JSON object with Moshi, delegating the header, the
 * item list and the config to their own adapters. fromJson matches keys against a fixed option
 * list and clears one bit of an int mask per key seen, skipping unknown keys. After the object
 * closes, the mask selects either the plain constructor or a cached reflective constructor that
 * applies defaults to absent properties. toJson writes the three properties in a fixed order.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BasketPreSetupDataDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BasketPreSetupDataDTO>() {
    @Volatile
    private var constructorRef: Constructor<BasketPreSetupDataDTO>? = null

    /**
     * Each name's position is the index selectName returns, so this order must match the when
     * branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("header", "items", "basketSetup")

    private val nullableBasketPreSetupHeaderDTOAdapter: JsonAdapter<BasketPreSetupHeaderDTO?> =
        moshi.adapter(BasketPreSetupHeaderDTO::class.java, emptySet(), "header")

    /**
     * Requested as a parameterized List<BasketPreSetupItemDTO>, so Moshi supplies a list adapter
     * that decodes each element with the item adapter.
     */
    private val nullableListOfBasketPreSetupItemDTOAdapter: JsonAdapter<List<BasketPreSetupItemDTO>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, BasketPreSetupItemDTO::class.java),
            emptySet(),
            "items"
        )

    private val nullableBasketPreSetupConfigDTOAdapter: JsonAdapter<BasketPreSetupConfigDTO?> =
        moshi.adapter(BasketPreSetupConfigDTO::class.java, emptySet(), "basketSetup")

    override fun toString(): String = "GeneratedJsonAdapter(BasketPreSetupDataDTO)"

    override fun fromJson(reader: JsonReader): BasketPreSetupDataDTO {
        var header: BasketPreSetupHeaderDTO? = null
        var items: List<BasketPreSetupItemDTO>? = null
        var basketSetup: BasketPreSetupConfigDTO? = null
        // A cleared bit marks a property that was present in the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    header = nullableBasketPreSetupHeaderDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    items = nullableListOfBasketPreSetupItemDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    basketSetup = nullableBasketPreSetupConfigDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // An unmatched name is left unread by selectName, so it is skipped here along
                    // with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All three properties were present, so no defaults are needed.
        if (mask0 == -8) {
            // -8 is -1 with its low three bits cleared, meaning every key appeared, even if some
            // carried a JSON null.
            return BasketPreSetupDataDTO(
                header = header,
                items = items,
                basketSetup = basketSetup
            )
        }

        // Otherwise use the synthetic constructor that applies defaults for absent properties.
        val localConstructor: Constructor<BasketPreSetupDataDTO> = this.constructorRef
            ?: BasketPreSetupDataDTO::class.java.getDeclaredConstructor(
                BasketPreSetupHeaderDTO::class.java,
                List::class.java,
                BasketPreSetupConfigDTO::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // If only items is missing, the mask ends at -6, with bit 0x2 still set, so the
        // constructor uses the default for items. The null fills the marker parameter.
        return localConstructor.newInstance(header, items, basketSetup, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: BasketPreSetupDataDTO?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        // Every property name is written even when its value is null. The writer's serializeNulls
        // setting decides whether null entries appear.
        writer.beginObject()
        writer.name("header")
        nullableBasketPreSetupHeaderDTOAdapter.toJson(writer, value_.header)

        writer.name("items")
        nullableListOfBasketPreSetupItemDTOAdapter.toJson(writer, value_.items)

        writer.name("basketSetup")
        nullableBasketPreSetupConfigDTOAdapter.toJson(writer, value_.basketSetup)

        writer.endObject()
    }
}
