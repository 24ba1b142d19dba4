package collections

import app.adapter.DiffItem
import ru.renrevo.core.model.favorites.FavoriteCollection

/** The row of favorites collections above the product list, with the colour of its divider. */
class CollectionsDelegateItem(
    val collections: List<FavoriteCollection>,
    val dividerColorId: Int,
    val listener: FavoritesCollectionListener
) : DiffItem {
    override fun uniqueTag(): String {
        return "collections"
    }
}
