/*
 * Parcelable holder for an optional suspending callback, read by code such as invokeCallback.
 * Since writeToParcel writes nothing, the callback cannot travel through a parcel.
 */
package app.spay

import android.os.Parcel
import android.os.Parcelable
import spay.sdk.ui.ParcelCreator

public class CallbackParcelable : Parcelable {
    public val callback: (suspend () -> Unit)?

    public constructor() {
        // With no callback, consumers that check for null do nothing.
        callback = null
    }

    public constructor(callback: suspend () -> Unit) {
        this.callback = callback
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The callback is not written to the parcel.
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<CallbackParcelable> = ParcelCreator()
    }
}
