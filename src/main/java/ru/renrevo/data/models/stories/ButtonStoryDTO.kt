/*
 * Holds a story button's action and text. Both are non-null strings, read from JSON by the Moshi
 * adapter. The class is both Serializable and Parcelable. Writing to a parcel and reading it back
 * must use the same order, action then text.
 */
package ru.renrevo.data.models.stories

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ButtonStoryDTO (
    @Json(name = "action")
    val action: String,
    @Json(name = "text")
    val text: String,
): Serializable , Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order action then text must match the reads in Creator.createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(action);
        out.writeString(text);
    }
    class Creator : Parcelable.Creator<ButtonStoryDTO> {
        override fun createFromParcel(parcel: Parcel): ButtonStoryDTO {
            // The !! throws a NullPointerException if the parcel holds a null string at this
            // position.
            val action = parcel.readString()!!
            val text = parcel.readString()!!
            return ButtonStoryDTO(action,text)
        }

        override fun newArray(size: Int): Array<ButtonStoryDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonStoryDTO> = Creator()
    }
}
