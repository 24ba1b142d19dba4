/*
 * Holds a short summary of an order that a Moshi-generated adapter fills from JSON, using the
 * names in the @Json annotations, and that can pass between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed sequence, and CREATOR.createFromParcel reads them
 * back in exactly that sequence, so any field that is added, removed or moved must change both
 * methods together. Each nullable Int, Boolean or nested object is preceded by a presence int: 0
 * for null, and 1 when a value follows. Nested DTOs write and read themselves through their own
 * writeToParcel and CREATOR.
 */
package ru.renrevo.data.models.ordershort

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.time.LocalDate
import ru.renrevo.data.models.order.OrderStatusDTO
import ru.renrevo.data.models.shop.ShopLocationDTO

@JsonClass(generateAdapter = true)
data class OrderShortDTO(
    @Json(name = "id") val id: String,
    @Json(name = "number") val number: String,
    @Json(name = "isMaster") val masterId: Boolean? = null,
    @Json(name = "canAddOrder") val canAddOrder: Boolean?,
    @Json(name = "statusActive") val status: OrderStatusDTO,
    @Json(name = "totalKglb") val totalKgl: Int? = null,
    @Json(name = "isDelivery") val isDelivery: Boolean? = false,
    @Json(name = "currentRate") val currentRate: Int? = null,
    @Json(name = "canRateOrder") val canRateOrder: Boolean? = null,
    @Json(name = "displayDate") val displayDate: String,
    @Json(name = "orderDate") val orderDate: LocalDate? = null,
    @Json(name = "totalDiscountPrice") val totalDiscountPrice: Double,
    @Json(name = "basketItems") val items: List<ItemsOrderShortDTO>? = null,
    @Json(name = "dst") val destinationUserAddress: UserAddressOrderShortDTO?,
    @Json(name = "ttFullAddress") val ttFullAddress: String? = null,
    @Json(name = "isPaySuccess") val isPaySuccess: Boolean? = null,
    @Json(name = "tt") val shop: ShopLocationDTO? = null,
    @Json(name = "canRepeatOrder") val canRepeatOrder: Boolean? = null,
) : Parcelable, Serializable {

    /**
     * Returns 0, so no special-content flags, such as file descriptors, are reported for the
     * parceled form.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(number)
        // Booleans take one int for null and two ints otherwise: null writes 0, true writes 1 then
        // 1, and false writes 1 then 0.
        if (masterId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (masterId) 1 else 0)
        }
        if (canAddOrder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (canAddOrder) 1 else 0)
        }
        // status is non-nullable, so it is written directly with no presence flag, and the reader
        // calls OrderStatusDTO.CREATOR at the same point.
        status.writeToParcel(parcel, flags)
        if (totalKgl == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalKgl)
        }
        if (isDelivery == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDelivery) 1 else 0)
        }
        if (currentRate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(currentRate)
        }
        if (canRateOrder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (canRateOrder) 1 else 0)
        }
        // Parcel.writeString accepts null itself, which is why ttFullAddress below needs no flag,
        // while displayDate is non-null and is read back with !!.
        parcel.writeString(displayDate)
        // LocalDate is Serializable, so the optional date goes through Java serialization, and
        // writeSerializable carries a null on its own.
        parcel.writeSerializable(orderDate)
        parcel.writeDouble(totalDiscountPrice)
        // The list is written as flag, count, then each element: two items give 1, 2 and two item
        // payloads, while an empty list gives 1, 0 and reads back as an empty list, not null.
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            items.forEach { it.writeToParcel(parcel, flags) }
        }
        if (destinationUserAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            destinationUserAddress.writeToParcel(parcel, flags)
        }
        parcel.writeString(ttFullAddress)
        if (isPaySuccess == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isPaySuccess) 1 else 0)
        }
        if (shop == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            shop.writeToParcel(parcel, flags)
        }
        if (canRepeatOrder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (canRepeatOrder) 1 else 0)
        }
    }

    /**
     * Named CREATOR so that the Android framework can find it as the class's static creator when
     * unparceling.
     */
    companion object CREATOR : Parcelable.Creator<OrderShortDTO> {
        override fun createFromParcel(parcel: Parcel): OrderShortDTO {
            // The non-null strings are unwrapped with !!, so a parcel holding null here throws
            // NullPointerException instead of building the object.
            val id = parcel.readString()!!
            val number = parcel.readString()!!
            // The presence int is read first, and the value int is read only when the flag is
            // nonzero, mirroring the one- or two-int layout that writeToParcel produces.
            val masterId = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val canAddOrder = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val status = OrderStatusDTO.CREATOR.createFromParcel(parcel)
            val totalKgl = if (parcel.readInt() == 0) null else parcel.readInt()
            val isDelivery = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val currentRate = if (parcel.readInt() == 0) null else parcel.readInt()
            val canRateOrder = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val displayDate = parcel.readString()!!
            val orderDate = parcel.readSerializable() as LocalDate?
            val totalDiscountPrice = parcel.readDouble()
            // The count is read after the flag and decides how many items are created, consuming
            // the item payloads in order.
            val items = if (parcel.readInt() == 0) null else
                (0 until parcel.readInt()).map { ItemsOrderShortDTO.CREATOR.createFromParcel(parcel) }
            val destinationUserAddress = if (parcel.readInt() == 0) null else UserAddressOrderShortDTO.CREATOR.createFromParcel(parcel)
            val ttFullAddress = parcel.readString()
            val isPaySuccess = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val shop = if (parcel.readInt() == 0) null else ShopLocationDTO.CREATOR.createFromParcel(parcel)
            val canRepeatOrder = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            return OrderShortDTO(
                id = id,
                number = number,
                masterId = masterId,
                canAddOrder = canAddOrder,
                status = status,
                totalKgl = totalKgl,
                isDelivery = isDelivery,
                currentRate = currentRate,
                canRateOrder = canRateOrder,
                displayDate = displayDate,
                orderDate = orderDate,
                totalDiscountPrice = totalDiscountPrice,
                items = items,
                destinationUserAddress = destinationUserAddress,
                ttFullAddress = ttFullAddress,
                isPaySuccess = isPaySuccess,
                shop = shop,
                canRepeatOrder = canRepeatOrder
            )
        }

        /**
         * Supplies a null-filled array of the requested size, as Parcelable.Creator requires for
         * unparceling arrays.
         */
        override fun newArray(size: Int): Array<OrderShortDTO?> {
            return arrayOfNulls(size)
        }

    }
}
