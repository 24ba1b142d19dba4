/*
 * Holds one optional referral link, read from the JSON key "referralLink" into the property link.
 * It passes through Parcel as a single string that may be null.
 */
package ru.renrevo.data.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferralProgramLinkDTO(
	@Json(name = "referralLink") val link: String? = null
) : Parcelable {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(link)
	}
	
	override fun describeContents(): Int {
		return 0
	}
	
	class Creator : Parcelable.Creator<ReferralProgramLinkDTO> {
		override fun createFromParcel(parcel: Parcel): ReferralProgramLinkDTO {
			// readString returns null when writeToParcel wrote a null link, so an absent link
			// survives the round trip.
			return ReferralProgramLinkDTO(parcel.readString())
		}
		
		override fun newArray(size: Int): Array<ReferralProgramLinkDTO?> {
			return arrayOfNulls(size)
		}
	}
	
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ReferralProgramLinkDTO> = Creator()
	}
}
