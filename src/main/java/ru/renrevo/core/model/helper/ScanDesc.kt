/*
 * Pairs an optional title with StringsModel entries whose list defaults to empty.
 */
package ru.renrevo.core.model.helper

import java.io.Serializable

data class ScanDesc(
    val title: String? = null,
    val description: List<StringsModel> = emptyList()
) : Serializable
