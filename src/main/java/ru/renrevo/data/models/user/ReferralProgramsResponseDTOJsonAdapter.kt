/*
 * Reads and writes ReferralProgramsResponseDTO, whose only key, "referralPrograms", holds an array
 * of program objects. fromJson skips other keys and throws if the array is null or absent, since
 * the property has no default. toJson writes the list under the same key.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReferralProgramsResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ReferralProgramsResponseDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("referralPrograms")


    /**
     * Moshi builds this adapter for List<ReferralProgramsDTO>, delegating each element to the
     * adapter resolved for ReferralProgramsDTO.
     */
    private val listOfReferralProgramsDTOAdapter: JsonAdapter<List<ReferralProgramsDTO>> = moshi.adapter(Types.newParameterizedType(List::class.java, ReferralProgramsDTO::class.java), emptySet(), "referralPrograms")

    override fun toString(): String = StringBuilder(49).append("GeneratedJsonAdapter(")
        .append("ReferralProgramsResponseDTO")
        .append(')')
        .toString()

    /**
     * No mask or reflective constructor is needed here because the one property has no default
     * value to fill in.
     */
    override fun fromJson(reader: JsonReader): ReferralProgramsResponseDTO {
        var referralPrograms: List<ReferralProgramsDTO>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    referralPrograms = listOfReferralProgramsDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("referralPrograms",
                        "referralPrograms", reader)
                }
            }
        }
        reader.endObject()
        // A missing key leaves referralPrograms null and ends here with a missing-property error
        // rather than an empty list.
        return ReferralProgramsResponseDTO(
            referralPrograms = referralPrograms ?: throw Util.missingProperty("referralPrograms",
                "referralPrograms", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReferralProgramsResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("referralPrograms")
        listOfReferralProgramsDTOAdapter.toJson(writer, value_.referralPrograms)
        writer.endObject()
    }
}
