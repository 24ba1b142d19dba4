/*
 * Holds a title's text and two colour strings read from JSON, carries them through a Parcel or
 * Java serialization, and converts them to the core TitleStyle. Parcel writes and reads must keep
 * the same field order. The mapping turns blank strings into nulls and gives no result when the
 * text is missing or blank.
 */
package ru.renrevo.data.models.product

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import ru.renrevo.core.model.product.TitleStyle

@JsonClass(generateAdapter = true)
data class TitleStyleDTO(
    @Json(name = "textColor") val textColor: String? = null,
    @Json(name = "bgColor") val bgColor: String? = null,
    @Json(name = "text") val text: String? = null
): Parcelable, Serializable {

    /**
     * Fields are written as textColor, bgColor, text, and createFromParcel reads them back
     * positionally, so reordering either side swaps values.
     */
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeString(textColor)
        parcel.writeString(bgColor)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TitleStyleDTO> {
        override fun createFromParcel(parcel: android.os.Parcel): TitleStyleDTO {
            return TitleStyleDTO(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<TitleStyleDTO?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * For example, text "Sale" with textColor "" yields a TitleStyle with a null textColor, while text
 * "  " yields null.
 */
fun TitleStyleDTO.toTitleStyle(): TitleStyle? {
    // Требуем наличие текста; если его нет — просто возвращаем null
    val safeText = this.text?.takeIf { it.isNotBlank() } ?: return null

    return TitleStyle(
        textColor = this.textColor?.takeIf { it.isNotBlank() },
        bgColor = this.bgColor?.takeIf { it.isNotBlank() },
        text = safeText
    )
}
