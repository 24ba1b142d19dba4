/*
 * Holds the basket's delivery and payment state as parsed from JSON by Moshi, and lets it be
 * passed between Android components as a Parcelable or Serializable. Moshi maps each JSON key
 * named in @Json to a constructor parameter. Parceling is written by hand: writeToParcel emits the
 * fields in constructor order and CREATOR.createFromParcel reads them back in that same order.
 * Both must change together whenever a field is added, removed or moved.
 */
package ru.renrevo.data.models.basket

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Date

/**
 * The JSON key basketDeliverySum is bound to the property deliveryPrice. Only
 * basketDeliverySumNoDisc has a default value.
 */
@JsonClass(generateAdapter = true)
data class DeliveryInfoDTO(
    /**Информация по доставке*/
    @Json(name = "deliveryParameters") val deliveryParameters: DeliveryParametersDTO,
    @Json(name = "basketDeliverySum") val deliveryPrice: Double?,
    @Json(name = "basketDeliverySumNoDisc") val basketDeliverySumNoDisc: Double? = null,

    /**Это доставка?*/
    @Json(name = "isDelivery") val isDelivery: Boolean,

    /**Разрешено сделать доставку?*/
    @Json(name = "deliveryAllow") val deliveryAllow: Boolean,

    /**Корзина содержит алкоголь?*/
    @Json(name = "hasAlco") val hasAlco: Boolean,

    /**Пришедшая сумма должна рассматриваться как брутто*/
    @Json(name = "bruttoAllow") val bruttoAllow: Boolean,

    /**Флаг ожидания внешней платежной системы*/
    @Json(name = "orderWaitPaid") val orderWaitPaid: Boolean,

    /**Флаг, что заказ уже оплачен*/
    @Json(name = "orderHasPaid") val orderHasPaid: Boolean,

    /**Разрешена онлайн оплата*/
    @Json(name = "paymentAllowed") val paymentAllowed: Boolean,

    /**Задержка запроса состояния заказа*/
    @Json(name = "orderCheckDelay") val orderCheckDelay: Long?,

    /**Время, до которого необходимо оплатить заказ*/
    @Json(name = "preOrderPaymentMaxHour") val preOrderPaymentMaxHour: Date?,

    /**Время, до которого необходимо забрать заказ*/
    @Json(name = "preOrderPickupMaxHour") val preOrderPickupMaxHour: Date?,

    /**Начало интервала времени в которое приедет курьер*/
    @Json(name = "callingCourierStart") val callingCourierStart: Date?,

    /**Конец интервала времени в которое приедет курьер*/
    @Json(name = "callingCourierEnd") val callingCourierEnd: Date?,

    /**URL платежной страницы*/
    @Json(name = "payUrl") val payUrl: String?,

    @Json(name = "deliveryComment") val deliveryComment: String?
) : Parcelable, Serializable {

    /**
     * Rebuilds an instance from a parcel using positional constructor arguments, so the reads line
     * up with writeToParcel only while both keep the same field order.
     */
    companion object CREATOR : Parcelable.Creator<DeliveryInfoDTO> {
        override fun createFromParcel(parcel: Parcel): DeliveryInfoDTO {
            // The nested DeliveryParametersDTO is read first through its parcelize creator,
            // matching writeToParcel, which writes it first. Each nullable number is preceded by
            // an int flag: a nonzero flag means the value follows, and zero means null with
            // nothing more read.
            return DeliveryInfoDTO(
                parcelableCreator<DeliveryParametersDTO>().createFromParcel(parcel),
                parcel.readInt().let { flag ->
                    if (flag != 0) parcel.readDouble()
                    else null
                },
                parcel.readInt().let { flag ->
                    if (flag != 0) parcel.readDouble()
                    else null
                },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt().let { flag ->
                    if (flag != 0) parcel.readLong()
                    else null
                },
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Creates a null-filled array of the requested size, as the Parcelable.Creator contract
         * requires.
         */
        override fun newArray(size: Int): Array<DeliveryInfoDTO?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no special objects such as file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        deliveryParameters.writeToParcel(parcel, flags)
        // Writes a presence flag, then the value. For example, deliveryPrice = 250.0 writes 1 and
        // then 250.0, while null writes only 0, which createFromParcel reads as null without
        // consuming a double.
        if (deliveryPrice == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(deliveryPrice)
        }
        if (basketDeliverySumNoDisc == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(basketDeliverySumNoDisc)
        }
        // Each Boolean is written as 1 or 0, and the reader maps any nonzero int back to true.
        parcel.writeInt(if (isDelivery) 1 else 0)
        parcel.writeInt(if (deliveryAllow) 1 else 0)
        parcel.writeInt(if (hasAlco) 1 else 0)
        parcel.writeInt(if (bruttoAllow) 1 else 0)
        parcel.writeInt(if (orderWaitPaid) 1 else 0)
        parcel.writeInt(if (orderHasPaid) 1 else 0)
        parcel.writeInt(if (paymentAllowed) 1 else 0)
        // Uses the same flag scheme as the prices, with a Long instead of a Double.
        if (orderCheckDelay == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(orderCheckDelay)
        }
        // Dates go through Java serialization, which also accepts null, and the reader casts each
        // one back to Date?.
        parcel.writeSerializable(preOrderPaymentMaxHour)
        parcel.writeSerializable(preOrderPickupMaxHour)
        parcel.writeSerializable(callingCourierStart)
        parcel.writeSerializable(callingCourierEnd)
        // writeString carries null itself, so these two strings need no presence flag.
        parcel.writeString(payUrl)
        parcel.writeString(deliveryComment)
    }
}
