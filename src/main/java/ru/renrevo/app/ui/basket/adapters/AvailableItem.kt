/*
 * Basket list entry for an available item, adapting a BasketItem to IPurchasable and to the
 * diff-list item interface. Price getters branch on product.isWeighted: weighted products use the
 * weight, sliced and pack prices, while others use the plain price, with a sliced price of 0.0 and
 * a pack price of null.
 */
package ru.renrevo.app.ui.basket.adapters

import java.time.LocalDate

import app.adapter.DiffItem as ReviewListItem

import ru.renrevo.app.data.interactors.IPurchasable
import ru.renrevo.core.model.basket.BasketItem

data class AvailableItem(
    val basketItem: BasketItem,
    val orderDate: LocalDate? = null,
    val progress: Boolean = false,
    val progressSlicing: Boolean,
    var quantity: Int? = null,
    var isPack: Boolean? = null,
    val packForm: List<String>? = null,
    val sliced: Boolean
) : ReviewListItem, IPurchasable {
    override val quantityOrZero: Int
        get() = quantity ?: 0

    override val availability: Boolean?
        get() = basketItem.product.availability

    /**
     * A null isWeighted counts as not weighted and gives 0.0; a weighted product with no sliced
     * price also gives 0.0.
     */
    override val slicedPrice: Double?
        get() {
            return if (basketItem.product.isWeighted == true) {
                basketItem.product.slicedPrice ?: 0.0
            } else {
                0.0
            }
        }

    override val packPrice: Double?
        get() {
            return if (basketItem.product.isWeighted == true) {
                basketItem.product.packPrice
            } else {
                null
            }
        }

    override fun expectedQuantityForOneItem(): Double {
        return this.basketItem.expectedQuantityForOneItem()
    }

    override val price: Double
        get() {
            return if (basketItem.product.isWeighted == true) {
                basketItem.product.weightPrice ?: 0.0
            } else {
                basketItem.product.price
            }
        }

    override val isSelectable: Boolean
        get() = false

    override val name: String
        get() = basketItem.product.name

    /**
     * The tag comes only from the basket item id, so two entries with the same id share a tag.
     */
    override fun uniqueTag(): String {
        return "AVAILABLE_ITEM${basketItem.id}"
    }
}
