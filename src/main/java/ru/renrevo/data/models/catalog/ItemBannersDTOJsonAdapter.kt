/*
 * Reads and writes ItemBannersDTO as a JSON object with the keys id, position, img and url.
 * fromJson collects each value into a nullable local and builds the DTO only after the object
 * closes. It throws if any of the four keys is absent or explicitly null, and skips unknown keys.
 * Two adapters taken from Moshi serve all the fields, one for ints and one for strings. toJson
 * writes the four keys in a fixed order and rejects a null value.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ItemBannersDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ItemBannersDTO>() {

    private val options = JsonReader.Options.of("id", "position", "img", "url")

    /**
     * One primitive int adapter serves both id and position; the "id" argument only labels it.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "img")

    override fun toString() = "GeneratedJsonAdapter(${"ItemBannersDTO"})"

    override fun fromJson(reader: JsonReader): ItemBannersDTO {
        var id: Int? = null
        var position: Int? = null
        var img: String? = null
        var deepLink: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                // A null position raises unexpectedNull, and a non-integer value fails inside
                // intAdapter.
                1 -> position = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "position",
                    "position",
                    reader
                )
                2 -> img = stringAdapter.fromJson(reader) ?: throw unexpectedNull("img", "img", reader)
                // Errors give both the property name deepLink and the JSON key url.
                3 -> deepLink = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "deepLink",
                    "url", reader
                )
                -1 -> {
                    // Consuming both the name and the value keeps the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"id":1,"img":"a","url":"b"} gets through the loop and fails here with
        // missingProperty for position.
        return ItemBannersDTO(
            id = id ?: throw missingProperty("id", "id", reader),
            position = position ?: throw missingProperty("position", "position", reader),
            img = img ?: throw missingProperty("img", "img", reader),
            deepLink = deepLink ?: throw missingProperty("deepLink", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ItemBannersDTO?) {
        // Null values must go through a nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("position")
        intAdapter.toJson(writer, value.position)
        writer.name("img")
        stringAdapter.toJson(writer, value.img)
        writer.name("url")
        stringAdapter.toJson(writer, value.deepLink)
        writer.endObject()
    }
}
