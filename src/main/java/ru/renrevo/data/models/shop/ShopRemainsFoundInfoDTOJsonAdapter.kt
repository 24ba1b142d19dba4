/*
 * Converts ShopRemainsFoundInfoDTO to and from a JSON object with the keys title and subTitle,
 * using one nullable string adapter for both. fromJson scans the names once, keeps the last value
 * of a repeated key, skips unknown keys and leaves missing ones null.
 */
package ru.renrevo.data.models.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION")
internal class ShopRemainsFoundInfoDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<ShopRemainsFoundInfoDTO>() {
    /**
     * The order here fixes the indices matched in fromJson: 0 is title and 1 is subTitle.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "subTitle")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    override fun toString(): String = "GeneratedJsonAdapter(ShopRemainsFoundInfoDTO)"

    override fun fromJson(reader: JsonReader): ShopRemainsFoundInfoDTO {
        var title: String? = null
        var subTitle: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> subTitle = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ShopRemainsFoundInfoDTO(
            title = title,
            subTitle = subTitle
        )
    }

    override fun toJson(writer: JsonWriter, value: ShopRemainsFoundInfoDTO?) {
        if (value == null) {
            // Only a null DTO is rejected; a null title or subTitle is passed to the string
            // adapter like any other value.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("subTitle")
        nullableStringAdapter.toJson(writer, value.subTitle)
        writer.endObject()
    }
}
