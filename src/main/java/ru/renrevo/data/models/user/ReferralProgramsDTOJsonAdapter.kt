/*
 * Maps JSON objects with seven known keys onto ReferralProgramsDTO and back. fromJson reads keys
 * in any order and skips unknown ones. For each known key it stores the value and clears that
 * key's bit in a mask. After the object ends, the mask decides whether the primary constructor or
 * a reflective constructor that fills in defaults builds the result. toJson writes all seven keys
 * in a fixed order.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ReferralProgramsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ReferralProgramsDTO>() {
    /**
     * The position of each name here is the index returned by selectName, so reordering this list
     * must be matched in the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id","title",
        "description",
        "rewardToAmbassador",
        "rewardToReferral",
        "previewAdaptive",
        "referralLink")

    /**
     * The boxed Int type lets a JSON null reach id instead of failing as a primitive would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "title")

    @Volatile
    private var constructorRef: Constructor<ReferralProgramsDTO>? = null

    /**
     * 41 equals 21 prefix characters plus 19 for the class name plus the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(41).append("GeneratedJsonAdapter(")
        .append("ReferralProgramsDTO")
        .append(')')
        .toString()

    override fun fromJson(reader: JsonReader): ReferralProgramsDTO {
        var id: Int? = null
        // A cleared bit marks a property that was read from the JSON
        var mask = -1
        var title: String? = null
        var description: String? = null
        var rewardToAmbassador: String? = null
        var rewardToReferral: String? = null
        var previewAdaptive: String? = null
        var referralLink: String? = null


        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    // Bit n stands for the property at index n; a repeated key overwrites the
                    // value and clears the same bit again.
                    mask = mask and 1.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    rewardToAmbassador = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    rewardToReferral = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    previewAdaptive = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    referralLink = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

            }
        }
        // The check that follows compares against -128, which is -1 with bits 0 to 6 cleared; if
        // only id and title arrive, the mask is -4 and the synthetic constructor is used instead.
        reader.endObject()
        // All seven properties were present
        if (mask == -128) {
            return ReferralProgramsDTO(
                id = id,
                title = title,
                description = description,
                rewardToAmbassador = rewardToAmbassador,
                rewardToReferral = rewardToReferral,
                previewAdaptive = previewAdaptive,
                referralLink = referralLink
            )
        }
        // Missing properties take their default values through the synthetic constructor
        val constructor = constructorRef ?: ReferralProgramsDTO::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The synthetic constructor treats each set bit as a request for that parameter's default,
        // here null for every property, and ignores the value passed; the trailing null fills the
        // marker parameter.
        return constructor.newInstance(
            id,
            title,
            description,
            rewardToAmbassador,
            rewardToReferral,
            previewAdaptive,
            referralLink,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReferralProgramsDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("rewardToAmbassador")
        nullableStringAdapter.toJson(writer, value_.rewardToAmbassador)
        writer.name("rewardToReferral")
        nullableStringAdapter.toJson(writer, value_.rewardToReferral)
        writer.name("previewAdaptive")
        nullableStringAdapter.toJson(writer, value_.previewAdaptive)
        writer.name("referralLink")
        nullableStringAdapter.toJson(writer, value_.referralLink)
        writer.endObject()
    }
}
