/*
 * Wraps an optional ModalHowItWorkDTO found under the JSON key json; it is null when that key is
 * absent.
 */
package ru.renrevo.data.models.modalhowitwork

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class JsonDTO(
    @Json(name = "json")
    val json: ModalHowItWorkDTO? = null
) : Serializable
