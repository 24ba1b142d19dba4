/*
 * Parcelable favorites transaction holding a collection id and a reassignable product id list.
 */
package ru.renrevo.app.domain.model.favorites

import kotlinx.parcelize.Parcelize

@Parcelize
data class FavoriteSetTransaction(
    val targetCollectionId: Int,
    var targetProductIds: List<String>,
) : FavoriteTransaction()
