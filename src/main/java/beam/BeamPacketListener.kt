/*
 * Callback that receives a selected BeamPacket.
 */
package beam

import ru.renrevo.core.model.beam.BeamPacket

interface BeamPacketListener {

    fun onPacketSelected(packet: BeamPacket)
}
