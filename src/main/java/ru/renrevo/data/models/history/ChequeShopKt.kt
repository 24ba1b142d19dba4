/*
 * Maps a ChequeShopDTO to the domain ChequeShop, copying each field one to one and converting
 * brand through toBrand.
 */
package ru.renrevo.data.models.history

import ru.renrevo.core.model.cheque.ChequeShop
import ru.renrevo.data.models.catalog.toBrand

fun ChequeShopDTO.toChequeShop(): ChequeShop {
    return ChequeShop(
        id = id,
        number = number,
        region = region,
        title = title,
        address = address,
        brand = brand.toBrand()
    )
}
