/*
 * Moshi model for one auth method entry. type is required. wait defaults to 60 and default to
 * false only when their keys are absent from the JSON.
 */
package ru.renrevo.data.models.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthMethodsDTO(
    @Json(name = "type")
    val type: AuthMethodsEnumDTO,
    @Json(name = "wait")
    val wait: Int? = 60,
    @Json(name = "default")
    val default: Boolean? = false
)
