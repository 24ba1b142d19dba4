/*
 * Wraps a success flag and an optional AgreementPdaDTO payload as it comes from JSON, and can be
 * parcelled for passing between Android components. Each field is written as a presence int,
 * followed by its value only when it is non-null. The nested payload writes and reads its own ints
 * in the same parcel, so its layout must stay in step with AgreementPdaDTO.CREATOR.
 */
package ru.renrevo.data.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgreementPdaResponseDTO(
    @Json(name = "success") val success: Boolean? = null,
    @Json(name = "data") val data: AgreementPdaDTO? = null
) : Parcelable {

    // Each nullable field is written as a presence flag followed by its value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, success=false writes 1 then 0, while success=null writes a single 0 and
            // no value int.
            parcel.writeInt(if (success) 1 else 0)
        }
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AgreementPdaResponseDTO> {
        override fun createFromParcel(parcel: Parcel): AgreementPdaResponseDTO {
            return AgreementPdaResponseDTO(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() != 0) AgreementPdaDTO.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<AgreementPdaResponseDTO?> {
            return arrayOfNulls(size)
        }
    }
}
