/*
 * Carries one user address between JSON, Android parcels and the core model. Moshi maps it through
 * the generated adapter using the @Json wire names, and the Parcelable members flatten it into a
 * Parcel and rebuild it field by field. toUserAddress converts it to UserAddress. The write and
 * read sequences share one positional layout, so adding, removing or reordering a field means
 * changing both together.
 */
package ru.renrevo.data.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.core.model.user.UserAddress

@JsonClass(generateAdapter = true)
data class UserAddressDTO(

        @Json(name = "addrId")
        var addrId: Int = 0,

        @Json(name = "value")
        var fullAddress: String?,

        @Json(name = "porch")
        var porch: String? = null,

        @Json(name = "apartment")
        var flat: String? = null,

        @Json(name = "floor")
        var floor: String? = null,

        @Json(name = "intercom")
        var intercom: String? = null,

        @Json(name = "lat")
        var lat: Double,

        @Json(name = "lon")
        var lng: Double,

        @Json(name = "title")
        var title: String? = null,

        @Json(name = "city")
        var city: String? = null,

        @Json(name = "street")
        var street: String? = null,

        @Json(name = "house")
        var house: String? = null,

        @Json(name = "deliveryShopNum")
        var deliveryShopNum: Int? = null

) : Parcelable {

        /**
         * Writes the twelve fixed fields in constructor order. Creator.createFromParcel reads them
         * back by position, so if the two sequences differ, every later field is read from the
         * wrong slot.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(addrId)
                parcel.writeString(fullAddress)
                parcel.writeString(porch)
                parcel.writeString(flat)
                parcel.writeString(floor)
                parcel.writeString(intercom)
                parcel.writeDouble(lat)
                parcel.writeDouble(lng)
                parcel.writeString(title)
                parcel.writeString(city)
                parcel.writeString(street)
                parcel.writeString(house)
                // Presence flag first, then the value when present
                val deliveryShopNum = deliveryShopNum
                // The local copy lets the compiler smart-cast the mutable property to Int. For
                // example, null writes only 0, while 42 writes 1 and then 42.
                if (deliveryShopNum == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeInt(deliveryShopNum)
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        class Creator : Parcelable.Creator<UserAddressDTO> {
                override fun createFromParcel(parcel: Parcel): UserAddressDTO {
                        // Reads in exactly the order writeToParcel wrote. The last argument reads
                        // the presence flag and reads the value only when the flag is non-zero.
                        return UserAddressDTO(
                                parcel.readInt(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readDouble(),
                                parcel.readDouble(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                if (parcel.readInt() == 0) null else parcel.readInt())
                }

                override fun newArray(size: Int): Array<UserAddressDTO?> {
                        return arrayOfNulls(size)
                }
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<UserAddressDTO> = Creator()
        }

}

/**
 * Arguments are positional, so they must follow UserAddress's parameter order. Swapping two
 * same-typed fields, such as city and street, would still compile.
 */
fun UserAddressDTO.toUserAddress(): UserAddress {
        return UserAddress(addrId, fullAddress, porch, flat, floor, intercom, lat, lng, title, city, street,
                house, deliveryShopNum)
}
