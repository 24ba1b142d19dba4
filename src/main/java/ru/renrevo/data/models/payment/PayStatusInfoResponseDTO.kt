/*
 * Wraps one PayStatusInfoDTO for JSON and makes it Parcelable. It writes the parcel by delegating
 * to the wrapped object and reads it back through that class's own CREATOR, which
 * parcelableCreator finds.
 */
package ru.renrevo.data.models.payment

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class PayStatusInfoResponseDTO(
    @Json(name = "payStatusInfo")
    val payStatusInfo: PayStatusInfoDTO
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // No null marker is written here, so the parcel holds exactly what PayStatusInfoDTO's own
        // writeToParcel produces and what its CREATOR consumes.
        payStatusInfo.writeToParcel(parcel, flags)
    }

    class Creator : Parcelable.Creator<PayStatusInfoResponseDTO> {
        override fun createFromParcel(parcel: Parcel): PayStatusInfoResponseDTO {
            return PayStatusInfoResponseDTO(parcelableCreator<PayStatusInfoDTO>().createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PayStatusInfoResponseDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayStatusInfoResponseDTO> = Creator()
    }
}
