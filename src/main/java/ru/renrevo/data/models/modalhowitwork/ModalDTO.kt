/*
 * Holds one modal's optional header, list header, bubble, link and list of body items, read from
 * snake_case JSON keys; an absent body defaults to an empty list.
 */
package ru.renrevo.data.models.modalhowitwork

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ModalDTO(
    @Json(name = "header") val header: String? = null,
    @Json(name = "header_list") val headerList: String? = null,
    @Json(name = "bubble") val bubble: BubbleDTO? = null,
    @Json(name = "link") val link: LinkDTO? = null,
    @Json(name = "body") val body: List<BodyDTO>? = listOf()
) : Serializable
