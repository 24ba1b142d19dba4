/*
 * Holds one promotion decoded by Moshi and copies it through an Android Parcel by hand.
 * writeToParcel and Creator.createFromParcel walk the fields in one fixed order. Enums travel as
 * their names and come back through valueOf. The nested template is written inline and read back
 * with its parcelize creator, and the two nullable flags are each prefixed by a presence int. The
 * companion CREATOR is the static field Android looks up to rebuild instances.
 */
package ru.renrevo.data.models.promotion

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class PromotionDetailsDTO(
    @Json(name = "id")
    val id: Int,
    @Json(name = "startDate")
    val startDate: Date?,
    @Json(name = "endDate")
    val endDate: Date?,
    @Json(name = "status")
    val status: PromotionStatusDTO,
    @Json(name = "template")
    val template: PromotionTemplateDetailsDTO,
    @Json(name = "actionRe")
    val actionRe: String?,
    @Json(name = "isPersonal")
    val isPersonal: Boolean? = null,
    @Json(name = "inFavorites")
    var inFavorites: PromotionFavoritesStatusDTO? = null
) : Parcelable {

    /**
     * Any change to field order or encoding here must be mirrored in createFromParcel, or every
     * later read is misaligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeSerializable(startDate)
        parcel.writeSerializable(endDate)
        parcel.writeString(status.name)
        template.writeToParcel(parcel, flags)
        parcel.writeString(actionRe)
        // Null writes only 0; false writes 1 then 0; true writes 1 then 1.
        if (isPersonal == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isPersonal) 1 else 0)
        }
        if (inFavorites == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // inFavorites is a var, so Kotlin will not smart-cast it after the null check, hence
            // the !!.
            parcel.writeString(inFavorites!!.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PromotionDetailsDTO> {
        override fun createFromParcel(parcel: Parcel): PromotionDetailsDTO {
            return PromotionDetailsDTO(
                parcel.readInt(),
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readString()?.let { PromotionStatusDTO.valueOf(it) }!!,
                parcelableCreator<PromotionTemplateDetailsDTO>().createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else PromotionFavoritesStatusDTO.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<PromotionDetailsDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromotionDetailsDTO> = Creator()
    }
}
