/*
 * Moshi JSON adapter for ProductRemainsDTO that reads the "id" and "remain" keys, skips any
 * others, and writes both keys back in that order. fromJson tracks which keys appeared in a bit
 * mask. When a key is missing, it builds the object through the Kotlin default-argument
 * constructor, found by reflection and cached, so the data class defaults fill the missing fields.
 */
package ru.renrevo.data.models.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ProductRemainsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ProductRemainsDTO>() {
    /**
     * The index order here (0 for id, 1 for remain) is what selectName returns and what the when
     * branches below expect.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "remain")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "itemId")
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "remain")

    /**
     * Filled on the first use of the default-argument constructor and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<ProductRemainsDTO>? = null

    override fun fromJson(reader: JsonReader): ProductRemainsDTO {
        var itemId: String? = null
        var remain: Double? = null
        // Each field read clears its bit; -4 means both fields were present
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    itemId = nullableStringAdapter.fromJson(reader)
                    mask = mask and -2
                }
                1 -> {
                    remain = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and -3
                }
            }
        }
        reader.endObject()

        // With {"id":"a"} the mask ends as -2, so bit 1 is still set and the constructor below
        // receives -2 and uses the default for remain. An explicit "remain": null still clears the
        // bit, because any read of the key counts.
        if (mask != -4) {
            val constructor = constructorRef ?: run {
                val params = arrayOf(
                    String::class.java,
                    Double::class.javaObjectType,
                    Int::class.javaPrimitiveType!!,
                    DefaultConstructorMarker::class.java
                )
                ProductRemainsDTO::class.java.getDeclaredConstructor(*params).also {
                constructorRef = it
                }
            }
            return constructor.newInstance(itemId, remain, mask, null)
        }

        return ProductRemainsDTO(itemId, remain)
    }

    override fun toJson(writer: JsonWriter, value: ProductRemainsDTO?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.itemId)
        writer.name("remain")
        nullableDoubleAdapter.toJson(writer, value.remain)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProductRemainsDTO)"
}
