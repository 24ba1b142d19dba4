/*
 * Converts FeedbackSubjectsDTO to and from a JSON object with the lists subjects and types, using
 * list adapters from Moshi for the elements. fromJson clears one mask bit for each key it reads.
 * When both keys were read it calls the constructor directly. Otherwise it passes the mask to a
 * cached defaults constructor so that absent lists take their declared empty defaults.
 */
package ru.renrevo.data.models.feedback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeedbackSubjectsDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FeedbackSubjectsDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "subjects",
        "types",
    )

    private val listOfSubjectDTOAdapter: JsonAdapter<List<SubjectDTO>> = moshi.adapter(Types.newParameterizedType(List::class.java, SubjectDTO::class.java), emptySet(), "subjects")

    private val listOfTypeDTOAdapter: JsonAdapter<List<TypeDTO>> = moshi.adapter(Types.newParameterizedType(List::class.java, TypeDTO::class.java), emptySet(), "types")

    @Volatile
    private var constructorRef: Constructor<FeedbackSubjectsDTO>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("FeedbackSubjectsDTO").append(')')
    }

    override fun fromJson(`reader`: JsonReader): FeedbackSubjectsDTO {
        var subjects: List<SubjectDTO>? = null
        var types: List<TypeDTO>? = null
        // Bit 0 tracks subjects and bit 1 tracks types; a set bit means the key was absent.
        var `mask0`: Int = -1
        `reader`.beginObject()
        while (`reader`.hasNext()) {
            when (`reader`.selectName(options)) {
                0 -> {
                    // An explicit JSON null for either list throws unexpectedNull rather than
                    // falling back to the empty default.
                    `subjects` = listOfSubjectDTOAdapter.fromJson(`reader`) ?:
                        throw Util.unexpectedNull("subjects", "subjects", `reader`)
                    `mask0` = `mask0` and 0x00000001.inv()
                }
                1 -> {
                    `types` = listOfTypeDTOAdapter.fromJson(`reader`) ?:
                        throw Util.unexpectedNull("types_", "types", `reader`)
                    `mask0` = `mask0` and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    `reader`.skipName()
                    `reader`.skipValue()
                }
            }
        }
        `reader`.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, so both lists were read and the casts below
        // cannot meet null; an object holding only subjects leaves mask0 at 0xfffffffe and takes
        // the else branch.
        if (`mask0` == 0xfffffffc.toInt()) {
            return FeedbackSubjectsDTO(
                `subjects` as List<SubjectDTO>,
                `types` as List<TypeDTO>,
            )
        } else {
            // Looked up once and cached in constructorRef; each absent list is passed as null, and
            // its set bit makes the constructor use emptyList instead.
            val localConstructor: Constructor<FeedbackSubjectsDTO> = this.constructorRef ?:
                FeedbackSubjectsDTO::class.java.getDeclaredConstructor(List::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                `subjects`,
                `types`,
                `mask0`,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, `value_`: FeedbackSubjectsDTO?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subjects")
        listOfSubjectDTOAdapter.toJson(writer, `value_`.subjects)
        writer.name("types")
        listOfTypeDTOAdapter.toJson(writer, `value_`.types)
        writer.endObject()
    }
}
