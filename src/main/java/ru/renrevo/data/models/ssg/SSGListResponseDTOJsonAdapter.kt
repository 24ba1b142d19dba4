/*
 * Moshi adapter that reads and writes SSGListResponseDTO as a JSON object with the keys "text",
 * "ssgRulesLink" and "expiring", each value handled by a property adapter from the Moshi instance.
 * fromJson fills local variables and records which keys appeared in a bit mask. It then builds the
 * DTO directly or through a cached reflective constructor. toJson writes the same three keys in
 * fixed order.
 */
package ru.renrevo.data.models.ssg

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class SSGListResponseDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SSGListResponseDTO>() {
    @Volatile
    private var constructorRef: Constructor<SSGListResponseDTO>? = null

    /**
     * Key positions here are the indexes selectName returns, so their order must match the when
     * branches below; the JSON key "text" feeds the ssgText property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text", "ssgRulesLink", "expiring")

    private val ssgTextAdapter: JsonAdapter<SSGTextDTO?> = moshi.adapter(SSGTextDTO::class.java, emptySet(), "ssgText")

    private val ssgRulesLinkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "ssgRulesLink")

    private val expiringListAdapter: JsonAdapter<List<ExpiringDTO>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ExpiringDTO::class.java), emptySet(), "expiringList")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SSGListResponseDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): SSGListResponseDTO {
        var ssgText: SSGTextDTO? = null
        var ssgRulesLink: String? = null
        var expiringList: List<ExpiringDTO>? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    ssgText = ssgTextAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    ssgRulesLink = ssgRulesLinkAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    expiringList = expiringListAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Unknown keys give -1 and are skipped together with their values.
                    reader.skipName();reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from -1 and clearing bits 1, 2 and 4 leaves -8, so this branch runs only when
        // all three keys were read; with only "text" present the mask is -2.
        if (mask == -8) {
            return SSGListResponseDTO(
                ssgText = ssgText,
                ssgRulesLink = ssgRulesLink,
                expiringList = expiringList,
            )
        }
        // Missing properties fall back to their defaults via the synthetic defaults constructor
        val localConstructor = this.constructorRef
            ?: SSGListResponseDTO::class.java.getDeclaredConstructor(
                SSGTextDTO::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Bits still set in the mask tell the constructor which parameters to replace with their
        // defaults; the trailing null fills the marker parameter.
        return localConstructor.newInstance(ssgText, ssgRulesLink, expiringList, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: SSGListResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        ssgTextAdapter.toJson(writer, value_.ssgText)
        writer.name("ssgRulesLink")
        ssgRulesLinkAdapter.toJson(writer, value_.ssgRulesLink)
        writer.name("expiring")
        expiringListAdapter.toJson(writer, value_.expiringList)
        writer.endObject()
    }
}
