/*
 * Converts BasketWidgetDTO objects to and from JSON objects with Moshi. fromJson reads the object
 * key by key, matching names against options, keeping each value in a local and clearing that
 * key's bit in a mask. When every key was seen it calls the plain constructor; otherwise it calls
 * a defaults constructor, found by reflection, that fills the missing properties with their
 * declared defaults. toJson writes all seventeen properties in a fixed order. The two value
 * adapters and the cached constructor are the only state shared between calls.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only during construction, to look up the Int and String adapters.
 */
class BasketWidgetDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BasketWidgetDTO>() {
    /**
     * The position of each name here is the index that selectName returns, so this order must
     * match the branch numbers and mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type",
            "title", "titleColor", "subTitle", "subTitleColor", "image", "bgColor",
            "label", "labelColor", "labelIcon", "button", "buttonBgColor",
            "buttonTextColor", "productAddIcon", "productId", "action")

    /**
     * Uses the boxed Integer type so that a JSON null can be read as a null id or type.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "id")

    /**
     * One adapter serves all fifteen String properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")

    /**
     * Holds the defaults constructor after its first lookup. If two threads hit the lookup at the
     * same moment, each may fetch it and the last write stays.
     */
    @Volatile
    private var constructorRef: Constructor<BasketWidgetDTO>? = null

    /**
     * The capacity of 37 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 15 for the class name and 1 for ")".
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("BasketWidgetDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): BasketWidgetDTO {
        var id: Int? = null
        var type: Int? = null
        var title: String? = null
        var titleColor: String? = null
        var subTitle: String? = null
        var subTitleColor: String? = null
        var image: String? = null
        var bgColor: String? = null
        var label: String? = null
        var labelColor: String? = null
        var labelIcon: String? = null
        var button: String? = null
        var buttonBgColor: String? = null
        var buttonTextColor: String? = null
        var productAddIcon: String? = null
        var productId: String? = null
        var action: String? = null
        // Starts with all 32 bits set. A bit that is still set at the end marks a property whose
        // constructor default should be used.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one. A present key
            // clears its bit even when its value is JSON null.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask = mask and (0x1.inv())
                }
                1 -> {
                    type = nullableIntAdapter.fromJson(reader)
                    mask = mask and (0x2.inv())
                }
                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x4.inv())
                }
                3 -> {
                    titleColor = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x8.inv())
                }
                4 -> {
                    subTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x10.inv())
                }
                5 -> {
                    subTitleColor = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x20.inv())
                }
                6 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x40.inv())
                }
                7 -> {
                    bgColor = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x80.inv())
                }
                8 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x100.inv())
                }
                9 -> {
                    labelColor = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x200.inv())
                }
                10 -> {
                    labelIcon = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x400.inv())
                }
                11 -> {
                    button = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x800.inv())
                }
                12 -> {
                    buttonBgColor = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x1000.inv())
                }
                13 -> {
                    buttonTextColor = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x2000.inv())
                }
                14 -> {
                    productAddIcon = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x4000.inv())
                }
                15 -> {
                    productId = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x8000.inv())
                }
                16 -> {
                    action = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x10000.inv())
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra server fields
                    // do not cause a failure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This equals the starting mask with its low 17 bits cleared, which means every key was
        // present. For example, JSON with only "id" and "title" leaves the mask at 0xFFFFFFFA, so
        // this branch is not taken.
        if (mask == 0xFFFE0000.toInt()) {
            return BasketWidgetDTO(
                id = id,
                type = type,
                title = title,
                titleColor = titleColor,
                subTitle = subTitle,
                subTitleColor = subTitleColor,
                image = image,
                bgColor = bgColor,
                label = label,
                labelColor = labelColor,
                labelIcon = labelIcon,
                button = button,
                buttonBgColor = buttonBgColor,
                buttonTextColor = buttonTextColor,
                productAddIcon = productAddIcon,
                productId = productId,
                action = action
            )
        } else {
            // The signature is the 17 properties followed by an int bitmask and a marker
            // parameter. This matches the constructor Kotlin emits for classes with default
            // arguments.
            val localConstructor = constructorRef ?: BasketWidgetDTO::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
                constructorRef = it
            }
            // For each bit that is still set, the constructor ignores the value passed and uses
            // the property's default. The trailing null fills the marker parameter.
            return localConstructor.newInstance(id, type, title, titleColor, subTitle, subTitleColor, image, bgColor, label, labelColor, labelIcon, button, buttonBgColor, buttonTextColor, productAddIcon, productId, action, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: BasketWidgetDTO?) {
        // Null objects are rejected here. A caller that needs nulls must wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its value is null. The writer's serializeNulls setting
        // decides whether those null entries appear in the output.
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("type")
        nullableIntAdapter.toJson(writer, value.type)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("titleColor")
        nullableStringAdapter.toJson(writer, value.titleColor)
        writer.name("subTitle")
        nullableStringAdapter.toJson(writer, value.subTitle)
        writer.name("subTitleColor")
        nullableStringAdapter.toJson(writer, value.subTitleColor)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.name("bgColor")
        nullableStringAdapter.toJson(writer, value.bgColor)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("labelColor")
        nullableStringAdapter.toJson(writer, value.labelColor)
        writer.name("labelIcon")
        nullableStringAdapter.toJson(writer, value.labelIcon)
        writer.name("button")
        nullableStringAdapter.toJson(writer, value.button)
        writer.name("buttonBgColor")
        nullableStringAdapter.toJson(writer, value.buttonBgColor)
        writer.name("buttonTextColor")
        nullableStringAdapter.toJson(writer, value.buttonTextColor)
        writer.name("productAddIcon")
        nullableStringAdapter.toJson(writer, value.productAddIcon)
        writer.name("productId")
        nullableStringAdapter.toJson(writer, value.productId)
        writer.name("action")
        nullableStringAdapter.toJson(writer, value.action)
        writer.endObject()
    }
}
