/*
 * Holds optional code and value strings from the JSON keys of the same names, null when absent;
 * Moshi generates its adapter.
 */
package ru.renrevo.data.models.history

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class StatusHistoryGiftCardDTO(

  @Json(name = "code")
  val code: String? = null,
  @Json(name = "value")
  val value: String? = null

) : Serializable
