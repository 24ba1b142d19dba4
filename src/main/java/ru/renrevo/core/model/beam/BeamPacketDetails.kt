/*
 * Has the same fields as BeamPacket plus the packet's products; packetType and image may be null.
 */
package ru.renrevo.core.model.beam

import java.io.Serializable
import ru.renrevo.core.model.product.Product
import ru.renrevo.core.model.shop.Brand

data class BeamPacketDetails(
    val id: Int,
    val packetType: Int?,
    val project: Brand,
    val title: String,
    val connected: Boolean,
    val description: String,
    val image: String?,
    val products: List<Product>,
) : Serializable
