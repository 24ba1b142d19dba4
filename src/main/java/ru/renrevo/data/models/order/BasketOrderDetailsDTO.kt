/*
 * Carries the order details of a basket response. Moshi builds it from JSON, Android components
 * pass it as a Parcelable, and it is also marked Serializable. writeToParcel writes the fields in
 * declaration order. Creator.createFromParcel reads them back in that same order and passes them
 * by position to the constructor, so the writer, the reader and the constructor's parameter order
 * must change together. Nullable objects and lists get an int presence flag, 1 or 0, and lists
 * write their size before the elements.
 */
package ru.renrevo.data.models.order

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import ru.renrevo.data.models.basket.BannerInfoDTO
import ru.renrevo.data.models.basket.CalcInfoDTO
import ru.renrevo.data.models.basket.OrderDateInfoDTO
import ru.renrevo.data.models.basket.PackageDTO
import ru.renrevo.data.models.cheque.DiscountDetailsDTO
import ru.renrevo.data.models.shop.ShopLocationDTO

@JsonClass(generateAdapter = true)
data class BasketOrderDetailsDTO(
    @Json(name = "totalWeight")
    val totalWeight: Double = 0.0,
    @Json(name = "tt")
    val shop: ShopLocationDTO? = null,
    @Json(name = "orderDateInfo")
    val orderDateInfo: OrderDateInfoDTO? = null,
    @Json(name = "totalDiscountPrice")
    val totalDiscountPrice: Double = 0.0,
    @Json(name = "discountDetail")
    val discountDetail: List<DiscountDetailsDTO>? = null,
    @Json(name = "calcInfo")
    val calcInfo: CalcInfoDTO? = null,
    @Json(name = "bannerInfo")
    val bannerInfo: BannerInfoDTO?,
    @Json(name = "packages")
    var packages: List<PackageDTO>? = null,
    @Json(name = "packages_change")
    val packagesChange: String? = null,
    @Json(name = "basketItems")
    val basketItems: List<BasketItemOrderDetailsDTO>? = emptyList(),
    @Json(name = "delivery")
    val deliveryInfo: DeliveryInfoOrderDetailsDTO? = null

) : Parcelable, Serializable {

    /**
     * A discountDetail of two entries writes 1, 2, then the two entries, while a null list writes
     * only 0. This keeps null and empty lists distinct across the parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(totalWeight)
        if (shop == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            shop.writeToParcel(parcel, flags)
        }
        if (orderDateInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            orderDateInfo.writeToParcel(parcel, flags)
        }
        parcel.writeDouble(totalDiscountPrice)
        if (discountDetail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(discountDetail.size)
            discountDetail.forEach { it.writeToParcel(parcel, flags) }
        }
        if (calcInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            calcInfo.writeToParcel(parcel, flags)
        }
        if (bannerInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bannerInfo.writeToParcel(parcel, flags)
        }
        // packages is a var, so it is copied to a local. This lets the compiler smart-cast it to
        // non-null for the size and loop below.
        val packages = this.packages
        if (packages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(packages.size)
            packages.forEach { it.writeToParcel(parcel, flags) }
        }
        // writeString accepts null itself, so packagesChange needs no presence flag, and
        // readString on the reading side gives the null back.
        parcel.writeString(packagesChange)
        if (basketItems == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(basketItems.size)
            basketItems.forEach { it.writeToParcel(parcel, flags) }
        }
        if (deliveryInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            deliveryInfo.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BasketOrderDetailsDTO> {
        /**
         * Each with(parcel) block reads the flag written for one field and reads the value only
         * when that flag was 1. The arguments must follow writeToParcel step for step, or every
         * later field reads data that belongs to another.
         */
        override fun createFromParcel(parcel: Parcel): BasketOrderDetailsDTO {
            return BasketOrderDetailsDTO(
                parcel.readDouble(),
                with(parcel) {
                    if (readInt() == 0) null else ShopLocationDTO.CREATOR.createFromParcel(parcel)
                },
                with(parcel) {
                    if (readInt() == 0) null else OrderDateInfoDTO.CREATOR.createFromParcel(parcel)
                },
                parcel.readDouble(),
                with(parcel) {
                    if (readInt() == 0) null else ArrayList<DiscountDetailsDTO>().apply {
                        // The range end readInt() is evaluated once, so the list size is read a
                        // single time before the loop. A size of 0 gives an empty list, not null.
                        for (i in 0 until readInt()) add(parcelableCreator<DiscountDetailsDTO>().createFromParcel(parcel))
                    }
                },
                with(parcel) {
                    if (readInt() == 0) null else CalcInfoDTO.CREATOR.createFromParcel(parcel)
                },
                with(parcel) {
                    // parcelableCreator obtains the Creator for the reified type, while other
                    // fields call the type's CREATOR directly.
                    if (readInt() == 0) null else parcelableCreator<BannerInfoDTO>().createFromParcel(parcel)
                },
                with(parcel) {
                    if (readInt() == 0) null else ArrayList<PackageDTO>().apply {
                        for (i in 0 until readInt()) add(PackageDTO.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString(),
                with(parcel) {
                    if (readInt() == 0) null else ArrayList<BasketItemOrderDetailsDTO>().apply {
                        for (i in 0 until readInt()) add(BasketItemOrderDetailsDTO.CREATOR.createFromParcel(parcel))
                    }
                },
                with(parcel) {
                    if (readInt() == 0) null else parcelableCreator<DeliveryInfoOrderDetailsDTO>().createFromParcel(parcel)
                }
            )
        }

        /**
         * Android calls this when it reads typed arrays of this class, and every entry starts as
         * null.
         */
        override fun newArray(size: Int): Array<BasketOrderDetailsDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasketOrderDetailsDTO> = Creator()
    }
}
