/*
 * Reads and writes BasketBlocksDTO as a JSON object with nine optional keys, using a value adapter
 * taken from Moshi at construction for each one. fromJson records in a bit mask which keys
 * appeared. When all nine appear it calls the primary constructor; otherwise it calls the Kotlin
 * default-argument constructor by reflection, so missing keys take their declared defaults. toJson
 * writes the same nine keys in a fixed order.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class BasketBlocksDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BasketBlocksDTO>() {

    /**
     * The key order here fixes the indexes that selectName returns and that the when branches in
     * fromJson depend on, so reordering one without the other swaps fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "title",
            "subTitle", "topBlock", "isExpress", "available", "payload", "btn", "items")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableTopBlockDTOAdapter: JsonAdapter<TopBlockDTO?> =
            moshi.adapter(TopBlockDTO::class.java, emptySet(), "topBlock")

    /**
     * javaObjectType gives the boxed Boolean, so a JSON null can be read into isExpress and
     * available, which share this adapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isExpress")

    private val nullablePayloadDTOAdapter: JsonAdapter<PayloadDTO?> =
            moshi.adapter(PayloadDTO::class.java, emptySet(), "payload")

    private val nullableButtonBasketBlockDTOAdapter: JsonAdapter<ButtonBasketBlockDTO?> =
            moshi.adapter(ButtonBasketBlockDTO::class.java, emptySet(), "btn")

    private val nullableListOfItemDTOAdapter: JsonAdapter<List<ItemDTO>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ItemDTO::class.java), emptySet(),
            "items")

    /**
     * Holds the synthetic default-argument constructor after its first lookup; Volatile makes a
     * write from one thread visible to others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BasketBlocksDTO>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("BasketBlocksDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): BasketBlocksDTO {
        // Each cleared bit marks a field that was present in the JSON
        var localMask = -1
        reader.beginObject()
        var type: String? = null
        var title: String? = null
        var subTitle: String? = null
        var topBlock: TopBlockDTO? = null
        var isExpress: Boolean? = null
        // Stays null when the key is absent, but its mask bit then remains set and the default
        // constructor substitutes false.
        var available: Boolean? = null
        var payload: PayloadDTO? = null
        var btn: ButtonBasketBlockDTO? = null
        var items: List<ItemDTO>? = null
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped together with their values; a key repeated
            // within the object is read again, and the later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 0x1.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 0x2.inv()
                }
                2 -> {
                    subTitle = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 0x4.inv()
                }
                3 -> {
                    topBlock = nullableTopBlockDTOAdapter.fromJson(reader)
                    localMask = localMask and 0x8.inv()
                }
                4 -> {
                    isExpress = nullableBooleanAdapter.fromJson(reader)
                    localMask = localMask and 0x10.inv()
                }
                5 -> {
                    available = nullableBooleanAdapter.fromJson(reader)
                    localMask = localMask and 0x20.inv()
                }
                6 -> {
                    payload = nullablePayloadDTOAdapter.fromJson(reader)
                    localMask = localMask and 0x40.inv()
                }
                7 -> {
                    btn = nullableButtonBasketBlockDTOAdapter.fromJson(reader)
                    localMask = localMask and 0x80.inv()
                }
                8 -> {
                    items = nullableListOfItemDTOAdapter.fromJson(reader)
                    localMask = localMask and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // -512 is -1 with the low nine bits cleared, meaning every key appeared and no defaults
        // are needed. For example, JSON with only type and items leaves -1 & ~0x1 & ~0x100 = -258
        // and takes the reflective path.
        if (localMask == -512) {
            return BasketBlocksDTO(
                        type = type,
                        title = title,
                        subTitle = subTitle,
                        topBlock = topBlock,
                        isExpress = isExpress,
                        available = available,
                        payload = payload,
                        btn = btn,
                        items = items
                    )
        } else {
            // The parameters are the nine fields followed by the int mask and a
            // DefaultConstructorMarker, which is the signature Kotlin emits for a constructor with
            // default values.
            val localConstructor: Constructor<BasketBlocksDTO> = this.constructorRef ?:
            BasketBlocksDTO::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, TopBlockDTO::class.java,
                Boolean::class.javaObjectType, Boolean::class.javaObjectType, PayloadDTO::class.java,
                ButtonBasketBlockDTO::class.java, List::class.java, Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java).also {
                this.constructorRef = it
            }
            // Each set bit makes the constructor ignore the passed argument and use its default,
            // so in the -258 example available becomes false while type and items keep their
            // parsed values; the final null fills the marker slot.
            return localConstructor.newInstance(type, title, subTitle, topBlock,
                    isExpress, available, payload, btn, items, localMask, null)
        }
    }

    /**
     * Every key is written even when its value is null, and whether those nulls reach the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: BasketBlocksDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("subTitle")
        nullableStringAdapter.toJson(writer, value_.subTitle)
        writer.name("topBlock")
        nullableTopBlockDTOAdapter.toJson(writer, value_.topBlock)
        writer.name("isExpress")
        nullableBooleanAdapter.toJson(writer, value_.isExpress)
        writer.name("available")
        nullableBooleanAdapter.toJson(writer, value_.available)
        writer.name("payload")
        nullablePayloadDTOAdapter.toJson(writer, value_.payload)
        writer.name("btn")
        nullableButtonBasketBlockDTOAdapter.toJson(writer, value_.btn)
        writer.name("items")
        nullableListOfItemDTOAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
