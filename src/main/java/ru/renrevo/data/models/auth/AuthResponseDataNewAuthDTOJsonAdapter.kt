/*
 * Reads and writes the JSON object that pairs a token block under "data" with a user profile under
 * "profile", handing each part to an adapter obtained from the Moshi instance at construction.
 * Parsing walks the object once, keeps the last value seen for each key, and checks that both
 * parts arrived only after the object closes. Writing emits both keys in fixed order.
 */
package ru.renrevo.data.models.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.user.UserDTO

class AuthResponseDataNewAuthDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthResponseDataNewAuthDTO>() {

    /**
     * Index order matters here: selectName returns 0 for "data" and 1 for "profile", and the when
     * branches below rely on those numbers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "profile")

    private val authResponseNewAuthDTOAdapter: JsonAdapter<AuthResponseNewAuthDTO> =
        moshi.adapter(AuthResponseNewAuthDTO::class.java, emptySet(), "authResponseNewAuthDTO")

    private val userDTOAdapter: JsonAdapter<UserDTO> =
        moshi.adapter(UserDTO::class.java, emptySet(), "userDto")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("AuthResponseDataNewAuthDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): AuthResponseDataNewAuthDTO {
        reader.beginObject()

        var authResponseNewAuthDTO: AuthResponseNewAuthDTO? = null
        var userDto: UserDTO? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields from
                    // the server do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected at once, while an absent key is caught
                    // only after the loop.
                    authResponseNewAuthDTO = authResponseNewAuthDTOAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "authResponseNewAuthDTO",
                            "data",
                            reader
                        )
                }
                1 -> {
                    userDto = userDTOAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "userDto",
                            "profile",
                            reader
                        )
                }
            }
        }

        reader.endObject()

        // Reached only when the key was absent, because a present null has already thrown inside
        // the loop.
        if (authResponseNewAuthDTO == null) {
            throw Util.missingProperty(
                "authResponseNewAuthDTO",
                "data",
                reader
            )
        }

        if (userDto == null) {
            throw Util.missingProperty(
                "userDto",
                "profile",
                reader
            )
        }

        return AuthResponseDataNewAuthDTO(
            authResponseNewAuthDTO = authResponseNewAuthDTO,
            userDto = userDto
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthResponseDataNewAuthDTO?) {
        // Null is refused rather than written, so callers who need null output must wrap this
        // adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("data")
        authResponseNewAuthDTOAdapter.toJson(writer, value_.authResponseNewAuthDTO)
        writer.name("profile")
        userDTOAdapter.toJson(writer, value_.userDto)
        writer.endObject()
    }
}
