/*
 * Holds progress data read from JSON and copies it through an Android Parcel by hand.
 * writeToParcel and Creator.createFromParcel must use the same field order: progress,
 * valueNotEnough, currentKgl, then steps. Each step is written inline by its own writeToParcel and
 * read back through KglProgressStepDTO.CREATOR.
 */
package ru.renrevo.data.models.basket

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class KglProgressDTO(
    @Json(name = "progress")
    val progress: Double? = null,

    @Json(name = "valueNotEnough")
    val valueNotEnough: String? = null,
    @Json(name = "currentKgl")
    val currentKgl: String? = null,

    @Json(name = "step")
    val steps: List<KglProgressStepDTO>? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading int marks presence because a Double cannot be written as null; 0 means null,
        // and 1 means a double follows.
        if (progress == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(progress)
        }
        dest.writeString(valueNotEnough)
        dest.writeString(currentKgl)
        // The list is written as a flag, then its size, then each element; for example, two steps
        // give 1, 2 and then the two step records.
        if (steps == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(steps.size)
            steps.forEach { it.writeToParcel(dest, flags) }
        }
    }

    class Creator : Parcelable.Creator<KglProgressDTO> {
        override fun createFromParcel(parcel: Parcel): KglProgressDTO {
            val progress = if (parcel.readInt() == 0) null else parcel.readDouble()
            val valueNotEnough = parcel.readString()
            val currentKgl = parcel.readString()
            val steps = if (parcel.readInt() == 0) {
                null
            } else {
                // The size read here sets the list capacity and bounds the loop, so it must match
                // what writeToParcel wrote.
                val size = parcel.readInt()
                val list = ArrayList<KglProgressStepDTO>(size)
                for (i in 0 until size) {
                    list.add(KglProgressStepDTO.CREATOR.createFromParcel(parcel))
                }
                list
            }
            return KglProgressDTO(
                progress = progress,
                valueNotEnough = valueNotEnough,
                currentKgl = currentKgl,
                steps = steps,
            )
        }

        override fun newArray(size: Int): Array<KglProgressDTO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KglProgressDTO> = Creator()
    }
}
