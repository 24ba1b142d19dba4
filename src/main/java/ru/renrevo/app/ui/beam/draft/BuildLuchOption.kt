/*
 * Selectable option with two source flags and a display title, written to and read from a Parcel.
 * toString returns the title, so the option reads as its label wherever it is rendered as text.
 */
package ru.renrevo.app.ui.beam.draft

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class BuildLuchOption(
    val fromRating: Boolean,
    val fromRecomendations: Boolean,
    private val title: String
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel: rating flag, recommendations flag, then title,
     * with each boolean stored as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (fromRating) 1 else 0)
        parcel.writeInt(if (fromRecomendations) 1 else 0)
        parcel.writeString(title)
    }

    override fun toString(): String {
        return title
    }

    companion object CREATOR : Parcelable.Creator<BuildLuchOption> {
        override fun createFromParcel(parcel: Parcel): BuildLuchOption {
            // readString is asserted non-null because writeToParcel always writes the non-nullable
            // title.
            return BuildLuchOption(parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BuildLuchOption?> {
            return arrayOfNulls(size)
        }
    }
}
