/*
 * Converts CatalogCarouselItemDTO to and from a JSON object with keys id, name, style, picture and
 * action. fromJson reads keys in any order, skips unknown ones, requires a non-null id and tracks
 * in a bitmask which of the four defaulted fields were present. toJson writes all five keys in a
 * fixed order through the per-type adapters built from the given Moshi.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CatalogCarouselItemDTOJsonAdapter(moshi: Moshi) : JsonAdapter<CatalogCarouselItemDTO>() {
    /**
     * Option indexes 0 to 4 drive the when branches in fromJson, so reordering here means
     * reordering there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "style", "picture", "action")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    /**
     * Shared by name and picture, since both are String?.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableCatalogCarouselItemStyleDTOAdapter:
        JsonAdapter<CatalogCarouselItemStyleDTO?> =
        moshi.adapter(CatalogCarouselItemStyleDTO::class.java, emptySet(), "style")

    private val nullableCatalogTabActionDTOAdapter: JsonAdapter<CatalogTabActionDTO?> =
        moshi.adapter(CatalogTabActionDTO::class.java, emptySet(), "action")

    /**
     * Cached synthetic constructor, filled on the first read where any optional key is absent.
     */
    @Volatile
    private var constructorRef: Constructor<CatalogCarouselItemDTO>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("CatalogCarouselItemDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): CatalogCarouselItemDTO {
        var id: Int? = null
        var name: String? = null
        var style: CatalogCarouselItemStyleDTO? = null
        var picture: String? = null
        var action: CatalogTabActionDTO? = null
        // Bits 1 to 4 stand for name, style, picture and action; id has no default, so bit 0 is
        // never cleared.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    // An explicit null for id fails here, while an absent id only fails when the
                    // object is built below.
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    style = nullableCatalogCarouselItemStyleDTOAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    picture = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    action = nullableCatalogTabActionDTOAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All four optional keys present clears bits 1 to 4, giving 0xffffffe1; if only id and
        // picture arrive the mask is 0xfffffff7, so the defaults constructor fills name, style and
        // action.
        return if (mask == 0xffffffe1.toInt()) {
            CatalogCarouselItemDTO(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name,
                style = style,
                picture = picture,
                action = action,
            )
        } else {
            val localConstructor: Constructor<CatalogCarouselItemDTO> = this.constructorRef ?:
                CatalogCarouselItemDTO::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    CatalogCarouselItemStyleDTO::class.java,
                    String::class.java,
                    CatalogTabActionDTO::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the constructor's parameter order, then the mask, then null for the
            // marker parameter.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name,
                style,
                picture,
                action,
                mask,
                null,
            )
        }
    }

    /**
     * Throws on a null value; callers that need null must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: CatalogCarouselItemDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("style")
        nullableCatalogCarouselItemStyleDTOAdapter.toJson(writer, value_.style)
        writer.name("picture")
        nullableStringAdapter.toJson(writer, value_.picture)
        writer.name("action")
        nullableCatalogTabActionDTOAdapter.toJson(writer, value_.action)
        writer.endObject()
    }
}
