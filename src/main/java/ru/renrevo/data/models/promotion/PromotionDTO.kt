/*
 * Holds one promotion as parsed from JSON and lets it travel between Android components as a
 * Parcelable. Moshi fills the fields through the generated adapter, and Promotion mapping reads
 * them afterwards. The parcel format is written by writeToParcel and read back by
 * CREATOR.createFromParcel. Both methods must handle the fields in the same order with the same
 * null markers, so any field that is added, removed or reordered has to change in both places
 * together.
 */
package ru.renrevo.data.models.promotion

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDate

/**
 * Only id is required. Every other property defaults to null when it is absent from the JSON, and
 * inFavorites is the only one that can be changed after construction.
 */
@JsonClass(generateAdapter = true)
data class PromotionDTO(
    @Json(name = "id") val id: String,
    @Json(name = "startDate") val startDate: LocalDate? = null,
    @Json(name = "endDate") val endDate: LocalDate? = null,
    @Json(name = "status") val status: PromotionStatusDTO? = null,
    @Json(name = "template") val template: PromotionTemplateDTO? = null,
    @Json(name = "enshrined") val enshrined: Boolean? = null,
    @Json(name = "isNew") val isNew: Boolean? = null,
    @Json(name = "inFavorites") var inFavorites: PromotionFavoritesStatusDTO? = null,
    @Json(name = "isPersonal") val isPersonal: Boolean? = null
) : Parcelable {

    /**
     * Each nullable field other than the dates is written as an int presence flag, 0 for null and
     * 1 for present, followed by its value when present. For example, isNew = false is written as
     * 1, 0, while isNew = null is written as just 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // LocalDate is Serializable, so each date is written whole, and a null date goes through
        // the same call.
        dest.writeSerializable(startDate)
        dest.writeSerializable(endDate)
        if (status == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // The enum is stored by its constant name, so renaming a constant makes valueOf throw
            // when it reads an older parcel.
            dest.writeString(status.name)
        }
        if (template == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // The template's own writeToParcel writes into the same parcel, and its Parcelize
            // creator must read back exactly the same bytes.
            template.writeToParcel(dest, flags)
        }
        if (enshrined == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (enshrined) 1 else 0)
        }
        if (isNew == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (isNew) 1 else 0)
        }
        if (inFavorites == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // The !! is needed because inFavorites is a var, so Kotlin cannot smart-cast it after
            // the null check.
            dest.writeString(inFavorites!!.name)
        }
        if (isPersonal == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (isPersonal) 1 else 0)
        }
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PromotionDTO> {
        /**
         * The constructor arguments are evaluated in order, and each readInt consumes the presence
         * flag that the matching branch of writeToParcel wrote. A null id string here throws
         * NullPointerException.
         */
        override fun createFromParcel(source: Parcel) = PromotionDTO(
            source.readString()!!,
            source.readSerializable() as LocalDate?,
            source.readSerializable() as LocalDate?,
            if (source.readInt() == 0) null else PromotionStatusDTO.valueOf(source.readString()!!),
            if (source.readInt() == 0) null else parcelableCreator<PromotionTemplateDTO>().createFromParcel(source),
            if (source.readInt() == 0) null else source.readInt() != 0,
            if (source.readInt() == 0) null else source.readInt() != 0,
            if (source.readInt() == 0) null else PromotionFavoritesStatusDTO.valueOf(source.readString()!!),
            if (source.readInt() == 0) null else source.readInt() != 0
        )

        /**
         * Returns an array whose slots are all null, for the platform to fill.
         */
        override fun newArray(size: Int) = arrayOfNulls<PromotionDTO?>(size)
    }
}
