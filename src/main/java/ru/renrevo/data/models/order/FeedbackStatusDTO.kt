/*
 * Describes an order's feedback state with an optional numeric status code, a description and a
 * flag for whether it can be cancelled. All three default to null, so a missing JSON key yields
 * null. For the parcel, each nullable Int or Boolean is written as a presence flag followed by its
 * value, with Boolean stored as 1 or 0.
 */
package ru.renrevo.data.models.order

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackStatusDTO(
    @Json(name = "status") val status: Int? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "canCancel") val canCancel: Boolean? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<FeedbackStatusDTO> {

        override fun createFromParcel(parcel: Parcel): FeedbackStatusDTO {
            return FeedbackStatusDTO(
                parcel.run {
                    // The flag is read before the value, mirroring writeToParcel.
                    if (readInt() == 0) null else readInt()
                },
                parcel.readString(),
                parcel.run { if (readInt() != 0 ) readInt() != 0 else null }
            )
        }

        override fun newArray(size: Int): Array<FeedbackStatusDTO?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // apply returns the non-null status, so the elvis branch writes the 0 flag only when
            // status is null.
            status?.apply {
                writeInt(1)
                writeInt(this)
            } ?: writeInt(0)

            writeString(description)

            parcel.run {
                canCancel?.apply {
                    writeInt(1)
                    writeInt(if (this) 1 else 0)
                } ?: writeInt(0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
