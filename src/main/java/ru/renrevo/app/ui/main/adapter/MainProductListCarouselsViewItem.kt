/*
 * List item for the main carousel row that carries a live StateFlow rather than a snapshot, so the
 * row can reflect new MainState values without a new item.
 */
package ru.renrevo.app.ui.main.adapter

import app.adapter.DiffItem

import kotlinx.coroutines.flow.StateFlow

import ru.renrevo.app.ui.catalog.product.details.adapter.CarouselMode
import ru.renrevo.app.ui.main.MainState

data class MainProductListCarouselsViewItem(
    val state: StateFlow<MainState>,
    val mode: CarouselMode,
    val titlePrevious: String?,
) : DiffItem {

    /**
     * The tag is a fixed prefix plus titlePrevious, so two items with equal titles, or both null,
     * produce the same tag.
     */
    override fun uniqueTag(): String {
        return "MainProductListCarouselsViewItem $titlePrevious"
    }
}
