/*
 * Holds ten optional StringsModel text entries in one Serializable value; each defaults to null,
 * so an instance may carry any subset and readers must null-check every entry.
 */
package ru.renrevo.core.model.helper

import java.io.Serializable

data class SSGTextsResponse(
    val ssgHowButton: StringsModel? = null,
    val ssgModalDesc: StringsModel? = null,
    val ssgModalListTitle: StringsModel? = null,
    val ssgModalIconText: StringsModel? = null,
    val ssgAssemblyPrefChoice: StringsModel? = null,
    val ssgCatalogDesc: StringsModel? = null,
    val ssgCatalogDevoured: StringsModel? = null,
    val ssgCatalogOnlyEz: StringsModel? = null,
    val ssgCatalogDevouredIco: StringsModel? = null,
    val ssgCatalogOnlyEzIco: StringsModel? = null
): Serializable
