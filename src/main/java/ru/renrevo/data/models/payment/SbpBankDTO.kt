/*
 * Holds one bank entry as parsed from JSON, with every field nullable and defaulting to null.
 * Parcelable is implemented by hand, so writeToParcel and CREATOR.createFromParcel must handle the
 * fields in exactly the same order.
 */
package ru.renrevo.data.models.payment

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SbpBankDTO(
    @Json(name = "bankName") val bankName: String? = null,
    @Json(name = "logoURL") val logoURL: String? = null,
    @Json(name = "schema") val schema: String? = null,
    @Json(name = "package_name") val packageName: String? = null,
) : Parcelable {

    /**
     * Writes bankName, logoURL, schema, packageName in this order. createFromParcel reads them
     * back positionally, so reordering only one side swaps values between fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(bankName)
        writeString(logoURL)
        writeString(schema)
        writeString(packageName)
    }

    /**
     * No file descriptors are written, so this is 0.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SbpBankDTO> = object : Parcelable.Creator<SbpBankDTO> {

            // Reads the four strings in the same order writeToParcel wrote them.
            override fun createFromParcel(source: Parcel) = SbpBankDTO(
                bankName = source.readString(),
                logoURL = source.readString(),
                schema = source.readString(),
                packageName = source.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<SbpBankDTO>(size)
        }
    }
}
