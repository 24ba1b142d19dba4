/*
 * Holds one typed promotion value whose payload sits in whichever optional field suits its type,
 * and hand-writes its Parcelable support. writeToParcel and the private Parcel constructor must
 * stay in step: first the type name and stringValue, then for each of the four nested values a 1/0
 * presence flag, with lists also preceded by their size. Nested items are written through their
 * own writeToParcel and read back through their creators, so no class names are stored.
 */
package ru.renrevo.data.models.promotion

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import ru.renrevo.data.models.product.ProductDTO

data class PromotionValueDTO(
    val type: PromotionValueTypeDTO,
    val stringValue: String? = null,
    val productsValue: List<ProductDTO>? = null,
    val linkValue: PromotionLinkParamDTO? = null,
    val progress: List<AchievementProgressDTO>? = emptyList(),
    val survey: PromotionSurveyDTO? = null
) : Parcelable {

    /**
     * Arguments are read in exactly the order writeToParcel writes them; changing either side
     * without the other shifts every later read.
     */
    private constructor(parcel: Parcel) : this(
        PromotionValueTypeDTO.valueOf(parcel.readString()!!),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            ArrayList<ProductDTO>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(ProductDTO.CREATOR.createFromParcel(parcel))
                }
            }
        },
        if (parcel.readInt() == 0) null else parcelableCreator<PromotionLinkParamDTO>().createFromParcel(parcel),
        if (parcel.readInt() == 0) {
            null
        } else {
            ArrayList<AchievementProgressDTO>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(parcelableCreator<AchievementProgressDTO>().createFromParcel(parcel))
                }
            }
        },
        if (parcel.readInt() != 0) parcelableCreator<PromotionSurveyDTO>().createFromParcel(parcel) else null
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(type.name)
            writeString(stringValue)

            // Example: two products write 1, then 2, then the two products; a null list writes
            // only 0.
            productsValue?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach {
                    it.writeToParcel(this, flags)
                }
            } ?: writeInt(0)

            linkValue?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)

            progress?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach {
                    it.writeToParcel(this, flags)
                }
            } ?: writeInt(0)

            survey?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PromotionValueDTO> {

        override fun createFromParcel(parcel: Parcel): PromotionValueDTO {
            return PromotionValueDTO(parcel)
        }

        override fun newArray(size: Int): Array<PromotionValueDTO?> {
            return arrayOfNulls(size)
        }
    }
}
