/*
 * Holds one optional rotation interval read from the JSON key rotation_interval. In a Parcel it is
 * stored as an int presence flag, followed by a double only when the interval is not null.
 */
package ru.renrevo.data.models.basket

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class BasketWidgetSettingsDTO(
  @Json(name = "rotation_interval")
  val interval: Double? = null
) : Parcelable, Serializable {

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
    if (interval == null) writeInt(0) else {
      writeInt(1)
      writeDouble(interval)
    }
  }

  companion object CREATOR : Parcelable.Creator<BasketWidgetSettingsDTO> {
    override fun createFromParcel(parcel: Parcel): BasketWidgetSettingsDTO {
      // The double is read only after a nonzero flag, mirroring writeToParcel. Without the flag
      // check the reader would fall out of step with the written data.
      val interval = if (parcel.readInt() == 0) null else parcel.readDouble()
      return BasketWidgetSettingsDTO(interval)
    }

    override fun newArray(size: Int): Array<BasketWidgetSettingsDTO?> = arrayOfNulls(size)
  }
}
