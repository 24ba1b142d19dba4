package ru.renrevo.app.domain.model.favorites

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The id and name of one favorites collection, as the favorites screens pass it between them (id 0 is the default one).
 */
@Parcelize
data class CollectionInfo(
    val id: Int,
    val name: String,
) : Parcelable
