/*
 * Data class for one JSON object with string fields kind and name, both required.
 */
package ru.renrevo.data.network.deserializer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Component(
    @Json(name = "kind")
    val kind: String,
    @Json(name = "name")
    val name: String,
)
