/*
 * Decodes and encodes AuthMethodsResponseDTO with Moshi, where every field is nullable and no key
 * is required. fromJson matches each key to an index through the options table, hands the value to
 * the adapter for that field and skips unknown keys. A field stays null if its key is missing or
 * its value is null, so both cases give the same DTO. toJson writes the three keys in a fixed
 * order and rejects a null root value.
 */
package ru.renrevo.data.models.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AuthMethodsResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthMethodsResponseDTO>() {

    /**
     * The order of these names fixes the indices 0, 1 and 2 that selectName returns in fromJson,
     * so reordering them without changing the when branches would put values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "settings", "authMethods")

    /**
     * The boxed Boolean type is requested so that a JSON null can come back as null instead of
     * failing as a primitive would.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "success"
    )

    private val nullableSettingsAuthDTOAdapter: JsonAdapter<SettingsAuthDTO?> = moshi.adapter<SettingsAuthDTO?>(
        SettingsAuthDTO::class.java, emptySet(), "settings"
    )

    /**
     * The declared element type allows null entries, so a null inside the array is kept in the
     * list as null.
     */
    private val nullableListOfNullableAuthMethodsDTOAdapter: JsonAdapter<List<AuthMethodsDTO?>?> = moshi.adapter<List<AuthMethodsDTO?>?>(
        Types.newParameterizedType(List::class.java, AuthMethodsDTO::class.java),
        emptySet(), "authMethods"
    )

    /**
     * 44 is exactly the length of the output: 21 characters for "GeneratedJsonAdapter(", 22 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("AuthMethodsResponseDTO").append(')')
    }

    override fun fromJson(
        reader: JsonReader
    ): AuthMethodsResponseDTO {
        reader.beginObject()

        var success: Boolean? = null
        var settings: SettingsAuthDTO? = null
        var authMethods: List<AuthMethodsDTO?>? = null

        while (reader.hasNext()) {

            when (reader.selectName(options)) {

                -1 -> {
                    // A result of -1 means the key is not in options, so both the name and its
                    // value are skipped to keep the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // If a key repeats, each branch overwrites the previous value, so the last
                    // occurrence wins.
                    success = nullableBooleanAdapter.fromJson(reader)
                }

                1 -> {
                    settings = nullableSettingsAuthDTOAdapter.fromJson(reader)
                }

                2 -> {
                    authMethods = nullableListOfNullableAuthMethodsDTOAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        // No missing-property checks are needed here because the constructor accepts null for
        // every field.
        return AuthMethodsResponseDTO(
            success = success,
            settings = settings,
            authMethods = authMethods,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AuthMethodsResponseDTO?
    ) {
        // A null root is rejected because this adapter always writes an object, and the message
        // points callers to nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()

        writer.name("success")
        nullableBooleanAdapter.toJson(writer, value_.success)

        writer.name("settings")
        nullableSettingsAuthDTOAdapter.toJson(writer, value_.settings)

        writer.name("authMethods")
        nullableListOfNullableAuthMethodsDTOAdapter.toJson(writer, value_.authMethods)

        writer.endObject()
    }
}
