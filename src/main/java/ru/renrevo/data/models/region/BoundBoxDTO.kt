/*
 * Holds the two corner coordinates of a bounding box. Moshi reads it from JSON, and it travels
 * between Android components as a Parcelable. writeToParcel stores each CoordinateDTO with Java
 * serialization, and CREATOR reads them back in the same left-then-right order, so the two must
 * change together.
 */
package ru.renrevo.data.models.region

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class BoundBoxDTO(
    @Json(name = "leftRestriction") val leftRestriction: CoordinateDTO,
    @Json(name = "rightRestriction") var rightRestriction: CoordinateDTO,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing with writeSerializable requires CoordinateDTO to be Serializable.
        parcel.writeSerializable(leftRestriction)
        parcel.writeSerializable(rightRestriction)
    }

    companion object CREATOR : Parcelable.Creator<BoundBoxDTO> {
        override fun createFromParcel(parcel: Parcel): BoundBoxDTO {
            // The reads must follow the write order: the first object read becomes
            // leftRestriction.
            return BoundBoxDTO((parcel.readSerializable() as CoordinateDTO),
                parcel.readSerializable() as CoordinateDTO)
        }

        override fun newArray(size: Int): Array<BoundBoxDTO?> {
            return arrayOfNulls(size)
        }
    }

}
