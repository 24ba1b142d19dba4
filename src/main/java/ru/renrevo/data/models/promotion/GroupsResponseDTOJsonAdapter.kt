/*
 * Reads and writes GroupsResponseDTO with Moshi. groups is a required JSON array of
 * PromotionGroupDTO objects, and parsing fails if its value is null or the key is absent, while
 * unknown keys are skipped.
 */
package ru.renrevo.data.models.promotion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GroupsResponseDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GroupsResponseDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("groups")

    /**
     * Resolves the adapter for the parameterized List<PromotionGroupDTO> type, so element parsing
     * is left to whichever adapter Moshi has for PromotionGroupDTO.
     */
    private val listOfPromotionGroupDTOAdapter: JsonAdapter<List<PromotionGroupDTO>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PromotionGroupDTO::class.java),
            emptySet(), "groups")

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("GroupsResponseDTO").append(')')
        }

    override fun fromJson(reader: JsonReader): GroupsResponseDTO {
        var groups: List<PromotionGroupDTO>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for groups throws at once instead of being stored.
                0 -> groups = listOfPromotionGroupDTOAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("groups", "groups", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // groups is still null here only when the key never appeared, and that case throws a
        // missing-property error.
        return GroupsResponseDTO(
            groups = groups ?: throw Util.missingProperty("groups", "groups", reader))
    }

    /**
     * Rejects a null response; otherwise writes the single groups key.
     */
    override fun toJson(writer: JsonWriter, value: GroupsResponseDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("groups")
        listOfPromotionGroupDTOAdapter.toJson(writer, value.groups)
        writer.endObject()
    }
}
