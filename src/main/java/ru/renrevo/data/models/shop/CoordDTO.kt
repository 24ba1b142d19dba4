/*
 * Holds a latitude/longitude pair that can be parcelled, serialized, and parsed from JSON with lat
 * and lng keys.
 */
package ru.renrevo.data.models.shop

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class CoordDTO(
    @Json(name = "lat")
    var lat: Double,
    @Json(name = "lng")
    var lng: Double,
) : Parcelable, Serializable {

    /**
     * Формирует вид координаты в формате «lng,lat»
     */
    override fun toString(): String {
        // Longitude comes first. For example, lat 1.5 and lng 2.5 give "2.5,1.5".
        return "$lng,$lat"
    }
}
