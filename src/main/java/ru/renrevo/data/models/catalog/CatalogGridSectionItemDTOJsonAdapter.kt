/*
 * Reads and writes CatalogGridSectionItemDTO as a JSON object with five keys, each handed to a
 * delegate adapter built once from the Moshi instance. fromJson walks the object, picks a branch
 * from each key's index in options, and clears one bit of mask0 for every key it sees. If all five
 * keys were present, it calls the constructor directly. Otherwise it calls Kotlin's defaults
 * constructor through reflection and passes mask0, so each absent parameter takes its declared
 * default. That reflective constructor is looked up once and cached in constructorRef for later
 * calls.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class CatalogGridSectionItemDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CatalogGridSectionItemDTO>() {

    /**
     * The order of these names fixes the indexes 0 to 4 used in fromJson; selectName returns -1
     * for any name not listed.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "style", "picture", "actionLink")

    /**
     * The boxed Integer type lets a JSON null come back as a Kotlin null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableCatalogGridSectionItemStyleDTOAdapter: JsonAdapter<CatalogGridSectionItemStyleDTO?> =
        moshi.adapter(
            CatalogGridSectionItemStyleDTO::class.java,
            emptySet(),
            "style"
        )

    @Volatile
    private var constructorRef: Constructor<CatalogGridSectionItemDTO>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): CatalogGridSectionItemDTO {
        var id: Int? = null
        var name: String? = null
        var style: CatalogGridSectionItemStyleDTO? = null
        var picture: String? = null
        var actionLink: String? = null
        // Starts with all bits set; bits 0 to 4 stay set only for keys that never appear, and a
        // set bit tells the defaults constructor to use that parameter's default.
        var mask0: Int = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit JSON
                    // null replaces the default.
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    style = nullableCatalogGridSectionItemStyleDTOAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    picture = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    actionLink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
                -1 -> {
                    // Unknown keys are dropped with their whole value, nested objects included, so
                    // extra server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // 0xFFFFFFE0 is all ones with the low five bits cleared, meaning every key was seen. If
        // "style" and "picture" are missing, bits 2 and 3 stay set, mask0 is 0xFFFFFFEC, and
        // parsing takes the reflective path below.
        if (mask0 == 0xFFFFFFE0.toInt()) {
            return CatalogGridSectionItemDTO(id, name, style, picture, actionLink)
        }

        // The lookup runs only while constructorRef is null, and its result is stored for later
        // calls. The trailing Int and marker parameters match the shape of Kotlin's synthetic
        // defaults constructor.
        val localConstructor: Constructor<CatalogGridSectionItemDTO> =
            constructorRef ?: CatalogGridSectionItemDTO::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                CatalogGridSectionItemStyleDTO::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }

        // mask0 fills the Int parameter, and the final null fills the marker parameter.
        return localConstructor.newInstance(
            id,
            name,
            style,
            picture,
            actionLink,
            mask0,
            null
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: CatalogGridSectionItemDTO?) {
        // Null is rejected here; a .nullSafe() wrapper is what turns null into a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all five keys in a fixed order; whether null values appear in the output depends
        // on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("style")
        nullableCatalogGridSectionItemStyleDTOAdapter.toJson(writer, value_.style)
        writer.name("picture")
        nullableStringAdapter.toJson(writer, value_.picture)
        writer.name("actionLink")
        nullableStringAdapter.toJson(writer, value_.actionLink)
        writer.endObject()
    }

    override fun toString(): String {
        // 47 is the exact final length: 21 for the prefix, 25 for the type name and 1 for the
        // closing parenthesis.
        val sb: StringBuilder = StringBuilder(47).append("GeneratedJsonAdapter(")
        sb.append("CatalogGridSectionItemDTO")
        sb.append(')')
        return sb.toString()
    }
}
