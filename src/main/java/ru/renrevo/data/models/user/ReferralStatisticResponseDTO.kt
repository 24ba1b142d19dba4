/*
 * Wraps one optional ReferralStatisticDTO as a response body that can be parcelled. A presence
 * flag is written first, then the nested DTO's own fields. Reading delegates to
 * ReferralStatisticDTO.createFromParcel, so that class defines the nested layout.
 */
package ru.renrevo.data.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferralStatisticResponseDTO(
    @Json(name = "statistic") val statistic: ReferralStatisticDTO? = null
) : Parcelable {
  companion object CREATOR : Parcelable.Creator<ReferralStatisticResponseDTO> {
    override fun createFromParcel(parcel: Parcel) = ReferralStatisticResponseDTO(parcel)

    override fun newArray(size: Int): Array<ReferralStatisticResponseDTO?> = arrayOfNulls(size)
  }

  private constructor(parcel: Parcel) : this(
          if (parcel.readInt() == 0) {
              null
          } else {
              ReferralStatisticDTO.createFromParcel(parcel)
          }
      )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if (this.statistic == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // The nested fields follow the flag directly in the same parcel. A null statistic writes
      // only the flag 0.
      this.statistic.writeToParcel(parcel, flags)
    }
  }

  override fun describeContents(): Int = 0
}
