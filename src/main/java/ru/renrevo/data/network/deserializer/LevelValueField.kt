/*
 * Data class with an optional icon and name, both null by default, which
 * LevelValueFieldJsonAdapter reads and writes.
 */
package ru.renrevo.data.network.deserializer

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LevelValueField(
        val icon: String? = null,
        val name: String? = null
)
