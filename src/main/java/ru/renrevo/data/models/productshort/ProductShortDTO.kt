/*
 * Maps a short product record from JSON through Moshi and passes it between Android components
 * through a Parcel using hand-written code. writeToParcel writes the fields in declaration order,
 * and Creator.createFromParcel reads them back in exactly the same order, so the two methods must
 * always change together: adding, removing or reordering one field shifts every later read. Nested
 * DTOs write themselves and are read through their own creators, while buttonInfo goes through
 * Java serialization. The companion CREATOR is what Android looks up to rebuild the object, and
 * inFavorites and inBeam are the only mutable fields.
 */
package ru.renrevo.data.models.productshort

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import ru.renrevo.data.models.product.ButtonInfoDTO
import ru.renrevo.data.models.product.DataPackDTO
import ru.renrevo.data.models.product.DataPriceDTO
import ru.renrevo.data.models.product.DateRemainsDTO
import ru.renrevo.data.models.product.InfoStyleDTO
import ru.renrevo.data.models.ssg.SsgPriceDTO

/**
Краткое описание товара
 */
@JsonClass(generateAdapter = true)
data class ProductShortDTO(
    @Json(name = "id")
    val id: String,
    @Json(name = "name")
    val name: String = "",
    @Json(name = "active")
    val active: Boolean? = null,
    @Json(name = "seasonalBan")
    val seasonalBan: Boolean? = null,
    @Json(name = "isHit")
    val isHit: Boolean? = null,
    @Json(name = "isNew")
    val isNew: Boolean? = null,
    @Json(name = "infoStyle")
    val infoStyle: InfoStyleDTO? = null,
    @Json(name = "photosResized")
    val photosResized: List<Map<Int, String>>? = emptyList(),
    @Json(name = "inFavorites")
    var inFavorites: Boolean? = null,
    @Json(name = "inBeam")
    var inBeam: Boolean? = null,
    @Json(name = "actions")
    val actions: List<ActionProductShortDTO>? = null,
    @Json(name = "dataPrice")
    val dataPrice: DataPriceDTO? = null,
    /**Признак алкогольной продукции*/
    @Json(name = "isAlco")
    val isAlco: Boolean? = null,
    @Json(name = "dataPack")
    val dataPack: DataPackDTO? = null,

    /**Данные об остатке*/
    @Json(name = "remainsData")
    val dateRemains: DateRemainsDTO? = null,

    @Json(name = "btn")
    val buttonInfo: ButtonInfoDTO,

    @Json(name = "ssg")
    val ssg: SsgPriceDTO? = null,

    /** год */
    @Json(name = "vintage")
    val vintage: Int? = null
) : Parcelable, Serializable {

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id and name are non-nullable, so they are written without a presence flag, and the
        // reader asserts them non-null with !!.
        parcel.writeString(id)
        parcel.writeString(name)
        if (active == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans travel as ints, so active = false writes 1 (present) then 0, while a null
            // active writes only a single 0.
            parcel.writeInt(if (active) 1 else 0)
        }
        if (seasonalBan == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (seasonalBan) 1 else 0)
        }
        if (isHit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isHit) 1 else 0)
        }
        if (isNew == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isNew) 1 else 0)
        }
        if (infoStyle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes its own layout straight after the flag, so the matching
            // read must use the same type's creator at the same position.
            infoStyle.writeToParcel(parcel, flags)
        }
        if (photosResized == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The layout is an outer count, then for each map its entry count followed by
            // key/value pairs. For example, [{100:"a", 200:"b"}] writes 1, 1, 2, 100, "a", 200,
            // "b". An empty list writes 1 then 0, so it comes back empty rather than null.
            parcel.writeInt(photosResized.size)
            for (map in photosResized) {
                parcel.writeInt(map.size)
                for (entry in map.entries) {
                    parcel.writeInt(entry.key)
                    parcel.writeString(entry.value)
                }
            }
        }
        // inFavorites is a var, so it is copied to a local first; Kotlin cannot smart-cast a
        // mutable property after a null check.
        val favorites = inFavorites
        if (favorites == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (favorites) 1 else 0)
        }
        val beam = inBeam
        if (beam == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (beam) 1 else 0)
        }
        if (actions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The element count comes before the elements so the reader knows how many
            // ActionProductShortDTO entries to decode.
            parcel.writeInt(actions.size)
            for (action in actions) {
                action.writeToParcel(parcel, flags)
            }
        }
        if (dataPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dataPrice.writeToParcel(parcel, flags)
        }
        if (isAlco == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isAlco) 1 else 0)
        }
        if (dataPack == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dataPack.writeToParcel(parcel, flags)
        }
        if (dateRemains == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dateRemains.writeToParcel(parcel, flags)
        }
        // buttonInfo is required, so it has no presence flag and is written through Java
        // serialization instead of as a Parcelable.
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
            // vintage is written as a plain int after its flag; 0 is a valid year value here,
            // separate from the null case.
            parcel.writeInt(vintage)
        }
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each read mirrors one write in writeToParcel, and any mismatch misaligns every field that
     * follows.
     */
    class Creator : Parcelable.Creator<ProductShortDTO> {
        override fun createFromParcel(parcel: Parcel): ProductShortDTO {
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            // The first readInt consumes the presence flag. Only when the flag is nonzero does a
            // second readInt fetch the value, and any nonzero value there counts as true.
            val active = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val seasonalBan = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val isHit = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val isNew = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val infoStyle = if (parcel.readInt() == 0) null else InfoStyleDTO.CREATOR.createFromParcel(parcel)
            val photosResized: ArrayList<Map<Int, String>>?
            if (parcel.readInt() == 0) {
                photosResized = null
            } else {
                val size = parcel.readInt()
                photosResized = ArrayList(size)
                for (i in 0 until size) {
                    val mapSize = parcel.readInt()
                    // LinkedHashMap keeps the entries in the order they were written, with its
                    // capacity taken from the stored entry count.
                    val map = LinkedHashMap<Int, String?>(mapSize)
                    for (j in 0 until mapSize) {
                        // An indexed assignment becomes map.set(key, value) with its arguments
                        // evaluated left to right, so the key int is read before the value string,
                        // matching the writer.
                        map[parcel.readInt()] = parcel.readString()
                    }
                    @Suppress("UNCHECKED_CAST")
                    photosResized.add(map as Map<Int, String>)
                }
            }
            val inFavorites = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val inBeam = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val actions: ArrayList<ActionProductShortDTO>?
            if (parcel.readInt() == 0) {
                actions = null
            } else {
                val size = parcel.readInt()
                // The list is presized from the stored count, and each action then reads its own
                // layout in sequence.
                actions = ArrayList(size)
                for (i in 0 until size) {
                    actions.add(ActionProductShortDTO.CREATOR.createFromParcel(parcel))
                }
            }
            val dataPrice = if (parcel.readInt() == 0) null else DataPriceDTO.CREATOR.createFromParcel(parcel)
            val isAlco = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val dataPack = if (parcel.readInt() == 0) null else DataPackDTO.CREATOR.createFromParcel(parcel)
            // The creator for dateRemains is obtained through kotlinx.parcelize's
            // parcelableCreator rather than a CREATOR field on the type.
            val dateRemains = if (parcel.readInt() == 0) null else parcelableCreator<DateRemainsDTO>().createFromParcel(parcel)
            // readSerializable returns a plain Serializable, so the cast restores the
            // ButtonInfoDTO type.
            val buttonInfo = parcel.readSerializable() as ButtonInfoDTO
            val ssg = if (parcel.readInt() == 0) null else SsgPriceDTO.CREATOR.createFromParcel(parcel)
            val vintage = if (parcel.readInt() == 0) null else parcel.readInt()
            // The arguments are positional, so their order must match the constructor's parameter
            // order.
            return ProductShortDTO(
                id, name, active, seasonalBan, isHit, isNew, infoStyle, photosResized, inFavorites, inBeam,
                actions, dataPrice, isAlco, dataPack, dateRemains, buttonInfo, ssg, vintage
            )
        }

        /**
         * Parcel uses this to allocate typed arrays, and every slot stays null until it is filled.
         */
        override fun newArray(size: Int): Array<ProductShortDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductShortDTO> = Creator()
    }
}
