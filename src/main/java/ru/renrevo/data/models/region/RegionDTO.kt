/*
 * Holds a region's id, name and optional bounding box, read from JSON by Moshi and passed between
 * Android components as a Parcelable. The parcel holds the id, the name, a 0/1 presence flag, and
 * then the box's fields only when the flag is 1. CREATOR reads in exactly that order.
 */
package ru.renrevo.data.models.region

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegionDTO(
    @Json(name = "id") val id: Int,
    @Json(name = "name") var name: String,
    @Json(name = "boundingBox") val boundingBox: BoundBoxDTO?,
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        // The flag lets the reader tell a null box apart from a present one, because no box fields
        // are written when it is 0.
        if (boundingBox == null){
            parcel.writeInt(0)
        } else{
            parcel.writeInt(1)
            // This delegates to BoundBoxDTO.writeToParcel, which appends the box's two serialized
            // coordinates right after the flag.
            with(boundingBox) {
                writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<RegionDTO> {
        override fun createFromParcel(parcel: Parcel): RegionDTO {
            return RegionDTO(
                id = parcel.readInt(),
                name = parcel.readString()!!,
                boundingBox =  if (parcel.readInt() == 0) {
                    null
                } else{
                    // This reuses BoundBoxDTO's CREATOR, which reads the same two coordinates that
                    // writeToParcel appended.
                    BoundBoxDTO.createFromParcel(parcel)
                },
            )
        }

        override fun newArray(size: Int): Array<RegionDTO?> {
            return arrayOfNulls(size)
        }
    }
}
