/*
 * Reads and writes SnackBarResponseDTO as a JSON object whose one known key, snackBar, holds an
 * array of snack-bar objects; any other key is skipped.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SnackBarResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SnackBarResponseDTO>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("snackBar")

    /**
     * The parameterized List type lets Moshi resolve a list adapter that hands each element to the
     * SnackBarDTO adapter.
     */
    private val listOfSnackBarDTOAdapter: JsonAdapter<List<SnackBarDTO>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SnackBarDTO::class.java
            ), emptySet(), "snackBar"
        )

    override fun toString(): kotlin.String = "GeneratedJsonAdapter(SnackBarResponseDTO)"

    override fun fromJson(reader: JsonReader): SnackBarResponseDTO {
        var snackBar: List<SnackBarDTO>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for snackBar throws unexpectedNull; an empty array gives an empty
                // list, and a repeated key keeps the last value read.
                0 -> snackBar = listOfSnackBarDTOAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("snackBar", "snackBar", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // snackBar can still be null here only if the key never appeared, and that case throws
        // missingProperty.
        return SnackBarResponseDTO(
            snackBar = snackBar ?: throw Util.missingProperty("snackBar", "snackBar", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SnackBarResponseDTO?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("snackBar")
        listOfSnackBarDTOAdapter.toJson(writer, value_.snackBar)
        writer.endObject()
    }
}
