/*
 * Opens EditFavoritesActivity for one collection and returns no result. The product list is handed
 * over through the shared SelectionHolder, while only the collection info is put in the intent
 * under "EXTRA_COLLECTION".
 */
package ru.renrevo.app.ui.favorites.list.edit

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ru.renrevo.app.domain.model.favorites.CollectionInfo
import ru.renrevo.core.model.product.Product

class EditFavoritesContract() : ActivityResultContract<EditFavoritesContract.EditFavoritesActivityBundle, Unit>() {
    override fun createIntent(context: Context, input: EditFavoritesActivityBundle): Intent {
        // Each launch overwrites any earlier pair, so the holder only reflects the most recent
        // call.
        SelectionHolder.pair = Pair(input.collectionInfo, input.products)
        return Intent(context, EditFavoritesActivity::class.java).putExtra("EXTRA_COLLECTION", input.collectionInfo)
    }

    override fun parseResult(resultCode: Int, intent: Intent?) { }

    data class EditFavoritesActivityBundle(val products: java.util.ArrayList<Product>, val collectionInfo: CollectionInfo)
}
