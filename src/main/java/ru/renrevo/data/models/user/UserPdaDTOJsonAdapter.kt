/*
 * Converts UserPdaDTO to and from JSON with Moshi. fromJson reads each known key through a
 * delegate adapter for its type and records which keys appeared in a bit mask. It then calls
 * either the plain constructor or the synthetic constructor, which applies default values. toJson
 * always writes all four keys, passing null values to the nullable adapters.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserPdaDTOJsonAdapter(moshi: Moshi) : JsonAdapter<UserPdaDTO>() {
    /**
     * selectName returns an index into this list, so the when branches 0 to 3 depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "options",
            "rules_url")

    /**
     * Asks for the boxed Integer type to match the nullable Int? field.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "id")

    /**
     * Used for both title and rulesUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "title")

    private val nullableListOfOptionPdaDTOAdapter: JsonAdapter<List<OptionPdaDTO>?> =
            moshi.adapter<List<OptionPdaDTO>?>(Types.newParameterizedType(List::class.java,
            OptionPdaDTO::class.java), emptySet(), "options")

    @Volatile
    private var constructorRef: Constructor<UserPdaDTO>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("UserPdaDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): UserPdaDTO {
        var localConstructor: Constructor<UserPdaDTO>? = constructorRef
        var id: Int? = null
        var title: String? = null
        var options: List<OptionPdaDTO>? = null
        var rulesUrl: String? = null

        // Starts with all bits set. Each key that is read clears its bit (id 1, title 2, options
        // 4, rules_url 8), so a bit still set means that parameter takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // id
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // title
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // options
                    options = nullableListOfOptionPdaDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // rulesUrl
                    rulesUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed without error, so extra server fields are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when all four low bits are cleared, meaning every key appeared. For example,
        // JSON with only id and title leaves 0xFFFFFFFC, which takes the else branch.
        if (mask0 == 0xfffffff0.toInt()) {
            return UserPdaDTO(id, title, options, rulesUrl)
        } else {
            // The synthetic constructor takes the four values, the mask and a marker. Kotlin
            // substitutes the declared default (null) for each set bit. The constructor found is
            // saved locally and in constructorRef.
            val localConstructorVal: Constructor<UserPdaDTO> = localConstructor
             ?: UserPdaDTO::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    String::class.java, List::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                        localConstructor = this
                        constructorRef = this
                    }
            return localConstructorVal.newInstance(id, title, options, rulesUrl, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserPdaDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.name("options")
        nullableListOfOptionPdaDTOAdapter.toJson(writer, value_.options)

        writer.name("rules_url")
        nullableStringAdapter.toJson(writer, value_.rulesUrl)

        writer.endObject()
    }
}
