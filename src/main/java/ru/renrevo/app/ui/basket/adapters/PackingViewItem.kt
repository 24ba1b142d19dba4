/*
 * Carries the packages and loading flag for the packing row and writes them to a Parcel by hand.
 * writeToParcel emits a count, each Package as a Serializable, then the nullable flag, and
 * ParcelCreator reads them back in that same order.
 */
package ru.renrevo.app.ui.basket.adapters

import android.os.Parcel
import android.os.Parcelable
import app.adapter.DiffItem as ReviewListItem
import ru.renrevo.core.model.basket.Package

data class PackingViewItem(
    val packages: List<Package>,
    val isLoading: Boolean?
) : ReviewListItem, Parcelable {

    override fun uniqueTag(): String {
        // Every instance returns the same tag, whatever its packages.
        return "PackingViewItem"
    }

    class ParcelCreator : Parcelable.Creator<PackingViewItem> {
        override fun createFromParcel(parcel: Parcel): PackingViewItem {
            val packagesSize = parcel.readInt()
            val packages = ArrayList<Package>(packagesSize)
            for (i in 0 until packagesSize) {
                // Each element must deserialize to a Package, or the cast throws.
                packages.add(parcel.readSerializable() as Package)
            }
            // 0 marks null; otherwise a presence marker is followed by the value
            val isLoading = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt() != 0
            }
            return PackingViewItem(
                packages = packages,
                isLoading = isLoading
            )
        }

        override fun newArray(size: Int): Array<PackingViewItem?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        val packagesSize = packages.size
        out.writeInt(packagesSize)
        for (i in 0 until packagesSize) {
            out.writeSerializable(packages[i])
        }
        // The inner writeInt(1) runs while the argument is evaluated, so the marker lands before
        // the value: false becomes 1 then 0, true 1 then 1, null a single 0.
        out.writeInt(
            when (isLoading) {
                null -> 0
                else -> {
                    out.writeInt(1)
                    if (isLoading) 1 else 0
                }
            }
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackingViewItem> = ParcelCreator()
    }
}
