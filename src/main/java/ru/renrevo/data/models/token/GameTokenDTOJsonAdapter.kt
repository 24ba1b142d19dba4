/*
 * Reads and writes GameTokenDTO as a JSON object with a single gameToken key. Nothing is required
 * when reading: a missing key and a JSON null both produce a DTO whose token is null.
 */
package ru.renrevo.data.models.token

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GameTokenDTOJsonAdapter(moshi: Moshi) : JsonAdapter<GameTokenDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "gameToken",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "gameToken",
    )

    override fun fromJson(reader: JsonReader): GameTokenDTO {
        var gameToken: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null check is made, so a JSON null is stored as a null token instead of
                // throwing. A duplicate key keeps the last value.
                0 -> gameToken = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // If the key was absent, gameToken is still null here and the DTO is built anyway.
        return GameTokenDTO(
            gameToken = gameToken,
        )
    }

    override fun toJson(writer: JsonWriter, value_: GameTokenDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gameToken")
        nullableStringAdapter.toJson(writer, value_.gameToken)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("GameTokenDTO").append(')')
    }
}
