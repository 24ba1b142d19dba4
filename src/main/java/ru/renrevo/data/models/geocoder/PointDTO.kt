/*
 * Geographic point holding longitude and latitude as doubles, readable by Moshi and passable in
 * Android bundles as a Parcelable.
 */
package ru.renrevo.data.models.geocoder

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class PointDTO(
  @Json(name = "lon")
  val lon: Double,
  @Json(name = "lat")
  val lat: Double
): Parcelable
