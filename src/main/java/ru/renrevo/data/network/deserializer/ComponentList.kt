/*
 * Data class for a JSON object whose "Components" array holds Component items.
 */
package ru.renrevo.data.network.deserializer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComponentList(
    @Json(name = "Components")
    val components: List<Component>,
)
