/*
 * Holds the details of an order as decoded from JSON by Moshi, and carries them between Android
 * components as a Parcelable. writeToParcel writes every field in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order into the positional constructor.
 * Each nullable non-string value is written as a presence int (0 absent, 1 present), followed by
 * the value only when present. Booleans travel as 1/0 ints, and lists as a size followed by their
 * elements. Nested orders go through this same pair of methods, so the write and read sequences
 * must stay matched field for field: any reordering or skipped value shifts every later read.
 */
package ru.renrevo.data.models.order

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.payment.PaymentBindingDTO

/**
 * Moshi generates the JSON adapter from this annotation. Several JSON keys differ from the
 * property names: "statusActive" fills status, "payment" fills paymentBy, and "orderIsExpress"
 * fills isOrderIsExpress.
 */
@JsonClass(generateAdapter = true)
class OrderDetailsDTO(
    @Json(name = "id")
    val id: String,

    @Json(name = "masterId")
    val masterId: String? = null,

    @Json(name = "number")
    val number: String,

    @Json(name = "canAddOrder")
    val canAddOrder: Boolean? = null,

    @Json(name = "canEditSlot")
    val canEditSlot: Boolean? = null,

    @Json(name = "changeOrderType")
    val changeOrderType: Boolean? = null,

    @Json(name = "statusActive")
    val status: OrderStatusDTO? = null,

    @Json(name = "statusList")
    val statusList: List<OrderStatusDTO>? = null,

    @Json(name = "orders")
    val orders: List<OrderDetailsDTO>? = null,

    @Json(name = "allItems")
    val allItems: List<BasketItemOrderDetailsDTO>? = null,

    @Json(name = "basket")
    var basket: BasketOrderDetailsDTO? = null,

    @Json(name = "canRepeatOrder")
    val canRepeatOrder: Boolean? = null,

    @Json(name = "canRateOrder")
    val canRateOrder: Boolean? = null,

    @Json(name = "currentRate")
    val currentRate: Int? = null,

    @Json(name = "comment")
    val comment: String? = null,

    @Json(name = "recipientName")
    val recipientName: String?,

    @Json(name = "recipientPhone")
    val recipientPhone: String?,

    @Json(name = "applyKgls")
    val applyKgls: Boolean? = null,

    @Json(name = "differenceWarning")
    val differenceWarning: String? = null,

    @Json(name = "feedbackButtonHidden")
    val feedbackButtonHidden: Boolean? = null,

    @Json(name = "feedbackStatus")
    val feedbackStatus: FeedbackStatusDTO? = null,

    @Json(name = "payment")
    val paymentBy: PaymentBindingDTO? = null,

    @Json(name = "isPaySuccess")
    val isPaySuccess: Boolean? = null,

    @Json(name = "payStatus")
    val payStatus: Int? = null,

    @Json(name = "isPaymentInProgress")
    val isPaymentInProgress: Boolean? = null,

    @Json(name = "orderIsExpress")
    val isOrderIsExpress: Boolean? = false,

    @Json(name = "pin")
    val pin: String? = null,

    @Json(name = "isCheckInAllowed")
    val isCheckInAllowed: Boolean? = null,

    @Json(name = "isOnlyAlco")
    val isOnlyAlco: Boolean? = null,

    @Json(name = "refund")
    val refund: OrderRefundDTO? = null

    ) : Parcelable

{
    // The companion is named CREATOR because Parcelable requires a static CREATOR field, and
    // nested lists of orders are rebuilt through it.
    companion object CREATOR : Parcelable.Creator<OrderDetailsDTO> {
        /**
         * Arguments are positional, so their order must match both the constructor and
         * writeToParcel. Example: canAddOrder = false was written as 1 then 0, so the first
         * readInt gives 1 (present) and the second gives 0, which becomes false. A null was
         * written as a single 0, which yields null without consuming a second int. The !! on id
         * and number relies on those non-null properties always having been written as strings.
         */
        override fun createFromParcel(parcel: Parcel): OrderDetailsDTO {
            return OrderDetailsDTO(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else OrderStatusDTO.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ArrayList<OrderStatusDTO>().apply {
                    // The count comes from the size int that writeToParcel writes before the
                    // elements. An empty list arrives as 1 then 0 and becomes an empty ArrayList,
                    // which stays distinct from null.
                    repeat(parcel.readInt()) {
                        this@apply.add(OrderStatusDTO.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else ArrayList<OrderDetailsDTO>().apply {
                    repeat(parcel.readInt()) {
                        // Each nested order is read recursively with this same creator, consuming
                        // its whole field sequence before the next element starts.
                        this@apply.add(OrderDetailsDTO.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else ArrayList<BasketItemOrderDetailsDTO>().apply {
                    repeat(parcel.readInt()) {
                        this@apply.add(BasketItemOrderDetailsDTO.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else BasketOrderDetailsDTO.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else FeedbackStatusDTO.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else PaymentBindingDTO.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcelableCreator<OrderRefundDTO>().createFromParcel(parcel)
            )
        }

        /**
         * newArray supplies the typed array the framework uses when reading arrays of this type.
         */
        override fun newArray(size: Int): Array<OrderDetailsDTO?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Every branch here has a matching read in createFromParcel at the same position, so a field
    // added to the constructor needs a write and a read at the same position.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(masterId)
        parcel.writeString(number)
        // This presence flag is written even when the value is false, so the reader can tell null
        // from false.
        parcel.writeInt(if (canAddOrder == null) 0 else 1)
        canAddOrder?.let {
            parcel.writeInt(if (it) 1 else 0)
        }
        parcel.writeInt(if (canEditSlot == null) 0 else 1)
        canEditSlot?.let {
            parcel.writeInt(if (it) 1 else 0)
        }
        parcel.writeInt(if (changeOrderType == null) 0 else 1)
        changeOrderType?.let {
            parcel.writeInt(if (it) 1 else 0)
        }
        parcel.writeInt(if (status == null) 0 else 1)
        // The status writes its own fields inline, and the reader rebuilds it with
        // OrderStatusDTO.CREATOR.
        status?.writeToParcel(parcel, flags)
        parcel.writeInt(if (statusList == null) 0 else 1)
        statusList?.let {
            // The size must come before the elements because the reader uses it as the repeat
            // count.
            parcel.writeInt(it.size)
            it.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (orders == null) 0 else 1)
        orders?.let {
            parcel.writeInt(it.size)
            it.forEach {
                // Nested orders are written recursively, so the whole tree of sub-orders is
                // flattened into this parcel.
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (allItems == null) 0 else 1)
        allItems?.let {
            parcel.writeInt(it.size)
            it.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (basket == null) 0 else 1)
        // Because basket is a var, whatever it holds at the moment of writing is what gets
        // parcelled.
        basket?.writeToParcel(parcel, flags)
        parcel.writeInt(if (canRepeatOrder == null) 0 else 1)
        canRepeatOrder?.let {
            parcel.writeInt(if (it) 1 else 0)
        }
        parcel.writeInt(if (canRateOrder == null) 0 else 1)
        canRateOrder?.let {
            parcel.writeInt(if (it) 1 else 0)
        }
        parcel.writeInt(if (currentRate == null) 0 else 1)
        currentRate?.let {
            // currentRate is written as the raw int after its flag, so any int value, including 0,
            // survives the round trip.
            parcel.writeInt(it)
        }
        // String fields skip the presence flag, because writeString and readString carry null
        // themselves.
        parcel.writeString(comment)
        parcel.writeString(recipientName)
        parcel.writeString(recipientPhone)
        parcel.writeInt(if (applyKgls == null) 0 else 1)
        applyKgls?.let {
            parcel.writeInt(if (it) 1 else 0)
        }
        parcel.writeString(differenceWarning)
        parcel.writeInt(if (feedbackButtonHidden == null) 0 else 1)
        feedbackButtonHidden?.let {
            parcel.writeInt(if (it) 1 else 0)
        }
        parcel.writeInt(if (feedbackStatus == null) 0 else 1)
        feedbackStatus?.writeToParcel(parcel, flags)
        parcel.writeInt(if (paymentBy == null) 0 else 1)
        paymentBy?.writeToParcel(parcel, flags)

        parcel.writeInt(if (isPaySuccess == null) 0 else 1)
        isPaySuccess?.let {
            parcel.writeInt(if (it) 1 else 0)
        }
        // payStatus follows the same pattern as currentRate: a flag, then the raw int.
        parcel.writeInt(if (payStatus == null) 0 else 1)
        payStatus?.let {
            parcel.writeInt(it)
        }
        parcel.writeInt(if (isPaymentInProgress == null) 0 else 1)
        isPaymentInProgress?.let {
            parcel.writeInt(if (it) 1 else 0)
        }
        // isOrderIsExpress defaults to false, but its type is nullable, so it still gets a flag
        // like the other Boolean? fields.
        parcel.writeInt(if (isOrderIsExpress == null) 0 else 1)
        isOrderIsExpress?.let {
            parcel.writeInt(if (it) 1 else 0)
        }
        parcel.writeString(pin)
        parcel.writeInt(if (isCheckInAllowed == null) 0 else 1)
        isCheckInAllowed?.let {
            parcel.writeInt(if (it) 1 else 0)
        }
        parcel.writeInt(if (isOnlyAlco == null) 0 else 1)
        isOnlyAlco?.let {
            parcel.writeInt(if (it) 1 else 0)
        }
        parcel.writeInt(if (refund == null) 0 else 1)
        // The refund is written with its own writeToParcel but read with
        // parcelableCreator<OrderRefundDTO>(), so both sides depend on OrderRefundDTO's own parcel
        // format.
        refund?.writeToParcel(parcel, flags)
    }
}
