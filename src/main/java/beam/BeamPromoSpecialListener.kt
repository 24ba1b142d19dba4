/*
 * Callback that receives the BeamPacket of a selected promo; BeamPromoDelegate calls it when a
 * promo row is tapped.
 */
package beam

import ru.renrevo.core.model.beam.BeamPacket

interface BeamPromoSpecialListener {
    fun onPromoSelected(packet: BeamPacket)
}
