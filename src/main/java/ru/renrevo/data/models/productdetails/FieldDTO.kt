/*
 * Carries one product-details field between Android components as a Parcelable. writeToParcel
 * writes the members and the nested FieldValueDTO and ProductShortDTO lists in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so a change to one side must be
 * made on the other too.
 */
package ru.renrevo.data.models.productdetails

import android.os.Parcel
import android.os.Parcelable

import ru.renrevo.data.models.productshort.ProductShortDTO

data class FieldDTO(
    val title: String,
    val description: String?,
    val multiple: Boolean,
    val type: FieldTypeDTO,
    val showTitle: Boolean?,
    val scalarValues: List<String>?,
    val objValues: List<FieldValueDTO>?,
    val products: List<ProductShortDTO> = listOf()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeInt(if (multiple) 1 else 0)
        // The enum is stored by constant name, so valueOf on the reading side throws if a constant
        // has been renamed.
        dest.writeString(type.name)
        // A nullable Boolean gets a presence int first: null writes 0, false writes 1 then 0, and
        // true writes 1 then 1.
        if (showTitle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (showTitle) 1 else 0)
        }
        dest.writeStringList(scalarValues)
        // A presence int comes first, then the count and each element, so an empty list (1, 0)
        // stays distinct from null (0).
        if (objValues == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(objValues.size)
            objValues.forEach { it.writeToParcel(dest, flags) }
        }
        // products is never null, so only a count is written; an empty list writes just 0.
        dest.writeInt(products.size)
        products.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FieldDTO> {
            override fun createFromParcel(parcel: Parcel): FieldDTO {
                // Kotlin evaluates these arguments left to right, which keeps the reads in write
                // order; a null title makes the !! throw.
                return FieldDTO(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    FieldTypeDTO.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) null else {
                        val i = parcel.readInt()
                        ArrayList<FieldValueDTO>(i).apply {
                            repeat(i) {
                                add(FieldValueDTO.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    parcel.readInt().let { count ->
                        ArrayList<ProductShortDTO>(count).apply {
                            repeat(count) {
                                add(ProductShortDTO.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<FieldDTO?> = arrayOfNulls(size)
        }
    }
}
