package ru.renrevo.data.models.basket

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class BasketPreSetupResponseDTO(
    @Json(name = "success")
    val success: Boolean? = null,
    @Json(name = "data")
    val data: BasketPreSetupDataDTO? = null
) : Parcelable, Serializable {

  /**
   * Presence flag, then value, in the order success then data. Creator reads back in this same
   * order.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if(success==null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if(success) 1 else 0)
    }
    if(data==null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // Data writes its fields inline with no class name. The reader must therefore call
      // BasketPreSetupDataDTO.CREATOR directly rather than a generic parcelable read.
      data.writeToParcel(parcel, flags)
    }
  }

  override fun describeContents(): Int {
    return 0b0
  }

  class Creator : Parcelable.Creator<BasketPreSetupResponseDTO> {
    override fun createFromParcel(parcel: Parcel): BasketPreSetupResponseDTO {
      // Each nullable field is preceded by a presence flag
      return BasketPreSetupResponseDTO(
          if (parcel.readInt() == 0) null else parcel.readInt() != 0,
          if (parcel.readInt() != 0) BasketPreSetupDataDTO.CREATOR.createFromParcel(parcel) else null
      )
    }

    override fun newArray(size: Int): Array<BasketPreSetupResponseDTO?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<BasketPreSetupResponseDTO> = Creator()
  }
}
