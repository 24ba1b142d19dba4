/*
 * Holds one packaging option, in which only the id is required and every other property defaults
 * to null. It can travel through an Android Parcel or through Java serialization. writeToParcel
 * and the nested Creator must agree field by field: each nullable number or flag goes out as a
 * presence int, followed by its value only when present.
 */
package ru.renrevo.data.models.basket

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class PackageDTO(
  @Json(name = "package_id")
  val idPackage: Int,
  @Json(name = "title")
  val titlePackage: String? = null,
  @Json(name = "ico_url")
  val iconUrlPackage: String? = null,
  @Json(name = "payload")
  val payloadPackage: Double? = null,
  @Json(name = "quantity")
  val quantityPackage: Int? = null,
  @Json(name = "price")
  val price: Double? = null,
  @Json(name = "kgl_add")
  val kglAddPackage: Int? = null,
  @Json(name = "selected")
  val selectedPackage: Boolean? = null

): Parcelable, Serializable {

  override fun describeContents(): Int {
    return 0
  }

  /**
   * The write order here must match createFromParcel exactly. Example: price = 12.5 writes 1 and
   * then 12.5, while a null price writes only 0, so the reader takes one or two slots to match.
   * Strings are written directly because writeString accepts null.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(idPackage)
    dest.writeString(titlePackage)
    dest.writeString(iconUrlPackage)
    if(payloadPackage == null) { dest.writeInt(0) } else {
      dest.writeInt(1)
      dest.writeDouble(payloadPackage)
    }
    if(quantityPackage == null) { dest.writeInt(0) } else {
      dest.writeInt(1)
      dest.writeInt(quantityPackage)
    }
    if(price == null) { dest.writeInt(0) } else {
      dest.writeInt(1)
      dest.writeDouble(price)
    }
    if(kglAddPackage == null) { dest.writeInt(0) } else {
      dest.writeInt(1)
      dest.writeInt(kglAddPackage)
    }
    if(selectedPackage == null) { dest.writeInt(0) } else {
      dest.writeInt(1)
      // The Boolean travels as an int, 1 for true and 0 for false, and is read back as true when
      // nonzero.
      dest.writeInt(if(selectedPackage == true) 1 else 0)
    }
  }

  class Creator : Parcelable.Creator<PackageDTO> {
    /**
     * Arguments are evaluated left to right, which keeps each read in step with the write order.
     */
    override fun createFromParcel(parcel: Parcel): PackageDTO {
      return PackageDTO(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if(it == 0) null else parcel.readDouble() },
        parcel.readInt().let { if(it == 0) null else parcel.readInt() },
        parcel.readInt().let { if(it == 0) null else parcel.readDouble() },
        parcel.readInt().let { if(it == 0) null else parcel.readInt() },
        parcel.readInt().let { if(it == 0) null else parcel.readInt() != 0 }
      )
    }

    override fun newArray(size: Int): Array<PackageDTO?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PackageDTO> = Creator()
  }
}
