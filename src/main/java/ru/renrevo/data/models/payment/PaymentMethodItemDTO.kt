/*
 * One payment option as it arrives in JSON, with the "name" key read into title; it can be passed
 * in Android bundles as Parcelable or Serializable.
 */
package ru.renrevo.data.models.payment

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
@JsonClass(generateAdapter = true)
class PaymentMethodItemDTO(
    @Json(name = "key") val key: PaymentMethodDTO,
    @Json(name = "name") val title: String,
    @Json(name = "selected") val selected: Boolean,
): Parcelable, Serializable
