/*
 * Holds the JSON form of one basket item's order details: its prices, quantities, confirmation
 * flags, slicing options and product. It is also a hand-written Parcelable so it can be written to
 * and rebuilt from a Parcel. It is converted to the core BasketItemOrderDetails model at the end
 * of the file. writeToParcel and CREATOR must write and read the fields in exactly the same order,
 * with the same null flags.
 */
package ru.renrevo.data.models.order

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.product.InputTypeDTO
import ru.renrevo.core.model.order.BasketItemOrderDetails
import ru.renrevo.data.models.product.toInputType

/**
 * Moshi generates the adapter, so the JSON keys in the annotations can differ from the property
 * names, as with discountPrice and slicing. With generated Moshi adapters, a non-null property
 * that has no default fails parsing if its key is missing or null.
 */
@JsonClass(generateAdapter = true)
data class BasketItemOrderDetailsDTO(
    @Json(name = "price") val price: Double? = null,
    @Json(name = "discountPrice") val priceDiscount: Double,
    @Json(name = "totalPrice") val totalPrice: Double? = null,
    @Json(name = "totalDiscountPrice") var totalDiscountPrice: Double,
    @Json(name = "quantityFormatted") var quantityFormatted: Double,
    @Json(name = "actionGroup") val actionGroup: ActionGroupDTO? = null,
    @Json(name = "completion") val completion: Boolean?,
    @Json(name = "confirmed") val confirmed: Boolean?,
    @Json(name = "quantityOrdered") val quantityOrdered: Double?,
    @Json(name = "quantityFact") val quantityFact: Double?,
    @Json(name = "quantityOffice") val quantityOffice: Double?,
    @Json(name = "inputType") val inputType: InputTypeDTO,
    @Json(name = "slicing") var isSlicing: Boolean = false,
    @Json(name = "slicingCost") val slicingCost: Double? = null,
    @Json(name = "insertedAction") val insertedAction: String? = null,
    @Json(name = "totalDiscount") val totalDiscount: Double,
    @Json(name = "product") val product: ProductOrderDetailsDTO,
    @Json(name = "isSsg") val isSsg: Boolean? = null,
    @Json(name = "isSubstituted") val isSubstituted: Boolean? = null
) : Parcelable {

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    override fun describeContents() = 0

    /**
     * Each nullable value is written as an int flag followed by the value only when present. For
     * example, a null price writes just 0, and a price of 12.5 writes 1 and then 12.5. Booleans
     * travel as ints 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        if (price == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(price)
        }
        writeDouble(priceDiscount)
        if (totalPrice == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(totalPrice)
        }
        writeDouble(totalDiscountPrice)
        writeDouble(quantityFormatted)
        if (actionGroup == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The nested object writes its fields inline, without a class name, so the reader must
            // call ActionGroupDTO's creator directly rather than a generic readParcelable.
            actionGroup.writeToParcel(this, flags)
        }
        if (completion == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt((if (completion) 1 else 0))
        }
        if (confirmed == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt((if (confirmed) 1 else 0))
        }
        if (quantityOrdered == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(quantityOrdered)
        }
        if (quantityFact == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(quantityFact)
        }
        if (quantityOffice == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(quantityOffice)
        }
        // The enum travels by constant name and is read back with valueOf, which throws if the
        // string is not a constant of InputTypeDTO.
        writeString(inputType.name)
        writeInt((if (isSlicing) 1 else 0))
        if (slicingCost == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(slicingCost)
        }
        // writeString records null itself, so this field needs no separate flag, and readString
        // returns it as null.
        writeString(insertedAction)
        writeDouble(totalDiscount)
        // The product is also written inline and read with ProductOrderDetailsDTO.CREATOR, so the
        // product must come at this point in both sequences.
        product.writeToParcel(this, flags)
        if (isSsg == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt((if (isSsg) 1 else 0))
        }
        if (isSubstituted == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt((if (isSubstituted) 1 else 0))
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasketItemOrderDetailsDTO> = object :
            Parcelable.Creator<BasketItemOrderDetailsDTO> {
            // Arguments are positional and must follow the constructor's parameter order, which
            // matches the write order. Adding, removing or reordering a field without changing
            // both writeToParcel and this list puts every later read out of step.
            override fun createFromParcel(parcel: Parcel): BasketItemOrderDetailsDTO =
                BasketItemOrderDetailsDTO(
                    parcel.run { if (readInt() == 0) null else readDouble() },
                    parcel.readDouble(),
                    parcel.run { if (readInt() == 0) null else readDouble() },
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.run { if (readInt() == 0) null else parcelableCreator<ActionGroupDTO>().createFromParcel(parcel) },
                    parcel.run { if (readInt() == 0) null else readInt() != 0 },
                    parcel.run { if (readInt() == 0) null else readInt() != 0 },
                    parcel.run { if (readInt() == 0) null else readDouble() },
                    parcel.run { if (readInt() == 0) null else readDouble() },
                    parcel.run { if (readInt() == 0) null else readDouble() },
                    InputTypeDTO.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0,
                    parcel.run { if (readInt() == 0) null else readDouble() },
                    parcel.readString(),
                    parcel.readDouble(),
                    ProductOrderDetailsDTO.CREATOR.createFromParcel(parcel),
                    parcel.run { if (readInt() == 0) null else readInt() != 0 },
                    parcel.run { if (readInt() == 0) null else readInt() != 0 }
                )

            // Returns an array of nulls of the requested size, as Parcelable.Creator requires for
            // array unparceling.
            override fun newArray(size: Int): Array<BasketItemOrderDetailsDTO?> =
                arrayOfNulls(size)
        }
    }
}

/**
 * Copies the scalar fields unchanged and converts the nested DTOs with their own mappers. A null
 * actionGroup stays null, while inputType and product are non-null and always converted.
 */
fun BasketItemOrderDetailsDTO.toBasketItemOrderDetails() = BasketItemOrderDetails(
    price = this.price,
    priceDiscount = this.priceDiscount,
    totalPrice = this.totalPrice,
    totalDiscountPrice = this.totalDiscountPrice,
    quantityFormatted = this.quantityFormatted,
    actionGroup = this.actionGroup?.toActionGroup(),
    completion = this.completion,
    confirmed = this.confirmed,
    quantityOrdered = this.quantityOrdered,
    quantityFact = this.quantityFact,
    quantityOffice = this.quantityOffice,
    inputType = this.inputType.toInputType(),
    isSlicing = this.isSlicing,
    slicingCost = this.slicingCost,
    insertedAction = this.insertedAction,
    totalDiscount = this.totalDiscount,
    product = this.product.toProductOrderDetails(),
    isSsg = this.isSsg,
    isSubstituted = this.isSubstituted,
)
