/*
 * Holds the basket's personal product suggestions as parsed from JSON, and writes its own Parcel
 * form by hand so it can be passed between Android components. writeToParcel and createFromParcel
 * must agree field by field: first the title string, then a presence flag and the info object,
 * then a presence flag, a count and each item. Any change to the order or the flags on one side
 * has to be made on the other side as well.
 */
package ru.renrevo.data.models.basket

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import ru.renrevo.data.models.productshort.ProductShortDTO
import ru.renrevo.data.models.ssg.IcInfoDto

@JsonClass(generateAdapter = true)
data class BasketPersonalProductsResponseDTO(
        @Json(name = "personalTitle") val personalTitle: String? = null,
        @Json(name = "info") val icInfoDto: IcInfoDto? = null,
        @Json(name = "items") val itemsPersonal: List<ProductShortDTO>? = emptyList()
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.personalTitle)
        // A 0/1 flag comes before the nested object so the reader knows whether to call
        // IcInfoDto's creator, and a null info reads back as null.
        if (icInfoDto == null) out.writeInt(0)
        else {
            out.writeInt(1)
            this.icInfoDto.writeToParcel(out, flags)
        }
        if (itemsPersonal == null) out.writeInt(0)
        else {
            out.writeInt(1)
            // The count is written before the items, so an empty list is written as 1 then 0 and
            // reads back as an empty list rather than null.
            out.writeInt(this.itemsPersonal.size)
            this.itemsPersonal.forEach { item ->
                item.writeToParcel(out, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<BasketPersonalProductsResponseDTO> {
        override fun createFromParcel(parcel: Parcel): BasketPersonalProductsResponseDTO {
            val personalTitle: String? = parcel.readString()
            var icInfoDto: IcInfoDto? = null
            if (parcel.readInt() !=0) {
                icInfoDto = parcelableCreator<IcInfoDto>().createFromParcel(parcel)
            }
            var itemsPersonal: ArrayList<ProductShortDTO>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                itemsPersonal = ArrayList(size)
                for (i in 0 until size) {
                    // Items are rebuilt with ProductShortDTO's creator in the same order they were
                    // written.
                    itemsPersonal.add(ProductShortDTO.CREATOR.createFromParcel(parcel))
                }
            }
            return BasketPersonalProductsResponseDTO(personalTitle, icInfoDto, itemsPersonal)
        }

        override fun newArray(size: Int): Array<BasketPersonalProductsResponseDTO?> = arrayOfNulls(size)
    }
}
