package spay.sdk.ui

import android.os.Parcel
import android.os.Parcelable
import app.spay.CallbackParcelable

/** Reads a CallbackParcelable back from a parcel: the callback is never written, so it comes back unset. */
class ParcelCreator : Parcelable.Creator<CallbackParcelable> {
    override fun createFromParcel(source: Parcel): CallbackParcelable = CallbackParcelable()

    override fun newArray(size: Int): Array<CallbackParcelable?> = arrayOfNulls(size)
}
