/*
 * Order address data: the text and numeric ids default to null, while lat and lon default to 0.0.
 */
package ru.renrevo.core.model.ordershort

import java.io.Serializable

data class UserAddressOrderShort(
    val fullAddress: String? = null,
    val addrId: Int? = null,
    val deliveryShopNum: Int? = null,
    val lat: Double = 0.0,
    val lon: Double = 0.0
): Serializable
