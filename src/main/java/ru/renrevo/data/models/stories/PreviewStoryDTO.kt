/*
 * Holds a story preview: a required name and a required picture string. It is read from JSON by
 * the Moshi adapter and can be passed between Android components as Serializable or Parcelable.
 * The parcel form is the two strings in the order name then picture. Creator rebuilds the object
 * from them in that order.
 */
package ru.renrevo.data.models.stories

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class PreviewStoryDTO(
    /**
     * Название сториса
     */
    @Json(name = "name")
    val name: String,
    @Json(name = "picture")
    val picture:String
):Serializable ,Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order name then picture must match the reads in Creator.createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name);
        out.writeString(picture);
    }
    class Creator : Parcelable.Creator<PreviewStoryDTO> {
        override fun createFromParcel(parcel: Parcel): PreviewStoryDTO {
            // The !! throws a NullPointerException if the parcel holds a null string at this
            // position, because both fields are non-null.
            val name = parcel.readString()!!
            val picture = parcel.readString()!!
            return PreviewStoryDTO(name,picture)
        }

        override fun newArray(size: Int): Array<PreviewStoryDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreviewStoryDTO> = Creator()
    }
}
