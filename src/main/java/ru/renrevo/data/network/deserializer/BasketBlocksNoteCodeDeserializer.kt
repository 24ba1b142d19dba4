/*
 * Moshi string adapter that maps "not_available_now" to NoteCodeDTO.NOT_AVAILABLE_NOW; every other
 * string yields null instead of failing.
 */
package ru.renrevo.data.network.deserializer

import com.squareup.moshi.FromJson
import ru.renrevo.data.models.basket.NoteCodeDTO

internal class BasketBlocksNoteCodeDeserializer {
    @FromJson
    fun fromJson(json: String): NoteCodeDTO? = if (json == "not_available_now") {
        NoteCodeDTO.NOT_AVAILABLE_NOW
    } else {
        null
    }
}
