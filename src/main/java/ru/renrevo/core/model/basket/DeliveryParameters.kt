/*
 * Describes a delivery route as a source address, a destination address and a service name, with
 * value equality over all three, so two route objects built from equal addresses compare equal.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable
import ru.renrevo.core.model.user.UserAddress

class DeliveryParameters(
    private val sourceUserAddress: UserAddress?,
    val destinationUserAddress: UserAddress?,
    private val deliveryService: String?
) : Serializable {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeliveryParameters) return false

        // Addresses are compared with UserAddress.equals, and two null addresses count as equal.
        if (sourceUserAddress != other.sourceUserAddress) return false
        if (destinationUserAddress != other.destinationUserAddress) return false
        if (deliveryService != other.deliveryService) return false

        return true
    }

    override fun hashCode(): Int {
        // The nullable hashCode extension yields 0 for a null property, so an all-null instance
        // hashes to 31*(31*0+0)+0 = 0.
        var result = sourceUserAddress.hashCode()
        result = 31 * result + destinationUserAddress.hashCode()
        result = 31 * result + deliveryService.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeliveryParameters(sourceUserAddress=$sourceUserAddress, destinationUserAddress=$destinationUserAddress, deliveryService=$deliveryService)"
    }


}
