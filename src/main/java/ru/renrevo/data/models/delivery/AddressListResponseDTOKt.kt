/*
 * Maps to the core AddressListResponse, converting each address with toUserAddress and keeping a
 * null list null.
 */
package ru.renrevo.data.models.delivery

import ru.renrevo.core.model.delivery.AddressListResponse
import ru.renrevo.data.models.user.toUserAddress

fun AddressListResponseDTO.toAddressListResponse(): AddressListResponse = AddressListResponse(
    selectedId = selectedId,
    userAddressList = userAddressList?.map { it.toUserAddress() },
)
