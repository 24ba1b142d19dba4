/*
 * Holds one action paired with an inserted flag, built from JSON through Moshi and passable
 * between Android components as Parcelable or Serializable.
 */
package ru.renrevo.data.models.basket

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import ru.renrevo.data.models.product.ActionDTO

@Parcelize
@JsonClass(generateAdapter = true)
data class ActionContainerDTO(
    @Json(name = "inserted")
    val inserted: Boolean,
    @Json(name = "action")
    val action: ActionDTO
) : Parcelable, Serializable
