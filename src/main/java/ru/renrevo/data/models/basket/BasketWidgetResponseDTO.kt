/*
 * Holds a basket widget response (success flag, widget list, settings) that Moshi maps to and from
 * JSON and that is also passed through Android Parcels by hand-written code. writeToParcel and
 * CREATOR.createFromParcel must use the same layout and order: success, then widgets, then
 * settings. Each field starts with an int presence flag, 0 for null and 1 for present, followed by
 * its value.
 */
package ru.renrevo.data.models.basket

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class BasketWidgetResponseDTO(
  @Json(name = "success")
  val success: Boolean? = null,
  @Json(name = "widgets")
  val widgets: List<BasketWidgetDTO>? = null,
  @Json(name = "settings")
  val settings: BasketWidgetSettingsDTO? = null
) : Parcelable, Serializable {

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
    if (success == null) writeInt(0) else {
      writeInt(1)
      writeInt(if (success) 1 else 0)
    }
    // The list is written as its size, followed by each element through that element's own
    // writeToParcel, so the reader can rebuild it with the element creator.
    if (widgets == null) writeInt(0) else {
      writeInt(1)
      writeInt(widgets.size)
      widgets.map { it.writeToParcel(parcel, flags) }
    }
    if (settings == null) writeInt(0) else {
      writeInt(1)
      settings.writeToParcel(parcel, flags)
    }
  }

  companion object CREATOR : Parcelable.Creator<BasketWidgetResponseDTO> {
    override fun createFromParcel(parcel: Parcel): BasketWidgetResponseDTO {
      // Two ints encode the three states. A 0 alone gives null; 1 then 0 gives false; 1 then any
      // nonzero int gives true.
      val success = if (parcel.readInt() == 0) null else parcel.readInt() != 0
      val widgets = if (parcel.readInt() == 0) null else {
        val size = parcel.readInt()
        MutableList(size) { parcelableCreator<BasketWidgetDTO>().createFromParcel(parcel) }
      }
      val settings = if (parcel.readInt() == 0) null else BasketWidgetSettingsDTO.CREATOR.createFromParcel(parcel)
      return BasketWidgetResponseDTO(success, widgets, settings)
    }

    override fun newArray(size: Int): Array<BasketWidgetResponseDTO?> = arrayOfNulls(size)
  }
}
