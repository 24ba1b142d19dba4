/*
 * Models an action received as JSON, with a Moshi-generated adapter, and lets it travel through
 * Android Parcels and Java serialization. Parceling writes the fields in a fixed sequence that
 * Creator reads back in the same sequence, with an int presence flag before each nullable
 * non-string field. toAction maps the DTO onto the core Action model and converts each nested
 * ProductDTO into a Product.
 */
package ru.renrevo.data.models.product

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.time.LocalDate
import ru.renrevo.core.model.product.Action
import ru.renrevo.core.model.product.Product

@JsonClass(generateAdapter = true)
data class ActionDTO(
    @Json(name = "id")
    val id: Long,
    @Json(name = "description")
    val description: String,
    @Json(name = "action")
    val action: String,
    @Json(name = "region")
    val region: Int,
    @Json(name = "startDate")
    val startDate: LocalDate,
    @Json(name = "endDate")
    val endDate: LocalDate,
    @Json(name = "icon")
    val icon: String?,
    @Json(name = "btn_name_mp")
    val btnName: String? = null,
    @Json(name = "otherProducts")
    val otherProducts: List<ProductDTO>?,
    @Json(name = "condition_price")
    val conditionPrice: Int?,
    @Json(name = "oldPrice")
    val oldPrice: Double?,
    @Json(name = "price")
    val price: Double?,
    @Json(name = "isGroup")
    val isGroup: Boolean?
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0
    /**
     * The write order here is the parcel format. Any reordering or added field must be mirrored in
     * Creator.createFromParcel, or every later field is read misaligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(description)
        dest.writeString(action)
        dest.writeInt(region)
        // LocalDate is written as a Serializable object, and Creator casts it back after
        // readSerializable.
        dest.writeSerializable(startDate)
        dest.writeSerializable(endDate)
        dest.writeString(icon)
        dest.writeString(btnName)
        // A flag of 0 means null. Otherwise the flag 1 is followed by the count and then each
        // product's own parcel data inline, with no per-item flag.
        otherProducts.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { product ->
                    product.writeToParcel(dest, flags)
                }
            }
        }
        conditionPrice.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        oldPrice.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeDouble(it)
            }
        }
        price.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeDouble(it)
            }
        }
        // After the presence flag, true and false are stored as the ints 1 and 0, and decoded on
        // read as nonzero means true.
        isGroup.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(
                    when (it) {
                        true -> 1
                        false -> 0
                    }
                )
            }
        }
    }

    /**
     * Reads the values by position, in exactly the order writeToParcel wrote them; description and
     * action are asserted non-null because the constructor requires them.
     */
    class Creator : Parcelable.Creator<ActionDTO> {
        override fun createFromParcel(parcel: Parcel) = ActionDTO(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readSerializable() as LocalDate,
            parcel.readSerializable() as LocalDate,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                // Capacity is preallocated from the written count. Each ProductDTO is read by its
                // own CREATOR, which has to consume exactly what its writeToParcel produced.
                val list = ArrayList<ProductDTO>(size)
                for (i in 0 until size) {
                    list.add(ProductDTO.CREATOR.createFromParcel(parcel))
                }
                list
            },
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<ActionDTO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionDTO> = Creator()
    }
}

/**
 * Copies the scalar fields one to one. A null otherProducts stays null, while an empty list maps
 * to an empty list.
 */
fun ActionDTO.toAction() = Action(
    id = id,
    description = description,
    action = action,
    region = region,
    startDate = startDate,
    endDate = endDate,
    icon = icon,
    btnName = btnName,
    otherProducts = otherProducts?.map {
        // Nested products get actions = null, and a null imagesResized becomes an empty
        // photosResized list; nullable nested DTOs are converted only when present.
        Product(
            id = it.id,
            name = it.name,
            nsiCode = it.nsiCode,
            isHit = it.isHit,
            isNew = it.isNew,
            isAlco = it.isAlco,
            barcode = it.barcode,
            photosResized = it.imagesResized ?: emptyList(),
            dataPrice = it.dataPrice?.toDataPrice(),
            rating = it.rating,
            isAvailable = it.isAvailable,
            inFavorites = it.inFavorites,
            inBeam = it.inBeam,
            beamCanEdit = it.beamCanEdit,
            slicing = it.slicing,
            actions = null,
            active = it.active,
            infoStyle = it.infoStyle?.toInfoStyle(),
            dataPack = it.dataPack?.toDataPack(),
            luchProject = it.luchProject,
            buttonInfo = it.buttonInfo?.toButtonInfo(),
            dateRemains = it.dateRemains?.toDateRemains()
        )
    },
    conditionPrice = conditionPrice,
    oldPrice = oldPrice,
    price = price,
    isGroup = isGroup
)
