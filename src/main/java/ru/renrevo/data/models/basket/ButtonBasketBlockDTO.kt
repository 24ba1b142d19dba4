/*
 * Holds a button block's optional title and counter strings, read from the JSON keys title and
 * counter. In a Parcel they are stored as two strings in that order.
 */
package ru.renrevo.data.models.basket

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ButtonBasketBlockDTO(
  @Json(name = "title")
  val title: String? = null,
  @Json(name = "counter")
  val counter: String? = null
) : Parcelable, Serializable {

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
    writeString(title)
    writeString(counter)
  }

  companion object CREATOR : Parcelable.Creator<ButtonBasketBlockDTO> {
    /**
     * Values are read in the order they were written, title first. Parcel's writeString and
     * readString carry null themselves, so no presence flag is needed here.
     */
    override fun createFromParcel(parcel: Parcel): ButtonBasketBlockDTO =
        ButtonBasketBlockDTO(parcel.readString(), parcel.readString())

    override fun newArray(size: Int): Array<ButtonBasketBlockDTO?> = arrayOfNulls(size)
  }
}
