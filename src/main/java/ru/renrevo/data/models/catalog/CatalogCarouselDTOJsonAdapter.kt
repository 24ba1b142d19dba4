/*
 * Reads and writes CatalogCarouselDTO as a JSON object with two optional keys, name and params,
 * handing each value to an adapter obtained from the given Moshi. fromJson records in a bitmask
 * which keys arrived. It builds the object directly when both keys arrived, and otherwise through
 * Kotlin's synthetic defaults constructor, whose reflective handle is cached in constructorRef.
 * toJson writes both keys every time.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CatalogCarouselDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CatalogCarouselDTO>() {
    /**
     * Index order here must match the when branches in fromJson: 0 is name, 1 is params.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "params")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableCatalogCarouselParamsDTOAdapter:
        JsonAdapter<CatalogCarouselParamsDTO?> = moshi.adapter(CatalogCarouselParamsDTO::class.java, emptySet(), "params")

    /**
     * Looked up on the first read that lacks a key and reused after that; volatile so other
     * threads see the cached handle.
     */
    @Volatile
    private var constructorRef: Constructor<CatalogCarouselDTO>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CatalogCarouselDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): CatalogCarouselDTO {
        var name: String? = null
        var params: CatalogCarouselParamsDTO? = null
        // Starts with every bit set; bit 0 is cleared once name is read and bit 1 once params is,
        // even when the value is JSON null.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    params = nullableCatalogCarouselParamsDTOAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Both bits cleared gives 0xfffffffc; with only name present the mask stays 0xfffffffe, so
        // params is left to its default.
        return if (mask == 0xfffffffc.toInt()) {
            CatalogCarouselDTO(
                name = name,
                params = params,
            )
        } else {
            val localConstructor: Constructor<CatalogCarouselDTO> = this.constructorRef ?:
                CatalogCarouselDTO::class.java.getDeclaredConstructor(
                    String::class.java,
                    CatalogCarouselParamsDTO::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                name,
                params,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CatalogCarouselDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("params")
        nullableCatalogCarouselParamsDTOAdapter.toJson(writer, value_.params)
        writer.endObject()
    }
}
