/*
 * Holds one basket block as read from JSON: a type tag, titles, a nested top block, a payload, a
 * button and an item list, all optional, and it can be passed through a Parcel or Java
 * serialization.
 */
package ru.renrevo.data.models.basket

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Defaults apply only when a key is absent, making available false and items an empty list; an
 * explicit JSON null still gives null.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class BasketBlocksDTO(
    @Json(name = "type") val type: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "subTitle") val subTitle: String? = null,
    @Json(name = "topBlock") val topBlock: TopBlockDTO? = null,
    @Json(name = "isExpress") val isExpress: Boolean? = null,
    @Json(name = "available") val available: Boolean? = false,
    @Json(name = "payload") val payload: PayloadDTO? = null,
    @Json(name = "btn") val btn: ButtonBasketBlockDTO? = null,
    @Json(name = "items") val items: List<ItemDTO>? = emptyList()
) : Parcelable, Serializable
