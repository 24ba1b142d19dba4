/*
 * Describes a payment card from JSON, with all four fields required, that can be passed as a
 * Parcelable and converted to the core Card model. The conversion adds a display form of the card
 * number produced by an input mask. Parcel order is card, type, isMaster, ownId, and CREATOR reads
 * them back in the same order.
 */
package ru.renrevo.data.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString
import ru.renrevo.core.model.user.Card

@JsonClass(generateAdapter = true)
data class CardDTO(

    @Json(name = "card")
    var card: String,

    @Json(name = "cardType")
    val type: Int,

    @Json(name = "isMaster")
    var isMaster: Boolean,

    @Json(name = "ownId")
    var ownId: Int

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(card)
        parcel.writeInt(type)
        // The Boolean is stored as an int, 1 for true and 0 for false, and read back as true for
        // any non-zero value.
        parcel.writeInt(if (isMaster) 1 else 0)
        parcel.writeInt(ownId)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Formats the number with the "[0000] [000] [000]" mask
    fun cardNumber(cardNumber: String): String {
        val mask = Mask("[0000] [000] [000]")
        return mask.apply(CaretString(cardNumber, cardNumber.length), true).formattedText
            .string
    }

    companion object CREATOR : Parcelable.Creator<CardDTO> {
        override fun createFromParcel(parcel: Parcel): CardDTO {
            return CardDTO(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CardDTO?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * The raw number goes in first, and the masked form built from that same number goes in fourth.
 */
fun CardDTO.toCard() = Card(
    card,
    type,
    isMaster,
    cardNumber(card)
)
