/*
 * Holds eleven optional text entries, each a StringsModelDTO, read from a JSON object whose
 * snake_case keys the @Json annotations map onto these properties. Every property defaults to
 * null, so a key absent from the JSON leaves null. The adapter that @JsonClass asks Moshi to
 * generate does the reading and writing.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SSGTextsResponseDTO(
    @Json(name = "ssg_how_button") val ssgHowButton: StringsModelDTO? = null,
    @Json(name = "ssg_modal_desc") val ssgModalDesc: StringsModelDTO? = null,
    @Json(name = "ssg_modal_list_title") val ssgModalListTitle: StringsModelDTO? = null,
    @Json(name = "ssg_how_modal") val ssgHowModal: StringsModelDTO? = null,
    @Json(name = "ssg_modal_icon_text") val ssgModalIconText: StringsModelDTO? = null,
    @Json(name = "ssg_assembly_pref_choice") val ssgAssemblyPrefChoice: StringsModelDTO? = null,
    @Json(name = "ssg_catalog_desc") val ssgCatalogDesc: StringsModelDTO? = null,
    @Json(name = "ssg_catalog_devoured") val ssgCatalogDevoured: StringsModelDTO? = null,
    @Json(name = "ssg_catalog_only_ez") val ssgCatalogOnlyEz: StringsModelDTO? = null,
    @Json(name = "ssg_catalog_devoured_ico") val ssgCatalogDevouredIco: StringsModelDTO? = null,
    @Json(name = "ssg_catalog_only_ez_ico") val ssgCatalogOnlyEzIco: StringsModelDTO? = null
)
