/*
 * Reads and writes ChequeDetailsResponseDTO as a JSON object with Moshi. fromJson matches keys
 * against two option names, decodes displayDate with a String adapter and check with a
 * ChequeDetailsDTO adapter, then builds the DTO after the object closes. toJson writes both keys
 * in the same order. Both fields are required and non-null, and unrecognized keys are skipped.
 */
package ru.renrevo.data.models.cheque

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChequeDetailsResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChequeDetailsResponseDTO>() {

    /**
     * Index 0 is displayDate and index 1 is check, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("displayDate", "check")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "displayDate")
    private val chequeDetailsDTOAdapter = moshi.adapter<ChequeDetailsDTO>(ChequeDetailsDTO::class.java, emptySet(), "check")

    override fun toString(): String =
        "GeneratedJsonAdapter(${"ChequeDetailsResponseDTO"})"

    /**
     * A JSON null for either key throws at once, while an absent key throws only after the whole
     * object is read; for example, {"displayDate":"x"} fails with missingProperty for check.
     */
    override fun fromJson(reader: JsonReader): ChequeDetailsResponseDTO {
        var displayDate: String? = null
        var check: ChequeDetailsDTO? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key's name and value are both skipped so the reader stays aligned
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> displayDate = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("displayDate", "displayDate", reader)

                1 -> check = chequeDetailsDTOAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("check", "check", reader)
            }
        }
        reader.endObject()

        return ChequeDetailsResponseDTO(
            displayDate = displayDate ?: throw Util.missingProperty("displayDate", "displayDate", reader),
            check = check ?: throw Util.missingProperty("check", "check", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ChequeDetailsResponseDTO?) {
        // Null input is refused instead of being written as JSON null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("displayDate"); stringAdapter.toJson(writer, value.displayDate)
        writer.name("check"); chequeDetailsDTOAdapter.toJson(writer, value.check)
        writer.endObject()
    }
}
