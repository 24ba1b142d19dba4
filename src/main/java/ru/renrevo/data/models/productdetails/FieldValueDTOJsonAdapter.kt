/*
 * Reads and writes FieldValueDTO as a JSON object with Moshi. fromJson matches keys by their
 * position in options and skips unknown keys. It tracks in an int bitmask which properties with
 * default values were present. When all of them were present it calls the primary constructor,
 * otherwise the Kotlin default-arguments constructor found by reflection and cached. toJson writes
 * all six keys in a fixed order.
 */
package ru.renrevo.data.models.productdetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class FieldValueDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FieldValueDTO>() {
    /**
     * selectName returns a name's index in this list, so the when branches in fromJson depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "value",
        "originalName",
        "url",
        "logo",
        "description",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "value",
    )

    /**
     * Caches the reflective constructor so that it is usually looked up only once per adapter;
     * volatile makes a stored value visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<FieldValueDTO>? = null

    override fun fromJson(reader: JsonReader): FieldValueDTO {
        var localReader = reader
        // All bits start set, and each defaulted property clears its bit when read: originalName
        // 4, url 8, logo 16, description 32. The bits for name and value stay set because those
        // parameters have no default.
        var mask0 = -1
        localReader.beginObject()
        var name: String? = null
        var value: String? = null
        var originalName: String? = null
        var url: String? = null
        var logo: String? = null
        var description: String? = null
        while (localReader.hasNext()) {
            when (localReader.selectName(options)) {
                -1 -> {
                    localReader.skipName()
                    localReader.skipValue()
                }
                // An explicit JSON null for name throws here, while a name key that is absent is
                // caught after the loop.
                0 -> name = stringAdapter.fromJson(localReader)
                    ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        localReader,
                    )
                // value has no default and clears no bit; if its key is absent it stays null.
                1 -> value = nullableStringAdapter.fromJson(localReader)
                2 -> {
                    originalName = nullableStringAdapter.fromJson(localReader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    url = nullableStringAdapter.fromJson(localReader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    logo = nullableStringAdapter.fromJson(localReader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    description = nullableStringAdapter.fromJson(localReader)
                    mask0 = mask0 and (32.inv())
                }
            }
        }
        localReader.endObject()
        // 0xffffffc3 is -1 with bits 4, 8, 16 and 32 cleared, so all four defaulted properties
        // were present. For example, JSON with only name and url gives 0xfffffff7 and takes the
        // reflective path.
        if (mask0 == 0xffffffc3.toInt()) {
            return FieldValueDTO(
                name = name ?: throw Util.missingProperty(
                    "name",
                    "name",
                    localReader,
                ),
                value = value,
                originalName = originalName,
                url = url,
                logo = logo,
                description = description,
            )
        }
        val localConstructorRef = constructorRef
        // The synthetic constructor takes the six properties plus the mask and a marker. Each set
        // bit of a defaulted parameter makes it use its default instead of the null passed in.
        val constructor: Constructor<FieldValueDTO> =
            localConstructorRef ?: FieldValueDTO::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        if (name == null) {
            val exception = Util.missingProperty(
                "name",
                "name",
                localReader,
            )
            throw exception
        }
        return constructor.newInstance(
            name,
            value,
            originalName,
            url,
            logo,
            description,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: FieldValueDTO?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("originalName")
        nullableStringAdapter.toJson(writer, value_.originalName)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value_.logo)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("FieldValueDTO")
            .append(')')
    }
}
