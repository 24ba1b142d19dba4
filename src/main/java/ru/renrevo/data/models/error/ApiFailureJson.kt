/*
 * Describes an API failure body: a numeric code, an optional message and an optional list of
 * per-field transfer errors.
 */
package ru.renrevo.data.models.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.common.extensions.emptyString

@JsonClass(generateAdapter = true)
data class ApiFailureJson(
    @Json(name = "code") val code: Int = 0,
    @Json(name = "message") val msg: String? = String.emptyString(),
    @Json(name = "errors") val transferErrors: List<TransferApiFailure>? = null
)
