/*
 * Converts between JSON and the login task details, where all three keys are optional and may be
 * null. fromJson clears one mask bit for each key it sees. It calls the plain constructor only
 * when all three keys appeared, and otherwise passes the mask to a cached defaults constructor so
 * that absent keys take their declared defaults.
 */
package ru.renrevo.data.models.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataLoginCreateDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DataLoginCreateDTO>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "task_id",
        "status",
        "message"
    )

    /**
     * One adapter serves all three fields, and a JSON null is kept as null rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "taskId")

    @Volatile
    private var constructorRef: Constructor<DataLoginCreateDTO>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("DataLoginCreateDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): DataLoginCreateDTO {
        var taskId: String? = null
        var status: String? = null
        var message: String? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    taskId = nullableStringAdapter.fromJson(reader)
                    // Bit 0 marks task_id as supplied, even when its value was null.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()

        // Reading all three keys gives -1 combined with ~1, ~2 and ~4, which is 0xfffffff8. With
        // one key missing, say message, the mask is 0xfffffffc and parsing takes the reflective
        // path.
        if (mask == 0xfffffff8.toInt()) {
            return DataLoginCreateDTO(
                taskId = taskId,
                status = status,
                message = message
            )
        }

        // Found once by parameter types (three Strings, the int mask and Moshi's marker) and
        // stored in the volatile field for later calls.
        val localConstructor = constructorRef ?: DataLoginCreateDTO::class.java
            .getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            .also { constructorRef = it }

        // Unread fields pass null here, and their set mask bits tell the constructor to use the
        // defaults instead.
        return localConstructor.newInstance(
            taskId,
            status,
            message,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: DataLoginCreateDTO?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("task_id")
        nullableStringAdapter.toJson(writer, value_.taskId)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
