/*
 * Holds the delivery's source and destination addresses and service name, read from the JSON keys
 * src, dst and deliveryService; Moshi generates its adapter and Parcelize generates its parceling.
 */
package ru.renrevo.data.models.basket

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import ru.renrevo.data.models.user.UserAddressDTO

@JsonClass(generateAdapter = true)
@Parcelize
data class DeliveryParametersDTO(
        @Json(name = "src") val sourceUserAddress: UserAddressDTO?,
        @Json(name = "dst") val destinationUserAddress: UserAddressDTO?,
        @Json(name = "deliveryService") val deliveryService: String?
) : Parcelable, Serializable
