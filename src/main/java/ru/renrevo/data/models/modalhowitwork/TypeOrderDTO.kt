/*
 * Holds the optional settings of one order type: a nested ModalDTO and fourteen nullable strings,
 * each bound by @Json to its JSON key. Every property defaults to null, so any subset of keys
 * builds a valid instance.
 */
package ru.renrevo.data.models.modalhowitwork

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class TypeOrderDTO(
    @Json(name = "modal") val modal: ModalDTO? = null,
    @Json(name = "iconBS") val iconBS: String? = null,
    @Json(name = "iconBSDark") val iconBSDark: String? = null,
    @Json(name = "upTextBS") val upTextBs: String? = null,
    @Json(name = "subTextBS") val subtextBS: String? = null,
    @Json(name = "upTextBSAfter") val upTextBsAfter: String? = null,
    @Json(name = "upTextBSColor") val upTextBsColor: String? = null,
    @Json(name = "subTextBSAfter") val subtextBSAfter: String? = null,
    @Json(name = "subTextBSColor") val subtextBSColor: String? = null,
    @Json(name = "upTextBSColorDark") val upTextBsColorDark: String? = null,
    @Json(name = "subTextBSColorDark") val subtextBSColorDark: String? = null,
    @Json(name = "upTextBSColorAfter") val upTextBsColorAfter: String? = null,
    @Json(name = "subTextBSColorAfter") val subtextBSColorAfter: String? = null,
    @Json(name = "upTextBSColorDarkAfter") val upTextBsColorDarkAfter: String? = null,
    @Json(name = "subTextBSColorDarkAfter") val subtextBSColorDarkAfter: String? = null
) : Serializable
