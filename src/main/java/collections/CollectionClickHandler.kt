package collections

import ru.renrevo.core.model.favorites.FavoriteCollection

/** Receives the click on one favorites collection of the collections row. */
interface CollectionClickHandler {
    fun onCollectionClick(item: FavoriteCollection)
}
