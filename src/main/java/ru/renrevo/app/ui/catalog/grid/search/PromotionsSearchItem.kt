/*
 * Row holding personal and common promotion lists, either of which may be null. It also carries a
 * MutableSharedFlow of Unit that emits bare signals with no payload.
 */
package ru.renrevo.app.ui.catalog.grid.search

import app.adapter.DiffItem
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.renrevo.core.model.promotion.Promotion

class PromotionsSearchItem(
    val listPersonal: List<Promotion>?,
    val listCommon: List<Promotion>?,
    val updateListFlow: MutableSharedFlow<Unit>,
) : DiffItem {
    /**
     * A constant tag, so every instance reports the same tag whatever lists it holds.
     */
    override fun uniqueTag(): String = "PromotionsSearchItem"
}
