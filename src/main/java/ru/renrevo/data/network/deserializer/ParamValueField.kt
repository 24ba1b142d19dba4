package ru.renrevo.data.network.deserializer

import com.squareup.moshi.JsonClass

/**
 * A parameter of a product field: its title and its value, both required.
 */
@JsonClass(generateAdapter = true)
data class ParamValueField(
        val title: String,
        val value: String
)
