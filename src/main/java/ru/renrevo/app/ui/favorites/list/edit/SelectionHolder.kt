package ru.renrevo.app.ui.favorites.list.edit

import ru.renrevo.app.domain.model.favorites.CollectionInfo
import ru.renrevo.core.model.product.Product

// Keeps the collection and its products handed over to the edit screen.
object SelectionHolder {
    /**
     * createIntent overwrites this on each launch. The products travel here instead of in the
     * Intent.
     */
    var pair: Pair<CollectionInfo, List<Product>>? = null
}
