/*
 * Moshi model for the auth methods response. Every field is nullable and the list may also hold
 * null entries, so a consumer has to handle null both for the list and for each entry.
 */
package ru.renrevo.data.models.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthMethodsResponseDTO(
    @Json(name = "success")
    val success: Boolean?,
    @Json(name = "settings")
    val settings: SettingsAuthDTO?,
    @Json(name= "authMethods")
    val authMethods: List<AuthMethodsDTO?>?
)
