/*
 * Optional destination address and delivery comment for an order; either may be null.
 */
package ru.renrevo.core.model.order

import java.io.Serializable
import ru.renrevo.core.model.user.UserAddress

data class DeliveryParametersOrderDetails(
    val destinationUserAddress: UserAddress?,
    val deliveryComment: String?
) : Serializable
