/*
 * Decodes and encodes AuthResponseDTO with Moshi, requiring the token, refresh_token and profile
 * keys to be present and non-null. fromJson reads the keys into locals and tracks whether isNew
 * was supplied in an int mask. When isNew was read, fromJson calls the primary constructor. When
 * it was not, fromJson looks up Kotlin's synthetic default-argument constructor by reflection,
 * caches it and calls it with the mask so that the declared default applies. toJson writes all
 * four keys in a fixed order.
 */
package ru.renrevo.data.models.auth


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.user.UserDTO
import java.lang.reflect.Constructor

class AuthResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthResponseDTO>() {

    /**
     * selectName returns the position of a name in this list, which the branches in fromJson
     * depend on: token is 0, refresh_token 1, profile 2 and isNew 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "token", "refresh_token", "profile", "isNew"
    )

    /**
     * A single String adapter serves both token fields, and a null result from it is turned into
     * an unexpectedNull error at each call site.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "accessToken"
    )

    private val userDTOAdapter: JsonAdapter<UserDTO> = moshi.adapter(
        UserDTO::class.java, emptySet(), "user"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "isNew"
    )

    @Volatile
    private var constructorRef: Constructor<AuthResponseDTO>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AuthResponseDTO").append(')')
    }

    override fun fromJson(
        reader: JsonReader
    ): AuthResponseDTO {
        reader.beginObject()

        var accessToken: String? = null
        var refreshToken: String? = null
        var user: UserDTO? = null
        // isNew starts at false, the same value as its declared default, so the local is never
        // null on either construction path.
        var isNew: Boolean? = false
        // -1 has all bits set, which marks every defaulted parameter as not supplied. Bit 3 (value
        // 8) belongs to isNew, the fourth constructor parameter.
        var mask: Int = -1

        while (reader.hasNext()) {

            when (reader.selectName(options)) {

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A present but null value raises unexpectedNull, which names both the
                    // property and the JSON key, as distinct from missingProperty for an absent
                    // key.
                    accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "accessToken", "token", reader
                    )
                }

                1 -> {
                    refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "refreshToken", "refresh_token", reader
                    )
                }

                2 -> {
                    user = userDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "user", "profile", reader
                    )
                }

                3 -> {
                    isNew = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isNew", "isNew", reader
                    )
                    // Clearing bit 3 of -1 gives -1 and not 8, which is -9. A plain assignment is
                    // enough because isNew is the only parameter with a default.
                    mask = -9
                }
            }
        }
        reader.endObject()

        // All defaulted parameters were read, so the primary constructor can be used directly
        if (mask == -9) {
            // These checks run after the whole object is read, so a required key can appear in any
            // order.
            if (accessToken == null) {
                throw Util.missingProperty(
                    "accessToken", "token", reader
                )
            }
            if (refreshToken == null) {
                throw Util.missingProperty(
                    "refreshToken",
                    "refresh_token",
                    reader
                )
            }
            if (user == null) {
                throw Util.missingProperty(
                    "user", "profile", reader
                )
            }
            // isNew!! cannot fail, because this branch runs only after the isNew branch stored a
            // non-null value.
            return AuthResponseDTO(
                accessToken,
                refreshToken,
                user,
                isNew!!
            )
        } else {
            // Falls back to the synthetic constructor that fills in default values by mask
            val localConstructor: Constructor<AuthResponseDTO> = constructorRef ?: AuthResponseDTO::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                UserDTO::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // The trailing null fills the marker parameter, which exists only to set this
            // constructor's signature apart from the others.
            return localConstructor.newInstance(
                accessToken ?: throw Util.missingProperty("accessToken", "token", reader),
                refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
                user ?: throw Util.missingProperty("user", "profile", reader),
                isNew,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AuthResponseDTO?
    ) {
        // A null root is rejected instead of being written, and the message points callers to
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()

        writer.name("token")
        stringAdapter.toJson(writer, value_.accessToken)

        writer.name("refresh_token")
        stringAdapter.toJson(writer, value_.refreshToken)

        writer.name("profile")
        userDTOAdapter.toJson(writer, value_.user)

        // isNew is always written, even when it equals its default, so decoding the output takes
        // the primary-constructor path.
        writer.name("isNew")
        booleanAdapter.toJson(writer, value_.isNew)

        writer.endObject()
    }
}
