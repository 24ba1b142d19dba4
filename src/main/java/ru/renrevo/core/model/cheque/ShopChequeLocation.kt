/*
 * Mutable receipt shop position made of coords plus address.
 */
package ru.renrevo.core.model.cheque

import java.io.Serializable
import ru.renrevo.core.model.shop.Coord

data class ShopChequeLocation (
    var coords: Coord,
    var address: String
) : Serializable {
    /**
     * The no-arg form fills zero coordinates and an empty address.
     */
    constructor() : this(Coord(0.0, 0.0),"")
}
