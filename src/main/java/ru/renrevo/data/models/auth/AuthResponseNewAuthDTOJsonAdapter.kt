/*
 * Converts between JSON and the token pair, requiring "token" and "refresh_token" and treating
 * "is_new" as optional. fromJson records in a bit mask whether the optional key was read. It then
 * calls either the ordinary constructor or a reflectively found defaults constructor that fills in
 * the declared default. The reflective lookup is cached in a volatile field that is reused across
 * calls.
 */
package ru.renrevo.data.models.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthResponseNewAuthDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthResponseNewAuthDTO>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "token",
        "refresh_token",
        "is_new"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "accessToken")

    /**
     * Yields a boxed Boolean, so a JSON null comes back as null and is turned into an error below.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isNew")

    @Volatile
    private var constructorRef: Constructor<AuthResponseNewAuthDTO>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("AuthResponseNewAuthDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): AuthResponseNewAuthDTO {
        var accessToken: String? = null
        var refreshToken: String? = null
        var isNew: Boolean = false
        // Every bit starts set, and bit 2 (value 4) matches the third constructor parameter; it is
        // cleared only when is_new is read.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> accessToken = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("accessToken", "token", reader)
                1 -> refreshToken = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
                2 -> {
                    isNew = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isNew", "is_new", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()

        // With is_new present, -1 and 0xfffffffb gives 0xfffffffb, so every value is known and no
        // reflection is needed. With is_new absent, the mask stays -1 and control falls through.
        if (mask == 0xfffffffb.toInt()) {
            return AuthResponseNewAuthDTO(
                accessToken = accessToken
                    ?: throw Util.missingProperty("accessToken", "token", reader),
                refreshToken = refreshToken
                    ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
                isNew = isNew
            )
        }

        // The lookup asks for two Strings, a primitive boolean, the int mask and Moshi's marker
        // type, and later calls reuse the stored constructor.
        val localConstructor = constructorRef ?: AuthResponseNewAuthDTO::class.java
            .getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            .also { constructorRef = it }

        // The trailing null fills the marker parameter, and the required fields are still checked
        // here, so a missing token fails before construction.
        return localConstructor.newInstance(
            accessToken ?: throw Util.missingProperty("accessToken", "token", reader),
            refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
            isNew,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthResponseNewAuthDTO?) {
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
        writer.name("is_new")
        booleanAdapter.toJson(writer, value_.isNew)
        writer.endObject()
    }
}
