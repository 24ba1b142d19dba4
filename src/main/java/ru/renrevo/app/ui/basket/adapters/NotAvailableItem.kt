/*
 * Wraps a BasketItem as a list entry that also answers IPurchasable queries, taking title and
 * stock state from the item's product, with a background color that defaults to
 * Colors.defaultBackground.
 */
package ru.renrevo.app.ui.basket.adapters

import res.Colors
import app.adapter.DiffItem as ReviewListItem
import ru.renrevo.app.data.interactors.IPurchasable
import ru.renrevo.core.model.basket.BasketItem

internal class NotAvailableItem(
    val basketItem: BasketItem,
    val bgColor: Int = Colors.defaultBackground
) : ReviewListItem, IPurchasable {
    override fun getTitle(): String {
        return basketItem.product.title
    }

    override fun isInStock(): Boolean? {
        return basketItem.product.inStock
    }

    /**
     * Only the basket item id varies the tag, so two entries for one basket item share a tag even
     * if their colors differ.
     */
    override fun uniqueTag(): String {
        return "NOT_AVAILABLE_ITEM${basketItem.id}"
    }

    /**
     * Compares the same two fields that hashCode combines, which keeps equality and hashing
     * consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotAvailableItem) return false
        if (basketItem != other.basketItem) return false
        if (bgColor != other.bgColor) return false
        return true
    }

    override fun hashCode(): Int {
        var result = basketItem.hashCode()
        result = 31 * result + bgColor
        return result
    }

    override fun toString(): String {
        return "NotAvailableItem(basketItem=$basketItem, bgColor=$bgColor)"
    }
}
