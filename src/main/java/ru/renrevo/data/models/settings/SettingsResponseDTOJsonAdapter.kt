/*
 * Reads and writes SettingsResponseDTO as a JSON object with one optional showVoteApp key.
 * fromJson uses a bit mask to record whether the key appeared. If it did, the data class
 * constructor is called directly. If not, a reflected synthetic constructor lets the class apply
 * its own default. toJson passes voteApp, null included, to the Boolean adapter under the
 * showVoteApp key.
 */
package ru.renrevo.data.models.settings


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter для класса SettingsResponseDTO
 *
 */
class SettingsResponseDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SettingsResponseDTO>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("showVoteApp")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "voteApp",
        )

    @Volatile
    private var constructorRef: Constructor<SettingsResponseDTO>? = null

    override fun fromJson(reader: JsonReader): SettingsResponseDTO {
        var voteApp: Boolean? = null
        // All bits start set, and bit 0 stands for voteApp: a set bit means the key was not read
        // and its default should apply.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    voteApp = nullableBooleanAdapter.fromJson(reader)
                    // Bit 0 is cleared even when the value is JSON null, so an explicit null
                    // counts as present: -1 and ~1 gives -2.
                    mask = mask and 1.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means the single defaulted parameter was supplied, so the plain constructor is
        // enough.
        return if (mask == -2) {
            SettingsResponseDTO(
                voteApp = voteApp,
            )
        } else {
            // When the key was absent, the synthetic constructor takes the arguments, the mask and
            // a marker, and applies the default for each set bit. It is looked up on first use and
            // kept in the volatile field for later calls.
            val localConstructor = constructorRef ?: SettingsResponseDTO::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            localConstructor.newInstance(
                voteApp,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SettingsResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        with(value_) {
            writer.name("showVoteApp")
            nullableBooleanAdapter.toJson(writer, voteApp)
        }
        writer.endObject()
    }

    /**
     * @return Строка представление
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(SettingsResponseDTO)"
    }
}
