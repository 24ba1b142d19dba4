/*
 * Holds an id, title, option list and rules URL read from JSON by Moshi, and implements Parcelable
 * by hand. writeToParcel and CREATOR.createFromParcel must use the same field order: id, title,
 * options, rulesUrl.
 */
package ru.renrevo.data.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserPdaDTO(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "options") val options: List<OptionPdaDTO>? = null,
    @Json(name = "rules_url") val rulesUrl: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // A nullable Int is stored as a presence flag and then the value, so a null id takes
            // one int and id 5 takes two ints (1, 5).
            if (id == null) writeInt(0) else {
                writeInt(1)
                writeInt(id)
            }
            writeString(title)
            if (options == null) writeInt(0) else {
                writeInt(1)
                // The size prefix tells the reader how many OptionPdaDTO records follow, and each
                // element writes itself into the same parcel.
                writeInt(options.size)
                options.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
            writeString(rulesUrl)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserPdaDTO> {
            // Named arguments are evaluated in the order written, so the reads happen in the same
            // order as the writes.
            override fun createFromParcel(source: Parcel): UserPdaDTO = UserPdaDTO(
                id = if (source.readInt() == 0) null else source.readInt(),
                title = source.readString(),
                options = if (source.readInt() == 0) null else mutableListOf<OptionPdaDTO>().apply {
                    // This consumes the size written above, so an empty list reads back as empty
                    // rather than null, because null is marked by flag 0.
                    repeat(source.readInt()) {
                        add(OptionPdaDTO.CREATOR.createFromParcel(source))
                    }
                },
                rulesUrl = source.readString(),
            )

            override fun newArray(size: Int): Array<UserPdaDTO?> = arrayOfNulls(size)
        }
    }
}
