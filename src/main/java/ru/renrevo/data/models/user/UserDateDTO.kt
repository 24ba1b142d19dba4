/*
 * Wraps a LocalDate so it can be put in a Parcel, and converts it to the core UserDate.
 */
package ru.renrevo.data.models.user

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate
import ru.renrevo.core.model.user.UserDate

class UserDateDTO constructor(val time: LocalDate) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The date goes in as one serialized object, and CREATOR reads it back with
        // readSerializable and a cast, so both sides must handle exactly this one value.
        dest.writeSerializable(time)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserDateDTO> {
            override fun createFromParcel(source: Parcel) = UserDateDTO(
                source.readSerializable() as LocalDate,
            )

            override fun newArray(size: Int): Array<UserDateDTO?> = arrayOfNulls(size)
        }
    }
}

fun UserDateDTO.toUserDate() = UserDate(time)
