/*
 * Holds optional title and description styles, parsed by Moshi and passed through an Android
 * Parcel. writeToParcel writes a presence flag for each style and then the style's own parcel
 * data. CREATOR reads each flag and hands off to TitleStyleDTO.CREATOR, so both sides must keep
 * the same order.
 */
package ru.renrevo.data.models.product

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class InfoStyleDTO(
    @Json(name = "titleStyle") val titleStyle: TitleStyleDTO? = null,
    @Json(name = "descriptionStyle") val descriptionStyle: TitleStyleDTO? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nested TitleStyleDTO is written inline right after its flag. The reader therefore
        // consumes its bytes before it reads the next flag.
        parcel.writeInt(if (titleStyle == null) 0 else 1)
        titleStyle?.writeToParcel(parcel, flags)
        parcel.writeInt(if (descriptionStyle == null) 0 else 1)
        descriptionStyle?.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<InfoStyleDTO> {
        override fun createFromParcel(parcel: Parcel): InfoStyleDTO {
            return InfoStyleDTO(
                if (parcel.readInt() == 0) null else TitleStyleDTO.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else TitleStyleDTO.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<InfoStyleDTO?> {
            return arrayOfNulls(size)
        }
    }
}
