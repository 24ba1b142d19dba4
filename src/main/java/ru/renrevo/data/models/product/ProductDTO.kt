/*
 * Holds a product record that Moshi decodes from JSON and that can also travel through an Android
 * Parcel, then turns into the core Product model. The companion's createFromParcel and
 * writeToParcel share one positional layout: each field is written and read in constructor order.
 * Most nullable single values are preceded by an int flag (0 for null, 1 for present). Adding,
 * removing or reordering a field therefore means changing both methods at the same spot, or every
 * later field is misread. toProduct converts the decoded data, delegating nested DTOs to their own
 * converters.
 */
package ru.renrevo.data.models.product

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.ssg.SsgPriceDTO
import java.io.Serializable
import ru.renrevo.core.model.product.Product
import ru.renrevo.data.models.ssg.toSsgPrice

/**
 * Moshi's generated adapter uses the default values when a key is absent from the JSON. The three
 * var flags (inFavorites, inBeam, beamCanEdit) can be changed after decoding, so two instances may
 * stop being equal.
 */
@JsonClass(generateAdapter = true)
data class ProductDTO(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "nsiCode") val nsiCode: String? = null,
    @Json(name = "isHit") val isHit: Boolean,
    @Json(name = "isNew") val isNew: Boolean,
    @Json(name = "isAlco") val isAlco: Boolean?,
    @Json(name = "seasonalBan") val seasonalBan: Boolean,
    @Json(name = "images") val images: List<String>? = emptyList(),
    @Json(name = "barcode") val barcode: List<String>? = emptyList(),
    @Json(name = "photosResized") val imagesResized: List<Map<Int, String>>? = emptyList(),
    @Json(name = "dataPrice") val dataPrice: DataPriceDTO? = null,
    @Json(name = "orderDeny") val isDeny: Boolean = false,
    @Json(name = "rating") val rating: Double = 0.0,
    @Json(name = "isAvailable") val isAvailable: Boolean = false,
    @Json(name = "inFavorites") var inFavorites: Boolean = false,
    @Json(name = "inBeam") var inBeam: Boolean = false,
    @Json(name = "beamCanEdit") var beamCanEdit: Boolean = false,
    @Json(name = "slicing") val slicing: Boolean = false,
    @Json(name = "actions") val actions: List<ActionDTO>?,
    @Json(name = "active") val active: Boolean,
    @Json(name = "infoStyle") val infoStyle: InfoStyleDTO?,
    @Json(name = "packPluralForms") val packPluralForms: List<String>?,
    @Json(name = "luchProject") val luchProject: Int? = null,
    @Json(name = "btn") val buttonInfo: ButtonInfoDTO? = null,
    @Json(name = "dataPack") val dataPack: DataPackDTO? = null,
    @Json(name = "ssg") val ssg: SsgPriceDTO? = null,
    @Json(name = "vintage") val vintage: Int? = null,
    @Json(name = "remainsData") val dateRemains: DateRemainsDTO? = null
) : Parcelable, Serializable {

    // Rebuilds an instance by reading the parcel in exactly the order writeToParcel wrote it;
    // there are no field tags, only position.
    companion object CREATOR : Parcelable.Creator<ProductDTO> {
        override fun createFromParcel(parcel: Parcel): ProductDTO {
            // Arguments are positional in constructor order, so each read below lines up with one
            // parameter.
            return ProductDTO(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Layout after the presence flag is the outer list size, then for each map its
                    // entry count followed by int key and string value pairs. For example,
                    // [{200:"a"}] is written as 1, 1, 1, 200, "a".
                    val size = parcel.readInt()
                    ArrayList<Map<Int, String>>(size).apply {
                        repeat(size) {
                            val mapSize = parcel.readInt()
                            add(LinkedHashMap<Int, String>(mapSize).apply {
                                // LinkedHashMap keeps the entries in the order they were written;
                                // the !! throws if a null value string was read.
                                repeat(mapSize) { put(parcel.readInt(), parcel.readString()!!) }
                            })
                        }
                    }
                },
                if (parcel.readInt() == 0) null else DataPriceDTO.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // A count comes first, then each ActionDTO in its own parcel layout, read back
                    // through its CREATOR.
                    val size = parcel.readInt()
                    ArrayList<ActionDTO>(size).apply {
                        repeat(size) { add(ActionDTO.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else InfoStyleDTO.CREATOR.createFromParcel(parcel),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readSerializable() as ButtonInfoDTO?,
                if (parcel.readInt() == 0) null else DataPackDTO.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<SsgPriceDTO>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcelableCreator<DateRemainsDTO>().createFromParcel(parcel)
            )
        }

        /**
         * Required by Parcelable.Creator for array unparceling; the slots start as null.
         */
        override fun newArray(size: Int): Array<ProductDTO?> = arrayOfNulls(size)
    }

    // Gives the quantity step for one item based on the remains input type. Item-based gives 1.0
    // and weight-based gives 0.1. Item-weight-based uses avgWeight, falling back to 0.0 when that
    // is null. A null dateRemains or any other type also yields 0.0.
    fun expectedQuantityForOneItem(): Double = when (dateRemains?.inputType) {
        InputTypeDTO.ITEM_BASED -> 1.0
        InputTypeDTO.WEIGHT_BASED -> 0.1
        InputTypeDTO.ITEM_WEIGHT_BASED -> dateRemains?.avgWeight ?: 0.0
        else -> 0.0
    }

    // Maps each action to its icon and drops repeats, keeping first-seen order. Returns null when
    // actions is null and an empty list when there are none.
    fun uniquePromoImages() = actions?.map { it.icon }?.distinct()

    // Zero means the parcel carries no file descriptors.
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(nsiCode)
        parcel.writeInt(if (isHit) 1 else 0)
        parcel.writeInt(if (isNew) 1 else 0)
        // isAlco is tri-state: 0 means null; otherwise 1 is followed by 0 or 1 for the value,
        // which is why the reader checks one int before reading another.
        if (isAlco == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isAlco) 1 else 0)
        }
        parcel.writeInt(if (seasonalBan) 1 else 0)
        // writeStringList writes -1 for a null list, and createStringArrayList turns that back
        // into null, so no separate flag is needed.
        parcel.writeStringList(images)
        parcel.writeStringList(barcode)
        if (imagesResized == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The size is written so the reader can preallocate and loop; it must match the repeat
            // in createFromParcel.
            parcel.writeInt(imagesResized.size)
            imagesResized.forEach { imageMap ->
                parcel.writeInt(imageMap.size)
                imageMap.forEach { (size, url) ->
                    parcel.writeInt(size)
                    parcel.writeString(url)
                }
            }
        }
        if (dataPrice == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            dataPrice.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isDeny) 1 else 0)
        // Written without a flag because rating is non-null and defaults to 0.0.
        parcel.writeDouble(rating)
        parcel.writeInt(if (isAvailable) 1 else 0)
        parcel.writeInt(if (inFavorites) 1 else 0)
        parcel.writeInt(if (inBeam) 1 else 0)
        parcel.writeInt(if (beamCanEdit) 1 else 0)
        parcel.writeInt(if (slicing) 1 else 0)
        if (actions == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(actions.size)
            actions.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeInt(if (active) 1 else 0)
        if (infoStyle == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            infoStyle.writeToParcel(parcel, flags)
        }
        parcel.writeStringList(packPluralForms)
        if (luchProject == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(luchProject)
        }
        // Uses Java serialization, which encodes null itself; the reader casts the result back to
        // a nullable ButtonInfoDTO.
        parcel.writeSerializable(buttonInfo)
        if (dataPack == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            dataPack.writeToParcel(parcel, flags)
        }
        // On read this is rebuilt through parcelize's parcelableCreator, so SsgPriceDTO's
        // writeToParcel and creator must agree on their own layout.
        if (ssg == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            ssg.writeToParcel(parcel, flags)
        }
        if (vintage == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(vintage)
        }
        // Last field in the layout; any new field must be appended consistently in both methods.
        if (dateRemains == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            dateRemains.writeToParcel(parcel, flags)
        }
    }
}

/**
 * Copies scalar fields directly and maps nested DTOs with their own converters, keeping nulls as
 * null. A null imagesResized becomes an empty photosResized. images, seasonalBan, isDeny and
 * packPluralForms are not passed to Product.
 */
fun ProductDTO.toProduct(): Product {
    return Product(
        id = this.id,
        name = this.name,
        nsiCode = this.nsiCode,
        isHit = this.isHit,
        isNew = this.isNew,
        isAlco = this.isAlco,
        barcode = this.barcode,
        photosResized = this.imagesResized ?: emptyList(),
        dataPrice = this.dataPrice?.toDataPrice(),
        rating = this.rating,
        isAvailable = this.isAvailable,
        inFavorites = this.inFavorites,
        inBeam = this.inBeam,
        beamCanEdit = this.beamCanEdit,
        slicing = this.slicing,
        actions = this.actions?.map { it.toAction() },
        active = this.active,
        infoStyle = this.infoStyle?.toInfoStyle(),
        dataPack = this.dataPack?.toDataPack(),
        luchProject = this.luchProject,
        buttonInfo = this.buttonInfo?.toButtonInfo(),
        ssgPrice = this.ssg?.toSsgPrice(),
        vintage = this.vintage,
        dateRemains = this.dateRemains?.toDateRemains()
    )
}
