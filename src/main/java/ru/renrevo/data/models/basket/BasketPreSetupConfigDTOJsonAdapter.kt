/*
 * Converts BasketPreSetupConfigDTO to and from a JSON object with Moshi, using one nested adapter
 * per property type. fromJson matches each key against a fixed option list and decodes its value.
 * It also clears one bit of an int mask for each key it sees and skips unknown keys. Once the
 * object closes, the mask decides between the plain constructor and a reflective one that fills in
 * defaults; the reflective one is looked up once and then cached. toJson writes the five
 * properties back in a fixed order.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDate

class BasketPreSetupConfigDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BasketPreSetupConfigDTO>() {
    @Volatile
    private var constructorRef: Constructor<BasketPreSetupConfigDTO>? = null

    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("isDelivery", "orderDate", "shopId", "slotNum", "successText")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isDelivery")

    private val nullableLocalDateAdapter: JsonAdapter<LocalDate?> =
        moshi.adapter(LocalDate::class.java, emptySet(), "orderDate")

    /**
     * Used for both shopId and slotNum, since both are Int?.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "shopId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "successText")

    override fun toString(): String = "GeneratedJsonAdapter(BasketPreSetupConfigDTO)"

    override fun fromJson(reader: JsonReader): BasketPreSetupConfigDTO {
        var isDelivery: Boolean? = null
        var orderDate: LocalDate? = null
        var shopId: Int? = null
        var slotNum: Int? = null
        var successText: String? = null
        // A cleared bit marks a property that was present in the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isDelivery = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    orderDate = nullableLocalDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    shopId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    slotNum = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    successText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // selectName does not consume a name it fails to match, so the name is skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All five properties were present, so no defaults are needed.
        if (mask0 == -32) {
            // -32 is -1 with its low five bits cleared, meaning every key appeared, even if some
            // carried a JSON null.
            return BasketPreSetupConfigDTO(
                isDelivery = isDelivery,
                orderDate = orderDate,
                shopId = shopId,
                slotNum = slotNum,
                successText = successText
            )
        }

        // Otherwise use the synthetic constructor that applies defaults for absent properties.
        val localConstructor: Constructor<BasketPreSetupConfigDTO> = this.constructorRef
            ?: BasketPreSetupConfigDTO::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                LocalDate::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask tells the constructor which arguments to replace with defaults. If only shopId
        // and slotNum are missing, the mask ends at -20, with bits 0x4 and 0x8 still set, so those
        // two take their declared defaults. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            isDelivery,
            orderDate,
            shopId,
            slotNum,
            successText,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: BasketPreSetupConfigDTO?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        // All five names are written on every call. Whether null values reach the output depends
        // on the writer's serializeNulls setting.
        writer.beginObject()

        writer.name("isDelivery")
        nullableBooleanAdapter.toJson(writer, value_.isDelivery)

        writer.name("orderDate")
        nullableLocalDateAdapter.toJson(writer, value_.orderDate)

        writer.name("shopId")
        nullableIntAdapter.toJson(writer, value_.shopId)

        writer.name("slotNum")
        nullableIntAdapter.toJson(writer, value_.slotNum)

        writer.name("successText")
        nullableStringAdapter.toJson(writer, value_.successText)

        writer.endObject()
    }
}
