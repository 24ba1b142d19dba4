/*
 * Reads and writes AuthMethodsDTO as a JSON object with the keys type, wait and default. fromJson
 * matches each key against a fixed option list, hands each value to a per-type adapter taken from
 * the Moshi instance, and records in a bit mask which optional keys appeared. When both optional
 * keys were seen, the plain constructor is called. Otherwise a reflectively found constructor that
 * takes the mask fills in the declared defaults. toJson writes the keys in the order type, wait,
 * default.
 */
package ru.renrevo.data.models.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class AuthMethodsDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthMethodsDTO>() {

    /**
     * selectName returns the index of a key in this list, so the when branches 0, 1 and 2 must
     * stay in the same order as these names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "wait", "default")

    private val authMethodsEnumDTOAdapter: JsonAdapter<AuthMethodsEnumDTO>
        = moshi.adapter(AuthMethodsEnumDTO::class.java, emptySet(), "type")

    private val nullableIntAdapter: JsonAdapter<Int?>
        = moshi.adapter(Int::class.javaObjectType, emptySet(), "wait")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?>
        = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "default")

    /**
     * The constructor lookup is cached on first need. Volatile makes a value stored by one thread
     * visible to others, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AuthMethodsDTO>? = null

    override fun toString(): String {
        return StringBuilder(36).append("GeneratedJsonAdapter(").append("AuthMethodsDTO").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): AuthMethodsDTO {
        var `type`: AuthMethodsEnumDTO? = null
        var wait: Int? = null
        var default: Boolean? = null
        // Set bits mark properties that were absent and keep their default values
        var mask0: Int = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its value, so extra fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    `type` = authMethodsEnumDTOAdapter.fromJson(reader)
                    // type must not be null. An explicit JSON null fails here at once, while a
                    // missing type key is caught after the loop.
                    if (`type` == null) {
                        throw Util.unexpectedNull(
                            "type", "type", reader
                        )
                    }
                }
                1 -> {
                    wait = nullableIntAdapter.fromJson(reader)
                    // Clears bit 1 (value 2) for wait. This happens even when the JSON value is
                    // null, so an explicit null stays null instead of becoming 60.
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    default = nullableBooleanAdapter.fromJson(reader)
                    // Clears bit 2 (value 4) for default, with the same rule that an explicit null
                    // stays null rather than becoming false.
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF9 is -1 with bits 1 and 2 cleared, meaning both optional keys were present. No
        // defaults are needed then, so the primary constructor is called directly.
        if (mask0 == 0xFFFFFFF9.toInt()) {
            if (`type` == null) {
                throw Util.missingProperty("type", "type", reader)
            }
            return AuthMethodsDTO(
                `type` = `type`,
                wait = wait,
                default = default
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructorRef: Constructor<AuthMethodsDTO>? = this.constructorRef
            // The looked-up constructor takes the three properties, an int mask and a marker, and
            // each set bit makes it use that property's declared default. For example, mask -3
            // (only wait seen) leaves bit 2 set, so default becomes false.
            if (constructorRef == null) {
                @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
                constructorRef = AuthMethodsDTO::class.java.getDeclaredConstructor(
                    *arrayOf(
                        AuthMethodsEnumDTO::class.java,
                        Int::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                )
                this.constructorRef = constructorRef
            }
            if (`type` == null) {
                throw Util.missingProperty("type", "type", reader)
            }
            // The trailing null fills the marker parameter, and the mask passed before it tells
            // the constructor which defaults to apply.
            return constructorRef!!.newInstance(`type`,
                                                wait,
                                                default,
                                                mask0,
                                                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AuthMethodsDTO?) {
        // A bare null value is rejected here, so nullable values have to be written through a
        // nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        authMethodsEnumDTOAdapter.toJson(writer, value_.type)
        writer.name("wait")
        nullableIntAdapter.toJson(writer, value_.wait)
        writer.name("default")
        nullableBooleanAdapter.toJson(writer, value_.default)
        writer.endObject()
    }
}
