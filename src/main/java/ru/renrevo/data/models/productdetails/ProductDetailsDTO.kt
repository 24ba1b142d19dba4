/*
 * Holds one product's detail data as parsed from JSON by Moshi, and moves it between Android
 * components as a Parcelable. Moshi fills the constructor properties from JSON keys, while the
 * secondary Parcel constructor and writeToParcel carry the same fields by hand in one fixed order.
 * The two halves of that parcel format must stay in step: each value writeToParcel writes, the
 * Parcel constructor reads back at the same position and with the same width.
 * expectedQuantityForOneItem derives a default quantity step from the remains data.
 */
package ru.renrevo.data.models.productdetails

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.product.ActionDTO
import ru.renrevo.data.models.product.ButtonInfoDTO
import ru.renrevo.data.models.product.DataPackDTO
import ru.renrevo.data.models.product.DataPriceDTO
import ru.renrevo.data.models.product.DateRemainsDTO
import ru.renrevo.data.models.product.InfoStyleDTO
import ru.renrevo.data.models.product.InputTypeDTO
import ru.renrevo.data.models.product.ManufactoryDTO
import ru.renrevo.data.models.ssg.SsgPriceDTO

/**
 * Moshi's generated adapter uses the Json names, so the key remainsData fills dateRemains and btn
 * fills buttonInfo. Properties with a default value take it when their key is absent, and the
 * other non-null ones need their key. inFavorites, inBeam and beamCanEdit are var, so they can
 * change after parsing.
 */
@JsonClass(generateAdapter = true)
data class ProductDetailsDTO(
    @Json(name = "id")
    val id: String,
    @Json(name = "nsiCode")
    val nsiCode: String? = null,
    @Json(name = "name")
    val name: String,
    @Json(name = "uniqueProperty")
    val uniqueProperty: String?,
    @Json(name = "originalName")
    val originalName: String?,
    @Json(name = "photos")
    val photos: List<String> = listOf(),
    @Json(name = "photosResized")
    val photosResized: List<Map<Int, String>> = listOf(),
    @Json(name = "isHit")
    val isHit: Boolean,
    @Json(name = "isNew")
    val isNew: Boolean,
    @Json(name = "isAlco")
    val isAlco: Boolean? = null,
    @Json(name = "inFavorites")
    var inFavorites: Boolean,
    @Json(name = "inBeam")
    var inBeam: Boolean,
    @Json(name = "beamCanEdit")
    var beamCanEdit: Boolean,
    @Json(name = "rating")
    val rating: Double,
    @Json(name = "dataPrice")
    val dataPrice: DataPriceDTO,
    @Json(name = "seasonalBan")
    val seasonalBan: Boolean?,
    @Json(name = "otherShopsCount")
    val otherShopsCount: Int?,
    @Json(name = "barcode")
    val barcode: List<String>?,
    @Json(name = "actions")
    val actions: List<ActionDTO> = listOf(),
    @Json(name = "restExclusive")
    val restExclusive: Boolean,
    @Json(name = "isAC")
    val isAC: Boolean,
    @Json(name = "manufacturersAC")
    val manufacturersAC: List<ManufactoryDTO>,
    @Json(name = "infoStyle")
    val infoStyle: InfoStyleDTO?,
    @Json(name = "remainsData")
    val dateRemains: DateRemainsDTO?,
    @Json(name = "luchProject")
    val luchProject: Int? = null,
    @Json(name = "btn")
    val buttonInfo: ButtonInfoDTO,
    @Json(name = "ssg")
    val ssg: SsgPriceDTO? = null,
    @Json(name = "vintage")
    val vintage: Int? = null,
    @Json(name = "dataPack")
    val dataPack: DataPackDTO? = null
) : Parcelable {

    // Reads fields in exactly the order writeToParcel writes them. Reordering, adding or removing
    // a field on one side only makes every later read land on the wrong bytes. Each nullable
    // scalar or object is preceded by an int flag: 0 for null, anything else for present.
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        nsiCode = parcel.readString(),
        name = parcel.readString()!!,
        uniqueProperty = parcel.readString(),
        originalName = parcel.readString(),
        photos = parcel.createStringArrayList()!!,
        photosResized = List(parcel.readInt()) {
            // Each map was written as its entry count followed by key and value pairs, so a stored
            // list [{100: "a"}] arrives as count 1, size 1, key 100, value "a".
            val size = parcel.readInt()
            // A LinkedHashMap keeps the entries in the order they were written.
            val map = LinkedHashMap<Int, String?>(size)
            repeat(size) { map[parcel.readInt()] = parcel.readString() }
            // Values are read as String?, but the cast treats them as non-null, matching the map
            // type they were written from.
            @Suppress("UNCHECKED_CAST")
            map as Map<Int, String>
        },
        isHit = parcel.readInt() != 0,
        isNew = parcel.readInt() != 0,
        isAlco = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        inFavorites = parcel.readInt() != 0,
        inBeam = parcel.readInt() != 0,
        beamCanEdit = parcel.readInt() != 0,
        rating = parcel.readDouble(),
        dataPrice = DataPriceDTO.CREATOR.createFromParcel(parcel),
        seasonalBan = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        otherShopsCount = if (parcel.readInt() == 0) null else parcel.readInt(),
        barcode = parcel.createStringArrayList(),
        actions = List(parcel.readInt()) { ActionDTO.CREATOR.createFromParcel(parcel) },
        restExclusive = parcel.readInt() != 0,
        isAC = parcel.readInt() != 0,
        manufacturersAC = List(parcel.readInt()) { parcelableCreator<ManufactoryDTO>().createFromParcel(parcel) },
        infoStyle = if (parcel.readInt() == 0) null else InfoStyleDTO.CREATOR.createFromParcel(parcel),
        dateRemains = if (parcel.readInt() == 0) null else parcelableCreator<DateRemainsDTO>().createFromParcel(parcel),
        luchProject = if (parcel.readInt() == 0) null else parcel.readInt(),
        buttonInfo = parcel.readSerializable() as ButtonInfoDTO,
        ssg = if (parcel.readInt() == 0) null else SsgPriceDTO.CREATOR.createFromParcel(parcel),
        vintage = if (parcel.readInt() == 0) null else parcel.readInt(),
        dataPack = if (parcel.readInt() == 0) null else DataPackDTO.CREATOR.createFromParcel(parcel)
    )

    // Returns the quantity that one unit stands for, chosen by the input type in dateRemains: 1.0
    // for item based, 0.1 for weight based, and the average weight for item-weight based. When
    // dateRemains is null, its input type reads as null and falls to else, giving 0.0.
    fun expectedQuantityForOneItem(): Double {
        return when (dateRemains?.inputType) {
            InputTypeDTO.ITEM_BASED -> 1.0
            InputTypeDTO.WEIGHT_BASED -> 0.1
            // With avgWeight 0.45 this gives 0.45; a null avgWeight gives 0.0.
            InputTypeDTO.ITEM_WEIGHT_BASED -> dateRemains?.avgWeight ?: 0.0
            else -> 0.0
        }
    }

    // Writes the parcel layout that the Parcel constructor reads; the order of these calls is the
    // format itself.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(nsiCode)
        parcel.writeString(name)
        parcel.writeString(uniqueProperty)
        parcel.writeString(originalName)
        parcel.writeStringList(photos)
        // photosResized goes out as the list size, then, for each map, its size and its key and
        // value pairs.
        parcel.writeInt(photosResized.size)
        photosResized.forEach { map ->
            parcel.writeInt(map.size)
            map.forEach {
                parcel.writeInt(it.key)
                parcel.writeString(it.value)
            }
        }
        parcel.writeInt(if (isHit) 1 else 0)
        parcel.writeInt(if (isNew) 1 else 0)
        // Nullable values use a presence flag. isAlco false writes 1 then 0, while null writes
        // only 0, and the reader checks the first int before reading a second.
        if (isAlco == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isAlco) 1 else 0)
        }
        parcel.writeInt(if (inFavorites) 1 else 0)
        parcel.writeInt(if (inBeam) 1 else 0)
        parcel.writeInt(if (beamCanEdit) 1 else 0)
        parcel.writeDouble(rating)
        // Nested objects write themselves inline with no flag, so the reader must call the
        // matching creator at this same point.
        dataPrice.writeToParcel(parcel, flags)
        if (seasonalBan == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (seasonalBan) 1 else 0)
        }
        if (otherShopsCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(otherShopsCount)
        }
        // barcode may be null; writeStringList records that, and createStringArrayList on the read
        // side returns null for it.
        parcel.writeStringList(barcode)
        parcel.writeInt(actions.size)
        actions.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (restExclusive) 1 else 0)
        parcel.writeInt(if (isAC) 1 else 0)
        parcel.writeInt(manufacturersAC.size)
        manufacturersAC.forEach { it.writeToParcel(parcel, flags) }
        if (infoStyle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            infoStyle.writeToParcel(parcel, flags)
        }
        if (dateRemains == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dateRemains?.writeToParcel(parcel, flags)
        }

        if (luchProject == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(luchProject)
        }
        // buttonInfo goes through Java serialization rather than its own writeToParcel. The
        // constructor reads it back with readSerializable and a cast at this same position.
        parcel.writeSerializable(buttonInfo)

        if (ssg == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            ssg.writeToParcel(parcel, flags)
        }

        if (vintage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vintage.let { parcel.writeInt(it) }
        }

        if (dataPack == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dataPack.let { it.writeToParcel(parcel, flags) }
        }
    }

    // Returns 0, the flag set reporting no special contents.
    override fun describeContents(): Int {
        return 0
    }

    // Named CREATOR so Android's Parcelable machinery finds it. createFromParcel delegates to the
    // Parcel constructor, and newArray returns an array of nulls of the requested size.
    companion object CREATOR : Parcelable.Creator<ProductDetailsDTO> {
        override fun createFromParcel(parcel: Parcel): ProductDetailsDTO {
            return ProductDetailsDTO(parcel)
        }

        override fun newArray(size: Int): Array<ProductDetailsDTO?> {
            return arrayOfNulls(size)
        }
    }
}
