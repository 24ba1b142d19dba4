/*
 * Reads and writes BannerDTO JSON by hand for Moshi. fromJson scans the object's keys against a
 * fixed name table, sends each value to the string or enum adapter taken from the shared Moshi
 * instance, and uses a bit mask to record which keys were seen. When all six keys appear, it calls
 * the normal constructor. Otherwise it calls Kotlin's synthetic defaults constructor through
 * reflection, found once and cached. toJson writes the same six names in the same order.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class BannerDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BannerDTO>() {
    /**
     * Cache for the reflective defaults constructor. Volatile makes a stored value visible to
     * other threads; two threads reading at the same moment may each look it up and store an equal
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<BannerDTO>? = null
    /**
     * The index of each name here is the case number that selectName returns in fromJson, so order
     * must match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description",
            "adaptiveImg", "backgroundColor", "textColor", "buttonLink")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")

    private val nullableBannerTextColorDTOAdapter: JsonAdapter<BannerTextColorDTO?> =
            moshi.adapter(BannerTextColorDTO::class.java, emptySet(), "textColor")

    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("BannerDTO").append(')') }

    override fun fromJson(reader: JsonReader): BannerDTO {
        var title: String? = null
        var description: String? = null
        var adaptiveImg: String? = null
        var backgroundColor: String? = null
        var textColor: BannerTextColorDTO? = null
        var buttonLink: String? = null
        // Starts with all bits set; reading field n clears bit n (1, 2, 4, 8, 16, 32), so a set
        // bit means the key never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their value. A repeated key
            // overwrites the earlier value, and its bit stays cleared.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    description = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    adaptiveImg = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    backgroundColor = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    textColor = this.nullableBannerTextColorDTOAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    buttonLink = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is the value once the low six bits are cleared, meaning every key was
        // present, even with a JSON null.
        if (mask0 == 0xffffffc0.toInt()) {
            return BannerDTO (
                title = title,
                description = description,
                adaptiveImg = adaptiveImg,
                backgroundColor = backgroundColor,
                textColor = textColor,
                buttonLink = buttonLink
            )
        }
        // The synthetic constructor takes the six fields, the mask and a marker. Set bits tell it
        // to use the declared default for that parameter.
        val localConstructor: Constructor<BannerDTO> = this.constructorRef ?:
                BannerDTO::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, String::class.java, BannerTextColorDTO::class.java,
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // Example: with only title and textColor present, mask0 is 0xffffffee, so bits 2, 4, 8 and
        // 32 select defaults, null for all four.
        return localConstructor.newInstance(
            title,
            description,
            adaptiveImg,
            backgroundColor,
            textColor,
            buttonLink,
            mask0,
                    null
        )
    }

    override fun toJson(writer: JsonWriter, value_: BannerDTO?) {
        // A null value is not allowed here; callers that may pass null must use nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six names are written, including null values; Moshi's writer drops the nulls unless
        // serializeNulls is turned on.
        writer.beginObject()
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value_.description)
        writer.name("adaptiveImg")
        this.nullableStringAdapter.toJson(writer, value_.adaptiveImg)
        writer.name("backgroundColor")
        this.nullableStringAdapter.toJson(writer, value_.backgroundColor)
        writer.name("textColor")
        this.nullableBannerTextColorDTOAdapter.toJson(writer, value_.textColor)
        writer.name("buttonLink")
        this.nullableStringAdapter.toJson(writer, value_.buttonLink)
        writer.endObject()
    }
}
