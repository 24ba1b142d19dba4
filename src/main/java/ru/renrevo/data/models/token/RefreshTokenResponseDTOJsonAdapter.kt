/*
 * Converts RefreshTokenResponseDTO to and from a JSON object with the keys token and
 * refresh_token. One String adapter serves both values, since both fields are non-null strings.
 * The Kotlin property names appear only in error messages. Reading fails if either key is missing
 * or holds null, and unknown keys are skipped.
 */
package ru.renrevo.data.models.token

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RefreshTokenResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<RefreshTokenResponseDTO>() {
    /**
     * Index 0 selects token and index 1 selects refresh_token, matching the when branches below.
     */
    private val options = JsonReader.Options.of("token", "refresh_token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "accessToken",
    )

    override fun fromJson(reader: JsonReader): RefreshTokenResponseDTO {
        var accessToken: String? = null
        var refreshToken: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each error names the Kotlin property first and the JSON key second. For example,
                // a null under refresh_token is reported as refreshToken / refresh_token.
                0 -> accessToken = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "accessToken",
                    "token",
                    reader,
                )
                1 -> refreshToken = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "refreshToken",
                    "refresh_token",
                    reader,
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The arguments are positional, so their order must match the constructor: access token
        // first, then refresh token.
        return RefreshTokenResponseDTO(
            accessToken ?: throw missingProperty("accessToken", "token", reader),
            refreshToken ?: throw missingProperty("refreshToken", "refresh_token", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: RefreshTokenResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value_.refreshToken)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(45) { append("GeneratedJsonAdapter(").append("RefreshTokenResponseDTO").append(')') }
}
