/*
 * Serializable value of collection responses plus standalone items; the empty companion lets
 * companion extensions be declared.
 */
package ru.renrevo.core.model.favorites

import java.io.Serializable

data class Favorites(val collections: List<FavoriteCollectionResponse>, val items: List<FavoriteItem>): Serializable {
    companion object
}
