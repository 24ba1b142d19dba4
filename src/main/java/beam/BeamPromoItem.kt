package beam

import app.adapter.DiffItem
import ru.renrevo.core.model.beam.BeamPacket

/**
 * A special beam packet row, shown by [BeamPromoDelegate].
 */
data class BeamPromoItem(val beamPromo: BeamPacket) : DiffItem {
    override fun uniqueTag(): String = "BeamPromoItem${beamPromo.id}"
}
