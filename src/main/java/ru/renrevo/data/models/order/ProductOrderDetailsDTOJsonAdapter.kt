/*
 * Converts ProductOrderDetailsDTO to and from JSON with Moshi, using the keys id, name,
 * photosResized and active. The per-type adapters are built once in the constructor, and fromJson
 * hands each matched value to one of them. fromJson also keeps a bitmask recording which of the
 * two defaultable fields, photosResized and active, appeared. When both appeared it calls the
 * constructor directly; otherwise it finds Kotlin's default-argument constructor by reflection,
 * caches it, and passes it the mask so that defaults fill the absent fields. toJson writes all
 * four keys in a fixed order.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductOrderDetailsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ProductOrderDetailsDTO>() {

    /**
     * The position of each name here is the index that selectName returns, so reordering this list
     * changes which branch of fromJson handles each key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "photosResized", "active"
    )
    private val stringAdapter = moshi.adapter<String>(
        String::class.java, emptySet(), "id"
    )
    /**
     * Backs the imagesResized property, which is read from and written to the JSON key
     * photosResized.
     */
    private val listOfMapOfIntStringAdapter = moshi.adapter<List<Map<Int, String>>>(
        Types.newParameterizedType(
            MutableList::class.java, Types.newParameterizedType(
                MutableMap::class.java, Int::class.javaObjectType, String::class.java
            )
        ), emptySet(), "imagesResized"
    )
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType, emptySet(), "active"
    )

    /**
     * Holds the reflective constructor after the first lookup; a race between threads at worst
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ProductOrderDetailsDTO>? = null

    override fun toString() = buildString(44) {
        append("GeneratedJsonAdapter(").append("ProductOrderDetailsDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): ProductOrderDetailsDTO {
        var id: String? = null
        var name: String? = null
        var imagesResized: List<Map<Int, String>>? = null
        var active: Boolean? = null
        // Each cleared bit marks a defaulted parameter that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> id =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )

                1 -> name =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name", "name", reader
                    )

                2 ->  {
                    imagesResized = listOfMapOfIntStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "imagesResized", "photosResized", reader
                        )
                    // Clears bit 2 (value 4), which belongs to the third constructor parameter,
                    // imagesResized.
                    mask0 = mask0 and 0x00000004.inv()
                }

                3 -> {
                    active = nullableBooleanAdapter.fromJson(reader)

                    // Clears bit 3 (value 8) for active; an explicit JSON null still counts as
                    // present and clears the bit.
                    mask0 = mask0 and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff3 is -1 with bits 2 and 3 cleared (12 = 4 + 8), so this branch runs only when
        // both photosResized and active appeared; the cast then holds because a null photosResized
        // already threw.
        return if (mask0 == 0xfffffff3.toInt()) {
            ProductOrderDetailsDTO(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty(
                    "name", "name", reader
                ),
                imagesResized = imagesResized as List<Map<Int, String>>,
                active = active,
            )
        } else {
            // The signature is the four properties followed by an Int mask and the marker. For
            // JSON without active, mask0 is 0xfffffffb: bit 3 is still set, so the constructor
            // uses active's default value.
            val localConstructor: Constructor<ProductOrderDetailsDTO> = constructorRef ?: ProductOrderDetailsDTO::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, List::class.java, Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // id and name have no mask bits, so they are required on both paths; the trailing null
            // fills the marker parameter.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                imagesResized,
                active,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws, so callers needing null output must use the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: ProductOrderDetailsDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("photosResized")
        listOfMapOfIntStringAdapter.toJson(writer, value_.imagesResized)
        writer.name("active")
        nullableBooleanAdapter.toJson(writer, value_.active)
        writer.endObject()
    }
}
