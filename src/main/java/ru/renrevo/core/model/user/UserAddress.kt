/*
 * One user address: a free-text address and coordinates, plus optional parts that default to null.
 */
package ru.renrevo.core.model.user

import java.io.Serializable

/**
 * lat, lng and fullAddress have no default and must be passed; addrId falls back to 0.
 */
data class UserAddress(
    var addrId: Int = 0, // Id адреса
    var fullAddress: String?, var porch: String? = null, var flat: String? = null,
    var floor: String? = null, var intercom: String? = null,
    var lat: Double, var lng: Double, var title: String? = null, //короткое название адреса
    var city: String? = null, var street: String? = null, var house: String? = null,
    val deliveryShopNum: Int? = null
): Serializable
