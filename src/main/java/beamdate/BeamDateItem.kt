package beamdate

import androidx.annotation.ColorRes
import app.adapter.DiffItem
import ru.renrevo.core.model.filter.DateRange

/**
 * The period row of the beam rating list: the date range the ratings cover, on the given colour.
 */
class BeamDateItem(val range: DateRange, @ColorRes val backgroundColor: Int) : DiffItem {
    override fun uniqueTag(): String = "BeamDateItem"
}
