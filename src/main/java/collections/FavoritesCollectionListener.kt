package collections

import ru.renrevo.core.model.favorites.FavoriteCollection

/** The listener the collections row is bound with: hands each collection click to its handler. */
class FavoritesCollectionListener(private val handler: CollectionClickHandler) {
    fun onCollectionClick(item: FavoriteCollection) {
        handler.onCollectionClick(item)
    }
}
