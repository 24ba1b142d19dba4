/*
 * Reads and writes PromotionTemplateDTO as a JSON object with seven optional keys. fromJson reads
 * each known key through one of two delegate adapters taken from the Moshi instance and records in
 * a bitmask which keys appeared. It then picks a constructor: the primary one when all seven keys
 * were present, otherwise Kotlin's default-argument constructor, which is looked up once by
 * reflection and cached. toJson writes all seven keys in a fixed order.
 */
package ru.renrevo.data.models.promotion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PromotionTemplateDTOJsonAdapter(moshi: Moshi) : JsonAdapter<PromotionTemplateDTO>() {
    /**
     * The positions here are the indexes that selectName returns and that the when branches in
     * fromJson match on, so reordering the names must be mirrored there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "tags", "photo", "header", "description", "progress", "banner")

    /**
     * Shared by the six String fields; the last argument only names the field in error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The element type is built at runtime because a plain List class literal cannot carry
     * AchievementProgressDTO.
     */
    private val nullableListOfAchievementProgressDTOAdapter: JsonAdapter<List<AchievementProgressDTO>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AchievementProgressDTO::class.java), emptySet(), "progress")

    @Volatile
    private var constructorRef: Constructor<PromotionTemplateDTO>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("PromotionTemplateDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): PromotionTemplateDTO {
        var id: String? = null
        var tags: String? = null
        var photo: String? = null
        var header: String? = null
        var description: String? = null
        var progress: List<AchievementProgressDTO>? = null
        var banner: String? = null
        // Starts with all bits set; each key seen clears its own bit, so if bit n is still set,
        // key n was absent.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are dropped together with their value, so extra fields
                    // do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so null is passed on rather than
                    // the declared default.
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    tags = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    photo = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    header = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    progress = nullableListOfAchievementProgressDTOAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    banner = nullableStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
            }
        }
        reader.endObject()
        // Only the low seven bits can be cleared, so -1 with all of them cleared is -128. Example:
        // if only id and banner arrive, mask is -1 & ~1 & ~64 = -66 and the else branch runs.
        if (mask == -128) {
            return PromotionTemplateDTO(
                id = id,
                tags = tags,
                photo = photo,
                header = header,
                description = description,
                progress = progress,
                banner = banner
            )
        } else {
            // Some fields were absent: the synthetic constructor fills them with their defaults
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The parameters are the seven field types, then the Int mask and the marker type
                // that Kotlin adds to default-argument constructors; they must follow the field
                // order of PromotionTemplateDTO.
                localConstructor = PromotionTemplateDTO::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // Passing mask makes the constructor use the default for each parameter whose bit is
            // still set; the final null fills the marker slot.
            return localConstructor.newInstance(
                id,
                tags,
                photo,
                header,
                description,
                progress,
                banner,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PromotionTemplateDTO?) {
        // Null instances are rejected here; callers that need them wrap the adapter with nullSafe.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        // Null fields are written as JSON null, which the writer keeps only when it serializes
        // nulls.
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("tags")
        nullableStringAdapter.toJson(writer, value.tags)
        writer.name("photo")
        nullableStringAdapter.toJson(writer, value.photo)
        writer.name("header")
        nullableStringAdapter.toJson(writer, value.header)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("progress")
        nullableListOfAchievementProgressDTOAdapter.toJson(writer, value.progress)
        writer.name("banner")
        nullableStringAdapter.toJson(writer, value.banner)
        writer.endObject()
    }
}
