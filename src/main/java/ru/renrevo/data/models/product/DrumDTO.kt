/*
 * Nullable drum fields that Moshi reads from JSON and that can be carried through an Android
 * Parcel. writeToParcel writes a presence flag before each nullable primitive.
 * CREATOR.createFromParcel reads the flags and values back in exactly the same order.
 */
package ru.renrevo.data.models.product

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class DrumDTO(
    @Json(name = "date") val date: LocalDateTime?,
    @Json(name = "accentAvailable") val accentAvailable: Boolean?,
    @Json(name = "step") val step: Double?,
    @Json(name = "minQuant") val minQuant: Double?,
    @Json(name = "maxQuant") val maxQuant: Double?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The date goes in as a Serializable, so a null date needs no separate flag.
        parcel.writeSerializable(date)
        // Flag 0 means null, and then no value follows. For example, step = 0.5 writes 1 then 0.5,
        // while a null step writes only 0.
        parcel.writeInt(if (accentAvailable == null) 0 else 1)
        accentAvailable?.let { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeInt(if (step == null) 0 else 1)
        step?.let { parcel.writeDouble(it) }
        parcel.writeInt(if (minQuant == null) 0 else 1)
        minQuant?.let { parcel.writeDouble(it) }
        parcel.writeInt(if (maxQuant == null) 0 else 1)
        maxQuant?.let { parcel.writeDouble(it) }
    }

    companion object CREATOR : Parcelable.Creator<DrumDTO> {
        override fun createFromParcel(parcel: Parcel): DrumDTO {
            // Arguments are read positionally in write order, so a field added on one side shifts
            // every later read. The Boolean comes back from its 1/0 int.
            return DrumDTO(
                parcel.readSerializable() as LocalDateTime?,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
            )
        }

        override fun newArray(size: Int): Array<DrumDTO?> {
            return arrayOfNulls(size)
        }
    }
}
