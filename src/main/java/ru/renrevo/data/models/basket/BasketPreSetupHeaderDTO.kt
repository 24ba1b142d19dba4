/*
 * Holds an optional title and subtitle, read from JSON by Moshi and carried as a Parcelable. Both
 * strings are written in order and read back in that same order.
 */
package ru.renrevo.data.models.basket

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class BasketPreSetupHeaderDTO(
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "subTitle")
    val subTitle: String? = null,
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null and readString returns it, so a null title survives the round
        // trip without the presence flags BasketPreSetupDataDTO uses.
        parcel.writeString(title)
        parcel.writeString(subTitle)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<BasketPreSetupHeaderDTO> {
        override fun createFromParcel(parcel: Parcel): BasketPreSetupHeaderDTO {
            return BasketPreSetupHeaderDTO(
                title = parcel.readString(),
                subTitle = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BasketPreSetupHeaderDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasketPreSetupHeaderDTO> = Creator()
    }
}
