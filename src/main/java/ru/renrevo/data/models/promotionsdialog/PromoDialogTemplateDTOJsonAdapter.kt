/*
 * Converts PromoDialogTemplateDTO to and from JSON with Moshi. fromJson reads keys in any order
 * and matches each against the options table to get an index. It stores each value in a local and
 * records in a bit mask which optional keys appeared, then builds the object either directly or
 * through Kotlin's default-argument constructor. toJson writes all nine keys in a fixed order. The
 * nested adapters and the cached constructor are shared across calls.
 */
package ru.renrevo.data.models.promotionsdialog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDate

class PromoDialogTemplateDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PromoDialogTemplateDTO>() {

    /**
     * Filled lazily the first time the defaults path runs. It is volatile so other threads see the
     * stored reference, and a race only costs a second identical lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PromoDialogTemplateDTO>? = null

    /**
     * The positions here are the indices selectName returns, so the when branches in fromJson
     * depend on this order. Reordering the names means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "subTitle", "fullText", "buttonText", "fullPhoto", "actionClick",
        "symbolLink", "endDate"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * One adapter is shared by all eight string properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableLocalDateAdapter: JsonAdapter<LocalDate?> =
        moshi.adapter(LocalDate::class.java, emptySet(), "endDate")

    /**
     * Capacity 44 is the exact length of the result: 21 + 22 + 1 characters.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("PromoDialogTemplateDTO").append(')')
    }

    /**
     * Reads one JSON object. A missing id fails with missingProperty only after the whole object
     * is consumed, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader) = reader.run {
        // Each cleared bit marks an optional property that was present in the JSON
        var mask0 = -1
        // These locals start null so that, after the loop, a missing id can be told apart from one
        // that was read.
        var id: Int? = null
        var title: String? = null
        var subtitle: String? = null
        var description: String? = null
        var buttonText: String? = null
        var image: String? = null
        var actionClick: String? = null
        var symbolLink: String? = null
        var endDate: LocalDate? = null
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                // A null result raises unexpectedNull. id never clears a mask bit because it has
                // no default.
                0 -> id = intAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    this
                )
                1 -> {
                    title = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    subtitle = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    description = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    buttonText = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    image = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    actionClick = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    symbolLink = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    endDate = nullableLocalDateAdapter.fromJson(this)
                    mask0 = mask0 and 0x100.inv()
                }
                -1 -> {
                    // An unknown key is skipped together with its value, so extra JSON fields do
                    // not stop parsing.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // All optional properties were read, so no defaults are needed
        if (mask0 == -511) {
            PromoDialogTemplateDTO(
                id = id ?: throw Util.missingProperty("id", "id", this),
                title = title,
                subtitle = subtitle,
                description = description,
                buttonText = buttonText,
                image = image,
                actionClick = actionClick,
                symbolLink = symbolLink,
                endDate = endDate
            )
        } else {
            // Example: JSON with only id and title leaves mask0 = -1 and ~0x2 = -3 rather than
            // -511, which is -1 with bits 0x2 through 0x100 cleared. So this path runs, and the
            // seven properties whose bits remain set take their defaults.
            val localConstructor: Constructor<PromoDialogTemplateDTO> = constructorRef
                ?: PromoDialogTemplateDTO::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    LocalDate::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The last two arguments are the mask, where each set bit selects that parameter's
            // default, and the null marker the synthetic constructor signature requires. id's bit
            // stays set, but id has no default, so its value is still taken from the argument.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", this),
                title,
                subtitle,
                description,
                buttonText,
                image,
                actionClick,
                symbolLink,
                endDate,
                mask0,
                null
            )
        }
    }

    /**
     * Writes the same nine keys as options, in the same order, for every value. A null value
     * itself is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: PromoDialogTemplateDTO?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("subTitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("fullText")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("buttonText")
        nullableStringAdapter.toJson(writer, value_.buttonText)
        writer.name("fullPhoto")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("actionClick")
        nullableStringAdapter.toJson(writer, value_.actionClick)
        writer.name("symbolLink")
        nullableStringAdapter.toJson(writer, value_.symbolLink)
        writer.name("endDate")
        nullableLocalDateAdapter.toJson(writer, value_.endDate)
        writer.endObject()
    }
}
