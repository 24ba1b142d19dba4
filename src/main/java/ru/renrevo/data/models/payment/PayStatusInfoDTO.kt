/*
 * Holds two nullable payment-status flags that default to null. It is a plain class, so equals
 * compares identity. It is both Parcelable and Serializable.
 */
package ru.renrevo.data.models.payment

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Parcelize
class PayStatusInfoDTO(
    @Json(name = "checkPayments")
    val checkPayments: Boolean? = null,
    @Json(name = "isPaySuccess")
    val isPaySuccess: Boolean? = null,
) : Parcelable, Serializable
