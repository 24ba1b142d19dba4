/*
 * Holds the hot key list response, an optional success flag and an optional list of HotKeyDTO, for
 * Moshi and Parcel. Each nullable field is written as a presence int followed by its data, and
 * createFromParcel reads the same sequence back.
 */
package ru.renrevo.data.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotKeyResponseDTO(
    @Json(name = "success")
    val success: Boolean? = null,
    @Json(name = "hotkeys")
    val hotkeys: List<HotKeyDTO>? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<HotKeyResponseDTO> {
        override fun createFromParcel(parcel: Parcel): HotKeyResponseDTO {
            return HotKeyResponseDTO(
                success = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                hotkeys = if (parcel.readInt() == 0) null else mutableListOf<HotKeyDTO>().apply {
                    // Example: two hotkeys arrive as 1, then 2, then two element records. Each
                    // record is read by HotKeyDTO.CREATOR, so it must read exactly what the
                    // element's writeToParcel writes.
                    repeat(parcel.readInt()) {
                        add(HotKeyDTO.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<HotKeyResponseDTO?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        success.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        hotkeys.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { hk -> hk.writeToParcel(parcel, flags) }
            }
        }
    }
}
