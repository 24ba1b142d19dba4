/*
 * Holds what is needed to add one product to the basket, exposes it through IPurchasable, and
 * passes it between Android components as a Parcelable. writeToParcel and
 * ParamsCreator.createFromParcel share one fixed field order. Nullable Int and Boolean values are
 * preceded by a presence flag, so a change on one side must be mirrored on the other. equals,
 * hashCode and toString all cover the same eleven constructor fields, and quantityStep derives the
 * per-change amount from dateRemains.
 */
package ru.renrevo.app.data.interactors

import android.os.Parcel
import android.os.Parcelable
import ru.renrevo.core.model.product.AddToBasketTypes
import ru.renrevo.core.model.product.ButtonInfo
import ru.renrevo.core.model.product.DataPack
import ru.renrevo.core.model.product.DateRemains
import ru.renrevo.core.model.product.InputType
import ru.renrevo.core.model.productshort.ActionProductShort

class AddProductToBasketParams constructor(
    val idProduct: String,
    val isAlco: Boolean? = null,
    val measure: String? = null,
    val dataPack: DataPack? = null,
    val buttonInfo: ButtonInfo?,
    val isSsgMode: Boolean,
    val actions: List<ActionProductShort>,
    val dateRemains: DateRemains?,
    val basketItemQuantity: Int?,
    val isBasketItemPack: Boolean,
    val isBasketItemSlicing: Boolean
) : Parcelable, IPurchasable {

    override val id: String
        get() = idProduct

    override val alcohol: Boolean?
        get() = this.isAlco

    /**
     * A missing basket quantity is reported to IPurchasable callers as 0.
     */
    override val quantity: Int
        get() = this.basketItemQuantity ?: 0

    /**
     * IPurchasable's pack flag comes from isSsgMode, not from isBasketItemPack.
     */
    override val isPack: Boolean
        get() = this.isSsgMode

    /**
     * True only when buttonInfo exists and its type is AddToBasket; a null buttonInfo gives false.
     */
    override val isAvailableOnline: Boolean
        get() = buttonInfo?.buttonType == AddToBasketTypes.AddToBasket

    val actionList: List<ActionProductShort>
        get() = actions

    val remains: DateRemains?
        get() = dateRemains

    // Step by which the quantity changes, depending on how the product is measured
    val quantityStep: Double
        get() {
            // Weight-by-piece items step by their average weight, so avgWeight 0.45 gives 0.45 per
            // change. With no input type the same average is used. Either branch yields 0.0 when
            // dateRemains or avgWeight is null.
            return when (dateRemains?.inputType) {
                InputType.ITEM_WEIGHT_BASED -> dateRemains?.avgWeight ?: 0.0
                InputType.ITEM_BASED -> 1.0
                InputType.WEIGHT_BASED -> 0.1
                null -> dateRemains?.avgWeight ?: 0.0
            }
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(idProduct)
        // A nullable Boolean is written as a presence flag and then its value: null writes 0,
        // false writes 1 then 0, and true writes 1 then 1.
        if (isAlco == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (isAlco) 1 else 0)
        }
        dest.writeString(measure)
        dest.writeSerializable(dataPack)
        dest.writeSerializable(buttonInfo)
        dest.writeInt(if (isSsgMode) 1 else 0)
        // The count goes first so the reader knows how many serialized actions follow; an empty
        // list writes only 0.
        dest.writeInt(actions.size)
        actions.forEach { dest.writeSerializable(it) }
        dest.writeSerializable(dateRemains)
        // The quantity uses the same presence-flag scheme, so 3 writes 1 then 3 and null writes
        // only 0.
        if (basketItemQuantity == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(basketItemQuantity)
        }
        dest.writeInt(if (isBasketItemPack) 1 else 0)
        dest.writeInt(if (isBasketItemSlicing) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AddProductToBasketParams> = ParamsCreator()
    }

    class ParamsCreator : Parcelable.Creator<AddProductToBasketParams> {
        override fun createFromParcel(incoming: Parcel): AddProductToBasketParams {
            // idProduct was written from a non-null property, so a null here means the stream is
            // out of step with writeToParcel, and the !! throws.
            val idProduct: String = incoming.readString()!!
            val isAlcoNotNull = incoming.readInt()
            var isAlco: Boolean? = null
            // The value Int is read only when the flag is non-zero, matching the branch in
            // writeToParcel.
            isAlco = if (isAlcoNotNull != 0) {
                incoming.readInt() != 0
            } else null
            val measure = incoming.readString()
            val dataPack = incoming.readSerializable() as DataPack?
            val buttonInfo = incoming.readSerializable() as ButtonInfo?
            val isSsgMode = incoming.readInt() != 0
            val actionsSize = incoming.readInt()
            val actions = ArrayList<ActionProductShort>(actionsSize)
            // Reads exactly actionsSize entries; each cast throws if the deserialized object is
            // not an ActionProductShort.
            repeat(actionsSize) {
                actions.add(incoming.readSerializable() as ActionProductShort)
            }
            val dateRemains = incoming.readSerializable() as DateRemains?
            val quantityNotNull = incoming.readInt()
            var quantity: Int? = null
            // When the flag is 0 no value Int follows, so the next read belongs to
            // isBasketItemPack.
            if (quantityNotNull != 0) quantity = incoming.readInt()
            val isItemPack = incoming.readInt() != 0
            val isItemSlicing = incoming.readInt() != 0
            return AddProductToBasketParams(
                idProduct,
                isAlco,
                measure,
                dataPack,
                buttonInfo,
                isSsgMode,
                actions,
                dateRemains,
                quantity,
                isItemPack,
                isItemSlicing
            )
        }

        /**
         * Android uses this to build typed arrays of parcelled items; every slot starts as null.
         */
        override fun newArray(size: Int): Array<AddProductToBasketParams?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddProductToBasketParams) return false

        if (idProduct != other.idProduct) return false
        if (isAlco != other.isAlco) return false
        if (measure != other.measure) return false
        if (dataPack != other.dataPack) return false
        if (buttonInfo != other.buttonInfo) return false
        if (isSsgMode != other.isSsgMode) return false
        if (actions != other.actions) return false
        if (dateRemains != other.dateRemains) return false
        if (basketItemQuantity != other.basketItemQuantity) return false
        if (isBasketItemPack != other.isBasketItemPack) return false
        if (isBasketItemSlicing != other.isBasketItemSlicing) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each field in the same order as equals, multiplying by 31 at each step. Null
        // fields contribute 0, so objects that are equal by equals always produce the same hash.
        var result = idProduct.hashCode()
        result = 31 * result + (isAlco?.hashCode() ?: 0)
        result = 31 * result + (measure?.hashCode() ?: 0)
        result = 31 * result + (dataPack?.hashCode() ?: 0)
        result = 31 * result + (buttonInfo?.hashCode() ?: 0)
        result = 31 * result + isSsgMode.hashCode()
        result = 31 * result + actions.hashCode()
        result = 31 * result + (dateRemains?.hashCode() ?: 0)
        result = 31 * result + (basketItemQuantity?.hashCode() ?: 0)
        result = 31 * result + isBasketItemPack.hashCode()
        result = 31 * result + isBasketItemSlicing.hashCode()
        return result
    }

    override fun toString(): String {
        return "AddProductToBasketParams(idProduct=$idProduct, isAlco=$isAlco, measure=$measure, dataPack=$dataPack, buttonInfo=$buttonInfo, isSsgMode=$isSsgMode, actions=$actions, dateRemains=$dateRemains, basketItemQuantity=$basketItemQuantity, isBasketItemPack=$isBasketItemPack, isBasketItemSlicing=$isBasketItemSlicing)"
    }


}
