/*
 * Stores five optional private strings. Since none is exposed, outside code can only compare
 * instances, hash them or read the values through toString.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable

class ModalText(
    private val noDate : String? =null,
    private val ExpressPickup : String? =null,
    private val ExpressDelivery : String? =null,
    private val PredPickup : String? =null,
    private val PredDelivery : String? =null
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModalText) return false

        // Fields are checked in declaration order and the first mismatch returns false; null
        // equals only null.
        if (noDate != other.noDate) return false
        if (ExpressPickup != other.ExpressPickup) return false
        if (ExpressDelivery != other.ExpressDelivery) return false
        if (PredPickup != other.PredPickup) return false
        if (PredDelivery != other.PredDelivery) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashing uses the same five fields in the same order as equals, with 0 for each null, so
        // equal instances always hash alike and the default instance hashes to 0.
        var result = noDate.hashCode()
        result = 31 * result + ExpressPickup.hashCode()
        result = 31 * result + ExpressDelivery.hashCode()
        result = 31 * result + PredPickup.hashCode()
        result = 31 * result + PredDelivery.hashCode()
        return result
    }

    override fun toString(): String {
        return "ModalText(noDate=$noDate, ExpressPickup=$ExpressPickup, ExpressDelivery=$ExpressDelivery, PredPickup=$PredPickup, PredDelivery=$PredDelivery)"
    }


}
