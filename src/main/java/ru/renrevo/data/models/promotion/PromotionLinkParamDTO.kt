/*
 * Holds a promotion link's caption, target and a flag for opening it in a web view; every field
 * has a default, so any JSON key may be absent.
 */
package ru.renrevo.data.models.promotion

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class PromotionLinkParamDTO(
    /**
     * Наименование ссылки
     */
    @Json(name = "text")
    val text: String? = null,

    /**
     * Ссылка
     */
    @Json(name = "link")
    val link: String? = null,

    /**
     * Флаг открытия ссылки в webview
     */
    @Json(name = "webView")
    val webView: Boolean = false,
) : Parcelable
