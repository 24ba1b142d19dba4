/*
 * Seven mutable boolean flags, active defaulting to true and the rest to false, parcelable and
 * mapped to JSON.
 */
package ru.renrevo.data.models.filter

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class MiasnovFilterDTO(
    var active: Boolean = true,
    var meat: Boolean = false,
    var milk: Boolean = false,
    var bread: Boolean = false,
    var vegetables: Boolean = false,
    var coffee: Boolean = false,
    var badge: Boolean = false,
) : Parcelable {
    /**
     * True if any flag is set, so a default instance returns true.
     */
    fun atLeastOne(): Boolean {
        return active || meat || milk || bread || vegetables || coffee || badge
    }
}
