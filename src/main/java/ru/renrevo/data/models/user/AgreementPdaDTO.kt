/*
 * Holds whether the user accepted an agreement, plus an optional nested agreement document, in a
 * form that can be read from JSON and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must use the same sequence of ints, and the nested
 * pda is handed to UserPdaDTO's own writer and creator, so those two must match as well.
 */
package ru.renrevo.data.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgreementPdaDTO(
    @Json(name = "accepted") val accepted: Boolean? = null,
    @Json(name = "pda") val pda: UserPdaDTO? = null
) : Parcelable {

    // Each nullable field is written as a presence flag followed by its value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (accepted == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A present Boolean adds a second int, 1 for true and 0 for false: accepted=true
            // writes 1 then 1, and accepted=null writes only 0.
            parcel.writeInt(if (accepted) 1 else 0)
        }
        if (pda == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pda.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AgreementPdaDTO> {
        override fun createFromParcel(parcel: Parcel): AgreementPdaDTO {
            // Arguments run left to right, so the accepted flag and value are read before the pda
            // flag, mirroring the write order; swapping them would misread the parcel.
            return AgreementPdaDTO(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() != 0) UserPdaDTO.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<AgreementPdaDTO?> {
            return arrayOfNulls(size)
        }
    }
}
