/*
 * Reads and writes ButtonInfoDTO as a JSON object with the keys title, basketDate, note and code,
 * passing each value to an adapter taken from Moshi. fromJson makes one pass over the object and
 * records in a bitmask which of the first three keys appeared. It then builds the object either
 * through the plain constructor or through a reflective constructor that lets the class fill in
 * absent values. The key code must be present and non-null.
 */
package ru.renrevo.data.models.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDate

internal class ButtonInfoDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ButtonInfoDTO>() {

    /**
     * The position of each key here is the index selectName returns: 0 title, 1 basketDate, 2
     * note, 3 code.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "basketDate",
        "note",
        "code")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "titleButton")

    private val nullableLocalDateAdapter: JsonAdapter<LocalDate?> =
        moshi.adapter(LocalDate::class.java, emptySet(), "nearestDate")

    private val addToBasketTypesDTOAdapter: JsonAdapter<AddToBasketTypesDTO> =
        moshi.adapter(AddToBasketTypesDTO::class.java, emptySet(), "buttonType")

    @Volatile
    private var constructorRef: Constructor<ButtonInfoDTO>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"ButtonInfoDTO"})"

    override fun fromJson(reader: JsonReader): ButtonInfoDTO {
        var titleButton: String? = null
        var nearestDate: LocalDate? = null
        var note: String? = null
        var buttonType: AddToBasketTypesDTO? = null
        // Starts with every bit set; reading title, basketDate or note clears bit 0, 1 or 2, so a
        // bit still set means that key was absent.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    titleButton = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    nearestDate = nullableLocalDateAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    note = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    // A JSON null here throws unexpectedNull; code never changes the mask because
                    // it has no fallback value.
                    buttonType = addToBasketTypesDTOAdapter.fromJson(reader) ?: run {
                        throw Util.unexpectedNull("buttonType", "code", reader)
                    }
                }
                -1 -> {
                    // selectName returned -1 for a key not in options, so both its name and its
                    // value are skipped; a repeated known key overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with bits 0 to 2 cleared, so this branch runs only when all three
        // optional keys appeared; for example, title plus code leaves the mask at 0xfffffffe and
        // takes the else branch.
        return if (mask == 0xfffffff8.toInt()) {
            @Suppress("UNCHECKED_CAST")
            ButtonInfoDTO(
                titleButton = titleButton,
                nearestDate = nearestDate,
                note = note,
                buttonType = buttonType ?: throw Util.missingProperty("buttonType", "code", reader)
            )
        } else {
            // The constructor with trailing Int and marker parameters receives the mask, and the
            // class supplies its own value for each parameter whose bit is still set.
            val localConstructor: Constructor<ButtonInfoDTO> = this.constructorRef ?:
                        ButtonInfoDTO::class.java.getDeclaredConstructor(String::class.java,
                        LocalDate::class.java, String::class.java, AddToBasketTypesDTO::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            localConstructor.newInstance(
                titleButton,
                nearestDate,
                note,
                buttonType ?: throw Util.missingProperty("buttonType", "code", reader),
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ButtonInfoDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.titleButton)
        writer.name("basketDate")
        nullableLocalDateAdapter.toJson(writer, value_.nearestDate)
        writer.name("note")
        nullableStringAdapter.toJson(writer, value_.note)
        writer.name("code")
        addToBasketTypesDTOAdapter.toJson(writer, value_.buttonType)
        writer.endObject()
    }
}
