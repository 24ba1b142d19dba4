package beam

import app.adapter.DiffItem
import ru.renrevo.core.model.beam.BeamPacket

/**
 * A beam packet row of the landing list, shown by [BeamPromoListDelegate].
 */
data class BeamPacketItem(val packet: BeamPacket) : DiffItem {
    override fun uniqueTag(): String = "BeamPacketItem${packet.id}"
}
