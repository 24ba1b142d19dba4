/*
 * Reads and writes KglExpandedInfoDTO as a JSON object with the list keys add and rem. fromJson
 * walks the object's names, sends each known key through one shared list adapter and skips unknown
 * keys. It builds the result only after endObject, so both lists must be present and non-null.
 * toJson always writes add, then rem.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class KglExpandedInfoDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KglExpandedInfoDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("add", "rem")

    /**
     * One adapter serves both keys, since both hold a List of ExpandedKglItemDTO.
     */
    private val listOfExpandedKglItemDTOAdapter: JsonAdapter<List<ExpandedKglItemDTO>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ExpandedKglItemDTO::class.java),
            emptySet(),
            "addList"
        )

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("KglExpandedInfoDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): KglExpandedInfoDTO {
        var addList: List<ExpandedKglItemDTO>? = null
        var remList: List<ExpandedKglItemDTO>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier list; a JSON null throws at once instead
                // of leaving the field unset.
                0 -> addList = listOfExpandedKglItemDTOAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "addList",
                    "add",
                    reader
                )

                1 -> remList = listOfExpandedKglItemDTOAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "remList",
                    "rem",
                    reader
                )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key leaves its local null, which throws missingProperty naming both the
        // property and the JSON key; an empty array is accepted as an empty list.
        return KglExpandedInfoDTO(
            addList = addList ?: throw missingProperty(
                "addList",
                "add",
                reader
            ),
            remList = remList ?: throw missingProperty(
                "remList",
                "rem",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: KglExpandedInfoDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("add")
        listOfExpandedKglItemDTOAdapter.toJson(writer, value_.addList)
        writer.name("rem")
        listOfExpandedKglItemDTOAdapter.toJson(writer, value_.remList)
        writer.endObject()
    }
}
