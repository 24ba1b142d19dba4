/*
 * Delivery address list from JSON: the selected id under "selected" and the items under
 * "deliveryAddressItems"; both default to null.
 */
package ru.renrevo.data.models.delivery

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.user.UserAddressDTO

@JsonClass(generateAdapter = true)
data class AddressListResponseDTO(
    @Json(name = "selected")
    val selectedId: Int? = null,
    @Json(name = "deliveryAddressItems")
    val userAddressList: List<UserAddressDTO>? = null
)
