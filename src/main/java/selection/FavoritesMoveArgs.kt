package selection

import ru.renrevo.app.domain.model.favorites.CollectionInfo

/** Told when a collection row of the move dialog is checked or unchecked. */
interface FavoritesMoveArgs {
    fun onCollectionChecked(isChecked: Boolean, collectionInfo: CollectionInfo)
}
