package beam

import app.adapter.DiffItem

/**
 * The row that opens adding products to a beam draft that still has free slots.
 */
object BeamShowMoreItem : DiffItem {
    override fun uniqueTag(): String = "BeamShowMoreItem"
}
