/*
 * Holds one product of an order as read from JSON, writes it by hand to an Android Parcel and
 * reads it back through Creator, and maps it to the core ProductOrderDetails model. writeToParcel
 * and createFromParcel must handle the same fields in the same order: id, name, the list of maps,
 * then active.
 */
package ru.renrevo.data.models.order

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.core.model.order.ProductOrderDetails

@JsonClass(generateAdapter = true)
data class ProductOrderDetailsDTO(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "photosResized") val imagesResized: List<Map<Int, String>> = listOf(),
    @Json(name = "active") val active: Boolean? = false
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so any change to one side
     * needs the same change to the other.
     */
    class Creator : Parcelable.Creator<ProductOrderDetailsDTO> {
        // Map values are taken as read from the parcel, without null checks
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ProductOrderDetailsDTO = ProductOrderDetailsDTO(
            id = parcel.readString()!!,
            name = parcel.readString()!!,
            imagesResized = List(parcel.readInt()) {
                // Each map is preceded by its entry count. A list [{100: "a"}] is parcelled as 1
                // (list size), 1 (map size), 100, "a".
                val mapSize = parcel.readInt()
                // A LinkedHashMap keeps the entries in the order they were written.
                LinkedHashMap<Int, String?>(mapSize).apply {
                    for (i in 0 until mapSize) put(parcel.readInt(), parcel.readString())
                }
            } as List<Map<Int, String>>,
            active = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<ProductOrderDetailsDTO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductOrderDetailsDTO> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)

        parcel.writeInt(imagesResized.size)
        for (entry in imagesResized) {
            parcel.writeInt(entry.size)
            entry.forEach { parcel.writeInt(it.key); parcel.writeString(it.value) }
        }

        // 0 marks null; otherwise 1 followed by the value
        val active = this.active
        // With active = false this writes 1 then 0. createFromParcel sees the nonzero flag, reads
        // the 0 and gives false, while a flag of 0 gives null without a second read.
        if (active == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (active) 1 else 0)
        }
    }
}

/**
 * Copies each field one to one into the core model, and active keeps its null.
 */
fun ProductOrderDetailsDTO.toProductOrderDetails(): ProductOrderDetails {
    return ProductOrderDetails(
        id = this.id,
        name = this.name,
        imagesResized = this.imagesResized,
        active = this.active
    )
}
