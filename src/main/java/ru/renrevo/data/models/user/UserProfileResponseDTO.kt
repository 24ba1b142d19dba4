/*
 * Wraps the profile UserDTO and an optional promo dialog template, read from the JSON keys profile
 * and alertTemplates, and parcels them by hand. The user is written first, then a 0/1 flag, then
 * the template only if it is present. createFromParcel reads in that same order.
 */
package ru.renrevo.data.models.user

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.promotionsdialog.PromoDialogTemplateDTO

@JsonClass(generateAdapter = true)
data class UserProfileResponseDTO(
    @Json(name = "profile")
    val user: UserDTO,
    @Json(name = "alertTemplates")
    val promoDialogTemplate: PromoDialogTemplateDTO?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // user is non-null, so it has no presence flag and writes straight into the same
            // parcel.
            user.writeToParcel(dest, flags)
            if (promoDialogTemplate == null) writeInt(0) else {
                writeInt(1)
                promoDialogTemplate.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserProfileResponseDTO> {
            override fun createFromParcel(source: Parcel): UserProfileResponseDTO =
                UserProfileResponseDTO(
                    UserDTO.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else parcelableCreator<PromoDialogTemplateDTO>().createFromParcel(source),
                )

            override fun newArray(size: Int): Array<UserProfileResponseDTO?> = arrayOfNulls(size)
        }
    }
}
