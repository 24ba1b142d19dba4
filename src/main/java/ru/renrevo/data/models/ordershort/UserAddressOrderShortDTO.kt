/*
 * Holds the short delivery address of an order: Moshi fills it from JSON, a Parcel carries it
 * between Android components, and an extension function maps it to the core model. The Parcel
 * constructor must read the fields in exactly the order writeToParcel writes them.
 */
package ru.renrevo.data.models.ordershort

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.core.model.ordershort.UserAddressOrderShort
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class UserAddressOrderShortDTO(
    @Json(name = "value")
    val fullAddress: String? = null,
    @Json(name = "addrId")
    val addrId: Int? = null,
    @Json(name = "deliveryShopNum")
    val deliveryShopNum: Int? = null,
    @Json(name = "lat")
    val lat: Double = 0.0,
    @Json(name = "lon")
    val lon: Double = 0.0
) : Parcelable, Serializable {
    /**
     * Each nullable Int is read as a presence flag, then as a value only when the flag is nonzero.
     * If addrId was null, only one 0 was written, so the next readInt is already the flag for
     * deliveryShopNum.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fullAddress)
        // A nullable Int is written as a 0/1 flag followed by the value when present, so addrId =
        // 5 writes 1 then 5.
        if (addrId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(addrId)
        }
        if (deliveryShopNum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(deliveryShopNum)
        }
        // lat and lon are non-null and written without a flag, defaulting to 0.0.
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
    }

    companion object CREATOR : Parcelable.Creator<UserAddressOrderShortDTO> {
        override fun createFromParcel(parcel: Parcel): UserAddressOrderShortDTO {
            return UserAddressOrderShortDTO(parcel)
        }

        override fun newArray(size: Int): Array<UserAddressOrderShortDTO?> {
            return arrayOfNulls(size)
        }
    }

}


/**
 * The fields are passed by position, so their order must match the parameter order of the
 * UserAddressOrderShort constructor.
 */
fun UserAddressOrderShortDTO.toUserAddressOrderShort(): UserAddressOrderShort {
    return UserAddressOrderShort(
        this.fullAddress,
        this.addrId,
        this.deliveryShopNum,
        this.lat,
        this.lon
    )
}
