/*
 * Serializable summary of a packet tied to a Brand; packetType and image may be null.
 */
package ru.renrevo.core.model.beam

import java.io.Serializable
import ru.renrevo.core.model.shop.Brand

data class BeamPacket(
    val id: Int,
    val packetType: Int?,
    val project: Brand,
    val title: String,
    val connected: Boolean,
    val description: String,
    val image: String?
) : Serializable{
    /**
     * The empty companion lets extension functions be declared on BeamPacket.Companion.
     */
    companion object
}
