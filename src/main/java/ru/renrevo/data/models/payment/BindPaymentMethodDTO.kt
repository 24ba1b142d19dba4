/*
 * Holds an optional success flag that can travel through JSON, a Parcel or Java serialization. In
 * the parcel the nullable Boolean takes a presence int and then, only when present, a value int.
 */
package ru.renrevo.data.models.payment

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class BindPaymentMethodDTO(
    @Json(name = "success")
    val success: Boolean? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null value writes only the 0 flag, so the reader must not read a second int in that
        // case.
        if (success == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (success) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<BindPaymentMethodDTO> {
        /**
         * For example, the ints 1, 0 read back as false, and a lone 0 reads back as null.
         */
        override fun createFromParcel(parcel: Parcel): BindPaymentMethodDTO {
            return BindPaymentMethodDTO(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BindPaymentMethodDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BindPaymentMethodDTO> = Creator()
    }
}
