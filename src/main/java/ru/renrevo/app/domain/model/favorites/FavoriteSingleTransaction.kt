/*
 * Parcelable favorites transaction naming one product id, which can be reassigned.
 */
package ru.renrevo.app.domain.model.favorites

import kotlinx.parcelize.Parcelize

@Parcelize
data class FavoriteSingleTransaction(
    var targetProductId: String,
) : FavoriteTransaction()
