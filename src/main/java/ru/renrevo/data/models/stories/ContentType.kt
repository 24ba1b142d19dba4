/*
 * Lists the kinds of story content; @Json maps the JSON string "image" to Image.
 */
package ru.renrevo.data.models.stories

import com.squareup.moshi.Json

enum class ContentType(val value: String) {
    @Json(name="image")
    Image("image");
    companion object{
        /**
         * Compares the input with each constant's name. If none matches, first throws
         * NoSuchElementException.
         */
        fun fromString(value:String) = ContentType.values().first { it.name == value }
    }
}
