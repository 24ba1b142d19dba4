/*
 * Wraps a Product with the display and state flags a product card row needs, and derives purchase
 * values from the product for IPurchasable. writeToParcel writes it field by field, and CREATOR
 * reads the fields back in the same order. It is also Serializable. Diffing pairs rows by product
 * id through uniqueTag, while equals and hashCode cover every constructor field, so a change to
 * any flag or the quantity counts as changed content.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import app.adapter.DiffItem
import android.os.Parcel
import android.os.Parcelable
import ru.renrevo.app.data.interactors.IPurchasable
import ru.renrevo.core.model.catalog.ItemBanners
import ru.renrevo.core.model.product.DateRemains
import ru.renrevo.core.model.product.Product
import ru.renrevo.core.model.productshort.ActionProductShort
import java.io.Serializable

class ProductItem(
    val product: Product,
    val actionMode: ActionMode = ActionMode.BASKET_ADD,
    val visibleInfo: ArrayList<VisibleInfo> = arrayListOf(
        VisibleInfo.MAIN_INFO,
        VisibleInfo.INDICATORS,
        VisibleInfo.FAVORITE_ACTION
    ),
    override var quantity: Int = 0,
    val quantityInPackMode: Boolean = false,
    val isUpdating: Boolean = false,
    val isEditable: Boolean = false,
    private var isSelected: Boolean = false,
    val productInDraft: Boolean? = null,
    val favoritesProgress: Boolean = false,
    val isShortCard: Boolean = true,
    val itemBanners: ItemBanners? = null
) : DiffItem, Parcelable, Serializable, IPurchasable {

    /**
     * Rows for the same product id are treated as the same item even when their quantity or flags
     * differ.
     */
    override fun uniqueTag() = product.id

    /**
     * A pack exactly when the product has an ssgPrice; the price itself is not read here.
     */
    override val isPack: Boolean get() {
        return product.ssgPrice != null
    }

    override val isAvailableOnline: Boolean get() {
        return product.inBeam
    }

    override val alcohol: Boolean? get() {
        return product.isAlco
    }

    override val id: String get() {
        return product.id
    }

    fun getItemQuantity(): Int {
        return quantity
    }

    fun getDateRemains(): DateRemains? {
        return product.dateRemains
    }

    fun getActions(): List<ActionProductShort> {
        // A null action list yields an empty list rather than null; each action is converted on
        // its own.
        return product.actions?.map { it.toActionProductShort() } ?: listOf()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format that createFromParcel reads in the same order, so
     * adding, removing or reordering a field must be done in both places or later values are read
     * from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(product)
        // Enums are stored by name, so a name that valueOf does not know at read time throws
        // IllegalArgumentException.
        parcel.writeString(actionMode.name)

        // The count goes first so the reader knows how many names follow; an empty list writes
        // just 0.
        parcel.writeInt(visibleInfo.size)
        visibleInfo.forEach {
            parcel.writeString(it.name)
        }

        parcel.writeInt(quantity)
        // Booleans are stored as ints, 1 for true and 0 for false; the reader treats any nonzero
        // value as true.
        parcel.writeInt(if (quantityInPackMode) 1 else 0)
        parcel.writeInt(if (isUpdating) 1 else 0)
        parcel.writeInt(if (isEditable) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
        // nullable flag: a presence marker, then the value only when present
        if (productInDraft == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (productInDraft) 1 else 0)
        }
        parcel.writeInt(if (favoritesProgress) 1 else 0)
        parcel.writeInt(if (isShortCard) 1 else 0)
        parcel.writeSerializable(itemBanners)
    }

    /**
     * The platform looks for a static field named CREATOR, and naming the companion object that
     * way provides it.
     */
    companion object CREATOR : Parcelable.Creator<ProductItem> {
        override fun createFromParcel(parcel: Parcel): ProductItem {
            // Kotlin evaluates arguments in the order written, which keeps each read aligned with
            // its matching write.
            return ProductItem(
                product = parcel.readSerializable() as Product,
                actionMode = ActionMode.valueOf(parcel.readString()!!),
                visibleInfo = ArrayList<VisibleInfo>().apply {
                    repeat(parcel.readInt()) {
                        add(VisibleInfo.valueOf(parcel.readString()!!))
                    }
                },
                quantity = parcel.readInt(),
                quantityInPackMode = parcel.readInt() != 0,
                isUpdating = parcel.readInt() != 0,
                isEditable = parcel.readInt() != 0,
                isSelected = parcel.readInt() != 0,
                productInDraft = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                favoritesProgress = parcel.readInt() != 0,
                isShortCard = parcel.readInt() != 0,
                itemBanners = parcel.readSerializable() as ItemBanners?
            )
        }

        override fun newArray(size: Int): Array<ProductItem?> {
            return arrayOfNulls(size)
        }
    }

    enum class VisibleInfo {
        MAIN_INFO, INDICATORS, FAVORITE_ACTION, BEAM_INFO
    }

    enum class ActionMode {
        BASKET_ADD, BEAM_ADD
    }

    override fun toString(): String {
        return "ProductItem(product=$product, " +
                "actionMode=$actionMode, " +
                "visibleInfo=$visibleInfo, " +
                "quantity=$quantity, " +
                "quantityInPackMode=$quantityInPackMode, " +
                "isUpdating=$isUpdating, " +
                "isEditable=$isEditable, " +
                "isSelected=$isSelected, " +
                "productInDraft=$productInDraft, " +
                "favoritesProgress=$favoritesProgress, " +
                "isShortCard=$isShortCard, " +
                "itemBanners=$itemBanners)"
    }

    /**
     * Builds a new item with any field overridden, including the private isSelected. The same
     * visibleInfo list instance is passed on, so both items share it.
     */
    fun copy(
        product: Product = this.product,
        actionMode: ActionMode = this.actionMode,
        visibleInfo: ArrayList<VisibleInfo> = this.visibleInfo,
        quantity: Int = this.quantity,
        quantityInPackMode: Boolean = this.quantityInPackMode,
        isUpdating: Boolean = this.isUpdating,
        isEditable: Boolean = this.isEditable,
        isSelected: Boolean = this.isSelected,
        productInDraft: Boolean? = this.productInDraft,
        favoritesProgress: Boolean = this.favoritesProgress,
        isShortCard: Boolean = this.isShortCard,
        itemBanners: ItemBanners? = this.itemBanners
    ): ProductItem {
        return product.let {
            ProductItem(
                it,
                actionMode,
                visibleInfo,
                quantity,
                quantityInPackMode,
                isUpdating,
                isEditable,
                isSelected,
                productInDraft,
                favoritesProgress,
                isShortCard,
                itemBanners
            )
        }
    }

    /**
     * Compares every constructor field, including the private isSelected; visibleInfo is compared
     * element by element as a list.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductItem) return false

        if (product != other.product) return false
        if (actionMode != other.actionMode) return false
        if (visibleInfo != other.visibleInfo) return false
        if (quantity != other.quantity) return false
        if (quantityInPackMode != other.quantityInPackMode) return false
        if (isUpdating != other.isUpdating) return false
        if (isEditable != other.isEditable) return false
        if (isSelected != other.isSelected) return false
        if (productInDraft != other.productInDraft) return false
        if (favoritesProgress != other.favoritesProgress) return false
        if (isShortCard != other.isShortCard) return false
        if (itemBanners != other.itemBanners) return false

        return true
    }

    /**
     * Combines the same fields as equals with the usual 31 multiplier, counting null as 0, so
     * equal items hash equally.
     */
    override fun hashCode(): Int {
        var result = product.hashCode()
        result = 31 * result + actionMode.hashCode()
        result = 31 * result + visibleInfo.hashCode()
        result = 31 * result + quantity.hashCode()
        result = 31 * result + quantityInPackMode.hashCode()
        result = 31 * result + isUpdating.hashCode()
        result = 31 * result + isEditable.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + (productInDraft?.hashCode() ?: 0)
        result = 31 * result + favoritesProgress.hashCode()
        result = 31 * result + isShortCard.hashCode()
        result = 31 * result + (itemBanners?.hashCode() ?: 0)
        return result
    }
}
