/*
 * Carries an optional numeric error code and message read from err and err_msg.
 */
package ru.renrevo.data.models.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorMsg(
    @Json(name = "err") val errorCode: Int? = null,
    @Json(name = "err_msg") val errorMsg: String? = null
)
