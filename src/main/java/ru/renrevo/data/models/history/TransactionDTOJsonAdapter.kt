/*
 * Converts TransactionDTO to and from JSON with Moshi. fromJson rejects an explicit null for
 * kglCnt, comment or type and skips unknown names. After the object is read, it rejects any
 * required field that was missing. A bit mask tracks only the date field, since date is the only
 * parameter with a default. That mask chooses between the direct constructor and the cached
 * reflective defaults constructor. toJson writes all four names in declaration order.
 */
package ru.renrevo.data.models.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class TransactionDTOJsonAdapter(moshi: Moshi) : JsonAdapter<TransactionDTO>() {
    /**
     * The order of these names fixes the selectName indices 0–3 used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "kglCnt",
            "comment", "type")

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
            emptySet(), "date")

    /**
     * Shared by both int fields, kglCnt and type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "kglCnt")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "comment")

    @Volatile
    private var constructorRef: Constructor<TransactionDTO>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("TransactionDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): TransactionDTO {
        var date: Date? = null
        var kglCnt: Int? = null
        var comment: String? = null
        var type: Int? = null
        // The required fields are boxed nullable here, so a missing key stays null and can be
        // reported after the object ends.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    date = nullableDateAdapter.fromJson(reader)
                    // Clearing bit 0 records that date came from JSON, even if its value was JSON
                    // null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // An explicit JSON null fails here with unexpectedNull. A key that is absent fails
                // later with missingProperty instead.
                1 -> kglCnt = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kglCnt", "kglCnt",
                        reader)
                2 -> comment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comment",
                        "comment", reader)
                3 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "date" appeared, the mask is -2 and the direct constructor is called. If it is
        // absent, the mask stays -1, bit 0 is still set, and date takes its default null.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return TransactionDTO(
                    date = date,
                    kglCnt = kglCnt ?: throw Util.missingProperty("kglCnt", "kglCnt", reader),
                    comment = comment ?: throw Util.missingProperty("comment", "comment", reader),
                    type = type ?: throw Util.missingProperty("type", "type", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<TransactionDTO> = this.constructorRef ?:
            TransactionDTO::class.java.getDeclaredConstructor(Date::class.java,
                    Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Cached so the reflective lookup runs only until a constructor is stored.
                this.constructorRef = it
            }
            // Required fields are still checked before the reflective call. The arguments are
            // date, kglCnt, comment, type, the mask, and a null marker.
            return localConstructor.newInstance(date, kglCnt ?: throw
            Util.missingProperty("kglCnt", "kglCnt", reader), comment ?: throw
            Util.missingProperty("comment", "comment", reader), type ?: throw
            Util.missingProperty("type", "type", reader), mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TransactionDTO?) {
        // A null DTO cannot be written; the caller must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        nullableDateAdapter.toJson(writer, value_.date)
        writer.name("kglCnt")
        intAdapter.toJson(writer, value_.kglCnt)
        writer.name("comment")
        stringAdapter.toJson(writer, value_.comment)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
