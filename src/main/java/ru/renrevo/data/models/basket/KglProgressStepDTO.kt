/*
 * Holds one step of the progress scale, mapping the JSON keys price, kgl and current to top,
 * bottom and isCurrent. It copies itself through a Parcel in the order top, bottom, isCurrent.
 */
package ru.renrevo.data.models.basket

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class KglProgressStepDTO(
    @Json(name = "price")
    val top: String? = null,
    @Json(name = "kgl")
    val bottom: String? = null,
    @Json(name = "current")
    val isCurrent: Boolean? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(top)
        dest.writeString(bottom)
        // A nullable Boolean takes two ints: a presence flag, then 1 for true or 0 for false.
        // createFromParcel reads the flag first and only then the value.
        if (isCurrent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isCurrent) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<KglProgressStepDTO> {
        override fun createFromParcel(parcel: Parcel): KglProgressStepDTO =
            KglProgressStepDTO(
                top = parcel.readString(),
                bottom = parcel.readString(),
                isCurrent = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )

        override fun newArray(size: Int): Array<KglProgressStepDTO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KglProgressStepDTO> = Creator()
    }
}
