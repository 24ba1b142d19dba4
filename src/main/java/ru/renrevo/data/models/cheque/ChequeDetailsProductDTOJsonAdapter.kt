/*
 * Converts ChequeDetailsProductDTO to and from JSON objects keyed "id", "name", "active" and
 * "photosResized", passing each value to a child adapter taken from Moshi at construction.
 * fromJson reads keys in any order and uses a bit mask to record which defaulted parameters were
 * present. It then builds the object directly, or through the defaults-taking constructor, which
 * is looked up once and cached. toJson writes the same four keys in a fixed order.
 */
package ru.renrevo.data.models.cheque

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class ChequeDetailsProductDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChequeDetailsProductDTO>() {
    /**
     * selectName returns positions in this list, so reordering it means reordering the when
     * branches below; a name not in the list yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "active",
            "photosResized")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

    private val nullableListOfMapOfIntStringAdapter: JsonAdapter<List<Map<Int, String>>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java, Int::class.javaObjectType,
            String::class.java)), emptySet(), "imagesResized")

    @Volatile
    private var constructorRef: Constructor<ChequeDetailsProductDTO>? = null

    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("ChequeDetailsProductDTO").append(')') }

    override fun fromJson(reader: JsonReader): ChequeDetailsProductDTO {
        var id: String? = null
        var name: String? = null
        var active: Boolean? = null
        var imagesResized: List<Map<Int, String>>? = null
        // A set bit marks a parameter that takes its default value. Only bits 2 and 3 (active,
        // imagesResized) are ever cleared, and only when their keys are read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null for id or name fails here, while an absent key fails
                    // later at construction.
                    id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                }
                2 -> {
                    active = this.nullableBooleanAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null is
                    // kept instead of the default false.
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    imagesResized = this.nullableListOfMapOfIntStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff3 is -1 with bits 2 and 3 cleared. Example: if only photosResized appeared,
        // mask is 0xfffffff7 and bit 2 is still set, so the reflective path gives active its
        // default false.
        if (mask == 0xfffffff3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ChequeDetailsProductDTO(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    name = name ?: throw Util.missingProperty("name", "name", reader),
                    active = active,
                    imagesResized = imagesResized
            )
        }
        // Reflectively invoke the synthetic defaults constructor (lazily looked up)
        val localConstructor: Constructor<ChequeDetailsProductDTO> = this.constructorRef ?:
                ChequeDetailsProductDTO::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Boolean::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // The lookup's cost is paid only on the first parse that lacks an optional key.
                this.constructorRef = it }
        // The arguments follow the declared parameter order, then the mask and a null marker; id
        // and name are still checked because they have no defaults.
        return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                active,
                imagesResized,
                mask,
                null
        )
    }

    /**
     * A null value is rejected rather than written; the nullSafe wrapper named in the message
     * handles it.
     */
    override fun toJson(writer: JsonWriter, value_: ChequeDetailsProductDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("active")
        this.nullableBooleanAdapter.toJson(writer, value_.active)
        writer.name("photosResized")
        this.nullableListOfMapOfIntStringAdapter.toJson(writer, value_.imagesResized)
        writer.endObject()
    }
}
