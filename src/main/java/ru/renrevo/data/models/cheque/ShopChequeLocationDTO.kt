/*
 * Carries a shop's coordinates and full address. The JSON key "fullAddress" maps to the address
 * property.
 */
package ru.renrevo.data.models.cheque

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import ru.renrevo.data.models.shop.CoordDTO

@Parcelize
@JsonClass(generateAdapter = true)
data class ShopChequeLocationDTO(
        @param:Json(name = "coords")
        var coords: CoordDTO,
        @param:Json(name = "fullAddress")
        var address: String
) : Parcelable, Serializable
