/*
 * Converts KglProgressDTO to and from a JSON object with the keys progress, valueNotEnough,
 * currentKgl and step, handling each value with a nullable adapter from Moshi. The list under step
 * goes through Moshi's adapter for a List of KglProgressStepDTO. fromJson clears one mask bit for
 * each key it reads, and when all four were present it builds the object with its primary
 * constructor. Otherwise it calls the Kotlin defaults constructor, found by reflection and cached
 * in constructorRef, so each missing key takes its declared default of null. toJson writes all
 * four keys in the same order.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KglProgressDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<KglProgressDTO>() {
    @Volatile
    private var constructorRef: Constructor<KglProgressDTO>? = null

    /**
     * selectName returns indices into this list, and the when branches in fromJson match on them;
     * the JSON key is step, although the property is steps.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of(
            "progress",
            "valueNotEnough",
            "currentKgl",
            "step",
        )

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "progress",
        )

    /**
     * Used for both valueNotEnough and currentKgl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "valueNotEnough",
        )

    /**
     * The parameterized List type lets Moshi resolve a collection adapter that reads each element
     * with the adapter for KglProgressStepDTO.
     */
    private val nullableStepsAdapter: JsonAdapter<List<KglProgressStepDTO>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                KglProgressStepDTO::class.java,
            ),
            emptySet(),
            "steps",
        )

    override fun toString(): String =
        buildString(36) {
            append("GeneratedJsonAdapter(")
            append("KglProgressDTO")
            append(')')
        }

    override fun fromJson(reader: JsonReader): KglProgressDTO {
        var progress: Double? = null
        var valueNotEnough: String? = null
        var currentKgl: String? = null
        var steps: List<KglProgressStepDTO>? = null
        // A cleared bit marks a field read from JSON; set bits fall back to the constructor defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    progress = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    valueNotEnough = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    currentKgl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    steps = nullableStepsAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the four low bits cleared, so every key was present. If, say, only
        // progress and step were read, the mask is -10 and the reflective path runs, giving
        // valueNotEnough and currentKgl their defaults.
        if (mask0 == -16) {
            return KglProgressDTO(
                progress = progress,
                valueNotEnough = valueNotEnough,
                currentKgl = currentKgl,
                steps = steps,
            )
        }
        // The lookup happens on the first call that needs it; two threads racing here may both
        // look it up and each store a constructor.
        val localConstructor: Constructor<KglProgressDTO> = this.constructorRef
            ?: KglProgressDTO::class.java.getDeclaredConstructor(
                Double::class.javaObjectType,
                String::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(progress, valueNotEnough, currentKgl, steps, mask0, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: KglProgressDTO?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("progress")
        nullableDoubleAdapter.toJson(writer, value_.progress)

        writer.name("valueNotEnough")
        nullableStringAdapter.toJson(writer, value_.valueNotEnough)

        writer.name("currentKgl")
        nullableStringAdapter.toJson(writer, value_.currentKgl)

        writer.name("step")
        nullableStepsAdapter.toJson(writer, value_.steps)

        writer.endObject()
    }
}
