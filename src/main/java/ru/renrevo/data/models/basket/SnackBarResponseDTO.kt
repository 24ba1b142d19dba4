/*
 * Holds the snack bars from a response and makes them Parcelable by hand. writeToParcel stores the
 * count and then each SnackBarDTO in order, and createFromParcel reads the count and rebuilds that
 * many items in the same order, so the two must change together.
 */
package ru.renrevo.data.models.basket

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class SnackBarResponseDTO(
    @Json(name = "snackBar")
    val snackBar: List<SnackBarDTO>
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(snackBar.size)
        snackBar.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SnackBarResponseDTO> {
        override fun createFromParcel(parcel: Parcel): SnackBarResponseDTO {
            val size = parcel.readInt()
            val snackBar = ArrayList<SnackBarDTO>(size)
            repeat(size) {
                // parcelableCreator supplies SnackBarDTO's own CREATOR, so each item reads exactly
                // what its writeToParcel wrote.
                snackBar.add(parcelableCreator<SnackBarDTO>().createFromParcel(parcel))
            }
            return SnackBarResponseDTO(snackBar)
        }

        override fun newArray(size: Int): Array<SnackBarResponseDTO?> {
            return arrayOfNulls(size)
        }
    }
}
