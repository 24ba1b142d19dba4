/*
 * Converts between the JSON snack-bar object, with snake_case keys like start_dt, and SnackBarDTO.
 * fromJson reads the object in one pass into locals, clearing a bit of mask0 for each optional key
 * it sees, and throws if start_dt or end_dt is absent or null. If every optional key was seen it
 * calls the plain constructor; otherwise it passes mask0 to the default-argument constructor so
 * the missing properties take their declared defaults. toJson writes all eight keys in a fixed
 * order.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import java.time.LocalDateTime
import com.squareup.moshi.internal.Util

class SnackBarDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SnackBarDTO>() {
    /**
     * Positions here are the indexes selectName returns and must match the when branches in
     * fromJson; for optional keys the index is also the bit cleared in mask0, so reordering or
     * inserting a name means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "start_dt", "end_dt" , "date", "region", "text", "link", "type")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> = moshi.adapter(LocalDateTime::class.java, emptySet(), "startDt")
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> = moshi.adapter(LocalDateTime::class.java, emptySet(), "date")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "text")

    /**
     * Caches the reflective default-argument constructor so later fromJson calls skip
     * getDeclaredConstructor; volatile makes a value written by one thread visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<SnackBarDTO>? = null

    override fun toString(): kotlin.String = "GeneratedJsonAdapter(SnackBarDTO)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): SnackBarDTO {
        // A cleared bit marks an optional property that was read.
        var mask0 = -1
        // Every local starts as null. For optional properties the mask, not null, decides whether
        // a default applies, so an explicit JSON null is kept as null rather than replaced.
        var id: Int? = null
        var startDt: LocalDateTime? = null
        var endDt: LocalDateTime? = null
        var date: LocalDateTime? = null
        var region: Int? = null
        var text: String? = null
        var link: String? = null
        var type: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // Required keys clear no bit. An explicit null here throws unexpectedNull, while
                // an absent key is caught after the loop by missingProperty.
                1 -> startDt = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDt", "start_dt", reader)
                2 -> endDt = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDt", "end_dt", reader)
                3 -> {
                    date = nullableLocalDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    region = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    link = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    type = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits 1 and 2 (start_dt, end_dt) are never cleared and bits 8 and up stay set, so
        // 0xffffff06 means bits 0 and 3 to 7 were all cleared. Example: if only link is absent,
        // bit 6 stays set and mask0 is 0xffffff46.
        if (mask0 == 0xffffff06.toInt()) {
            // Every optional property was read, so no defaults are needed.
            return SnackBarDTO(
                id = id,
                startDt = startDt ?: throw Util.missingProperty("startDt", "start_dt", reader),
                endDt = endDt ?: throw Util.missingProperty("endDt", "end_dt", reader),
                date = date,
                region = region,
                text = text,
                link = link,
                type = type
            )
        }
        // Some properties are missing: use the synthetic constructor that fills in the defaults.
        val localConstructor: Constructor<SnackBarDTO> = this.constructorRef
            ?: SnackBarDTO::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                LocalDateTime::class.java,
                LocalDateTime::class.java,
                LocalDateTime::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing Int is the mask, where a set bit makes the constructor use that parameter's
        // default, and the final null fills the marker parameter; the required values are still
        // checked before the call.
        return localConstructor.newInstance(
            id,
            startDt ?: throw Util.missingProperty("startDt", "start_dt", reader),
            endDt ?: throw Util.missingProperty("endDt", "end_dt", reader),
            date,
            region,
            text,
            link,
            type,
            mask0,
            null
        )
    }

    /**
     * Every key is written even when its value is null; whether those nulls reach the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: SnackBarDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("start_dt")
        localDateTimeAdapter.toJson(writer, value_.startDt)
        writer.name("end_dt")
        localDateTimeAdapter.toJson(writer, value_.endDt)
        writer.name("date")
        nullableLocalDateTimeAdapter.toJson(writer, value_.date)
        writer.name("region")
        nullableIntAdapter.toJson(writer, value_.region)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value_.link)
        writer.name("type")
        nullableIntAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
