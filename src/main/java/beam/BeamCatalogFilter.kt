package beam

import app.adapter.DiffItem
import java.util.Date
import ru.renrevo.core.model.shop.Brand

/**
 * The beam header of a product list: how many of the brand's beam slots are filled, and until when
 * and how far the beam may still be edited.
 */
data class BeamCatalogFilter(
    val filledItems: Int,
    val maxItems: Int,
    val endDate: Date? = null,
    val canEditPartially: Boolean = false,
    val canEditFully: Boolean = false,
    val brand: Brand? = null,
) : DiffItem {
    override fun uniqueTag(): String = "BeamCatalogFilter${brand?.value}"
}
