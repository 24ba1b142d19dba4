/*
 * Collection form whose items are FavoriteItem wrappers rather than bare products; serializable
 * value.
 */
package ru.renrevo.core.model.favorites

import java.io.Serializable

data class FavoriteCollectionResponse(
    val id: Int,
    val items: List<FavoriteItem>,
    val name: String
) : Serializable
