/*
 * Wraps an optional API failure found under the error key of a response.
 */
package ru.renrevo.data.models.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorResponse(
    @Json(name = "error") val error: ApiFailureJson?
)
