/*
 * Reads and writes FavoritesResponseDTO as a JSON object with the keys favorites, success and
 * insertedId, and hands each value to an adapter obtained from Moshi. fromJson accepts keys in any
 * order and skips unknown ones. It records in a bit mask whether insertedId appeared, and that
 * mask decides between calling the constructor directly and calling a cached defaults constructor.
 * toJson writes all three keys back in a fixed order.
 */
package ru.renrevo.data.models.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FavoritesResponseDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FavoritesResponseDTO>() {
    /**
     * selectName returns the position in this list, so this order must match the 0, 1 and 2
     * branches in fromJson; unlisted names give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "favorites",
        "success",
        "insertedId",
    )

    private val favoritesDTOAdapter: JsonAdapter<FavoritesDTO> =
        moshi.adapter(FavoritesDTO::class.java, emptySet(), "favorites")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "success")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "insertedId")

    @Volatile
    private var constructorRef: Constructor<FavoritesResponseDTO>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("FavoritesResponseDTO").append(')')
    }

    override fun fromJson(`reader`: JsonReader): FavoritesResponseDTO {
        var favorites: FavoritesDTO? = null
        var success: Boolean? = null
        var insertedId: Int? = null
        // All bits start set, and a set bit means the parameter was absent; only bit 2, for
        // insertedId, is ever cleared here.
        var `mask0`: Int = -1
        `reader`.beginObject()
        while (`reader`.hasNext()) {
            when (`reader`.selectName(options)) {
                0 -> `favorites` = favoritesDTOAdapter.fromJson(`reader`) ?:
                    throw Util.unexpectedNull("favorites", "favorites", `reader`)
                1 -> `success` = booleanAdapter.fromJson(`reader`) ?:
                    throw Util.unexpectedNull("success", "success", `reader`)
                2 -> {
                    `insertedId` = nullableIntAdapter.fromJson(`reader`)
                    // Cleared even when the value is an explicit null, so "insertedId":null stores
                    // null rather than taking the constructor default.
                    `mask0` = `mask0` and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    `reader`.skipName()
                    `reader`.skipValue()
                }
            }
        }
        `reader`.endObject()
        // 0xfffffffb is -1 with only bit 2 cleared, meaning insertedId was read; an object holding
        // favorites, success and insertedId 7 takes this direct path, while the same object
        // without insertedId leaves mask0 at -1.
        if (`mask0` == 0xfffffffb.toInt()) {
            return FavoritesResponseDTO(
                `favorites` ?: throw Util.missingProperty("favorites", "favorites", `reader`),
                `success` ?: throw Util.missingProperty("success", "success", `reader`),
                `insertedId`,
            )
        } else {
            // The extra Int and marker arguments select Kotlin's synthetic defaults constructor;
            // passing insertedId as null with bit 2 set makes it use the declared default.
            val localConstructor: Constructor<FavoritesResponseDTO> = this.constructorRef ?:
                FavoritesResponseDTO::class.java.getDeclaredConstructor(FavoritesDTO::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                `favorites` ?: throw Util.missingProperty("favorites", "favorites", `reader`),
                `success` ?: throw Util.missingProperty("success", "success", `reader`),
                `insertedId`,
                `mask0`,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, `value_`: FavoritesResponseDTO?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("favorites")
        favoritesDTOAdapter.toJson(writer, `value_`.favorites)
        writer.name("success")
        booleanAdapter.toJson(writer, `value_`.success)
        writer.name("insertedId")
        nullableIntAdapter.toJson(writer, `value_`.insertedId)
        writer.endObject()
    }
}
