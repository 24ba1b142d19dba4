/*
 * Holds a nullable id, an availability flag and a remaining amount. A generated Moshi adapter
 * binds it to JSON, and it is passed between Android components as a Parcelable with a presence
 * flag before each field.
 */
package ru.renrevo.data.models.basket

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class BasketPreSetupItemDTO(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "available")
    val available: Boolean? = null,
    @Json(name = "remains")
    val remains: Double? = null
) : Parcelable, Serializable {

  /**
   * Fields are written in the order id, available, remains, each as an int flag of 0 or 1, with
   * the value following only when the flag is 1. createFromParcel must read them in this same
   * order.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if(id==null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(id)
    }
    if(available==null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if(available) 1 else 0)
    }
    if(remains==null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeDouble(remains)
    }
  }

  override fun describeContents(): Int {
    return 0b0
  }

  class Creator : Parcelable.Creator<BasketPreSetupItemDTO> {
    /**
     * Kotlin evaluates constructor arguments left to right, so the reads follow the order in which
     * writeToParcel wrote them.
     */
    override fun createFromParcel(parcel: Parcel): BasketPreSetupItemDTO {
      // Each nullable field is preceded by a presence flag
      return BasketPreSetupItemDTO(
          if (parcel.readInt() == 0) null else parcel.readInt(),
          if (parcel.readInt() == 0) null else parcel.readInt() != 0,
          if (parcel.readInt() != 0) parcel.readDouble() else null
      )
    }

    override fun newArray(size: Int): Array<BasketPreSetupItemDTO?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<BasketPreSetupItemDTO> = Creator()
  }
}
