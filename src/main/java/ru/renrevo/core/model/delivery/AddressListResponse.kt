/*
 * Carries user addresses and the selected address id, both optional and defaulting to null.
 */
package ru.renrevo.core.model.delivery

import java.io.Serializable
import ru.renrevo.core.model.user.UserAddress

data class AddressListResponse(
    val selectedId         : Int? = null,
    val userAddressList    : List<UserAddress>? = null
):Serializable
