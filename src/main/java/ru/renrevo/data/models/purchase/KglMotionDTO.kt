/*
 * Holds one kgls count with its comment, read from JSON keys kglCnt and comment and passed between
 * Android components as a Parcelable. writeToParcel and Creator must agree on field order: an int,
 * then a string.
 */
package ru.renrevo.data.models.purchase

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KglMotionDTO(
    @Json(name = "kglCnt") val kgls : Int,
    @Json(name = "comment") val comment : String
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(kgls)
        parcel.writeString(comment)
    }

    class Creator : Parcelable.Creator<KglMotionDTO> {
        override fun createFromParcel(parcel: Parcel): KglMotionDTO {
            // Reads in the order writeToParcel wrote; a null string in the parcel throws here
            // because comment cannot be null.
            return KglMotionDTO(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<KglMotionDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KglMotionDTO> = Creator()
    }
}
