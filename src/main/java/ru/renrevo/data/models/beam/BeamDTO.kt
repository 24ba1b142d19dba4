/*
 * Carries a beam's slots, optional end date, two optional button flags and its products, and can
 * travel both as JSON and as an Android Parcel. writeToParcel writes the fields one by one, and
 * Creator reads them back in exactly the same order, so any change to one side must be mirrored in
 * the other.
 */
package ru.renrevo.data.models.beam

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.product.ProductDTO
import java.util.Date

@JsonClass(generateAdapter = true)
data class BeamDTO(
    @Json(name = "slots") val slots: BeamSlotsDTO,
    @Json(name = "endDate") val endDate: Date? = null,
    @Json(name = "button") val visibleSaveConfigLuch: Boolean? = null,
    @Json(name = "editButton") val visibleEditButton: Boolean? = null,
    @Json(name = "products") val products: List<ProductDTO>
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            slots.writeToParcel(out, flags)
            writeSerializable(endDate)
            // When set, each nullable flag takes two ints: 1 as a presence marker, then the value.
            // Null writes a single 0, and false becomes 1, 0.
            if (visibleSaveConfigLuch == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (visibleSaveConfigLuch == true) 1 else 0)
            }
            if (visibleEditButton == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (visibleEditButton == true) 1 else 0)
            }
            // The count is written first so the reader knows how many products to rebuild.
            writeInt(products.size)
            products.forEach { it.writeToParcel(this, flags) }
        }
    }

    class Creator : Parcelable.Creator<BeamDTO> {
        override fun createFromParcel(source: Parcel): BeamDTO = source.run {
            val slots = BeamSlotsDTO.CREATOR.createFromParcel(source)
            val endDate = readSerializable() as Date?
            val endButton = if (readInt() == 0) null else readInt() != 0
            // This uses the same encoding as the line above with the test inverted: a nonzero
            // marker means a value follows.
            val deleteButton = if (readInt() != 0) readInt() != 0 else null
            val products = mutableListOf<ProductDTO>().apply {
                val count = readInt()
                repeat(count) { add(ProductDTO.CREATOR.createFromParcel(source)) }
            }
            BeamDTO(slots, endDate, endButton, deleteButton, products)
        }

        override fun newArray(size: Int): Array<BeamDTO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BeamDTO> = Creator()
    }
}
