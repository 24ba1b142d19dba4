/*
 * Holds one short-order item (lists of photo maps keyed by Int, plus two nullable flags) and
 * carries it through Moshi JSON and Android Parcels. writeToParcel and CREATOR.createFromParcel
 * must read and write the same fields in the same order: photo list, completion, then confirmed.
 */
package ru.renrevo.data.models.ordershort

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.io.Serializable

data class ItemsOrderShortDTO(
    @Json(name = "photosResized")
    val imagesResized: List<Map<Int, String>> = listOf(),
    @Json(name = "completion")
    val completion: Boolean?,
    @Json(name = "confirmed")
    val confirmed: Boolean?
): Parcelable, Serializable {

    override fun describeContents(): Int = 0


    override fun writeToParcel(dest: Parcel, flags: Int) {
        
        // Each count comes before its entries, the list size and then each map's size, so the
        // reader knows how many items to read.
        dest.writeInt(imagesResized.size)
        imagesResized.forEach { map ->
            dest.writeInt(map.size)
            map.forEach { (k, v) ->
                dest.writeInt(k)
                dest.writeString(v)
            }
        }
    
        // A nullable Boolean is written as a presence int, then a value int: null gives 0; true
        // gives 1,1; false gives 1,0.
        completion.also {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            }
        }
        confirmed.also {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            }
        }
        
    }

    companion object CREATOR : Parcelable.Creator<ItemsOrderShortDTO> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ItemsOrderShortDTO {
            return ItemsOrderShortDTO(
                imagesResized = List(parcel.readInt()) {
                    // values are stored as read, without a null check
                    mutableMapOf<Int, String?>().apply {
                        // Each key and value is read in the order it was written. Keys come from a
                        // Map, so none repeat.
                        repeat(parcel.readInt()) { put(parcel.readInt(), parcel.readString()) }
                    } as Map<Int, String>
                },
            
                completion = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    
                confirmed = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<ItemsOrderShortDTO?> {
            return arrayOfNulls(size)
        }
    }

}
