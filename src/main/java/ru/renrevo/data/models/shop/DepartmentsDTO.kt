/*
 * Groups optional shop details under the meat, rest and kp keys. Each one defaults to null when
 * absent, and the class can be parcelled or serialized.
 */
package ru.renrevo.data.models.shop

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class DepartmentsDTO(
    @Json(name = "meat")
    var meat: ShopDetailsDTO? = null,
    @Json(name = "rest")
    var rest: ShopDetailsDTO? = null,
    @Json(name = "kp")
    var kp: ShopDetailsDTO? = null,
) : Parcelable, Serializable
