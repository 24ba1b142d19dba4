/*
 * Converts DataPackDTO to and from a JSON object whose keys match the property names. Every
 * property is nullable, so fromJson tracks no presence: an absent key and an explicit null both
 * leave the property null, and the plain constructor builds every result. toJson writes the four
 * keys in the same order as options.
 */
package ru.renrevo.data.models.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class DataPackDTOJsonAdapter(moshi: Moshi) : JsonAdapter<DataPackDTO>() {

    /**
     * A key's index in this list is what selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "packWeight",
        "packPrice",
        "isPack",
        "packPluralForms"
    )

    /**
     * javaObjectType asks for the boxed Double, so the adapter can carry JSON null; packWeight and
     * packPrice share this one adapter.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "packWeight")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPack")

    /**
     * Types.newParameterizedType builds the List<String> type, so Moshi resolves an adapter that
     * reads and writes elements as strings rather than as a raw List.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "packPluralForms"
    )

    override fun toString(): String = "GeneratedJsonAdapter(${"DataPackDTO"})"

    override fun fromJson(reader: JsonReader): DataPackDTO {
        var packWeight: Double? = null
        var packPrice: Double? = null
        var isPack: Boolean? = null
        var packPluralForms: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    packWeight = nullableDoubleAdapter.fromJson(reader)
                }
                1 -> {
                    packPrice = nullableDoubleAdapter.fromJson(reader)
                }
                2 -> {
                    isPack = nullableBooleanAdapter.fromJson(reader)
                }
                3 -> {
                    packPluralForms = nullableListOfStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // A key not in options is skipped with its value; a key seen twice keeps its
                    // last value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DataPackDTO(
            packWeight = packWeight,
            packPrice = packPrice,
            isPack = isPack,
            packPluralForms = packPluralForms
        )
    }

    override fun toJson(writer: JsonWriter, value_: DataPackDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("packWeight")
        nullableDoubleAdapter.toJson(writer, value_.packWeight)
        writer.name("packPrice")
        nullableDoubleAdapter.toJson(writer, value_.packPrice)
        writer.name("isPack")
        nullableBooleanAdapter.toJson(writer, value_.isPack)
        writer.name("packPluralForms")
        nullableListOfStringAdapter.toJson(writer, value_.packPluralForms)
        writer.endObject()
    }
}
