/*
 * A Dagger module that exposes the move dialog as FavoritesMoveArgs and builds the adapter's
 * delegates keyed by layout id, so that the check delegate reports toggles back to the dialog's
 * onCollectionChecked.
 */
package ru.renrevo.app.ui.favorites.dialog

import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import dagger.Module
import dagger.Provides
import app.res.LayoutIds
import ru.renrevo.app.ui.common.adapter.delegates.RangeViewDelegate
import selection.CollectionCheckDelegate
import selection.CollectionsDelegate
import selection.FavoritesMoveArgs

@Module
class FavoritesMoveModule {

    @Provides
    fun provideCollectionCheckAction(fragment: FavoritesMoveDialog): FavoritesMoveArgs {
        return fragment
    }

    /**
     * Each delegate is keyed by the layout id of its item view; putting the same key twice would
     * replace the earlier delegate.
     */
    @Provides
    fun provideAdapterDelegates(
        collectionCheckAction: FavoritesMoveArgs
    ): SparseArrayCompat<AdapterDelegate<DiffItem>> {
        val collectionCheckDelegate = CollectionCheckDelegate(collectionCheckAction)
        val rangeViewDelegate = RangeViewDelegate()
        val collectionsDelegate = CollectionsDelegate()
        val delegates = SparseArrayCompat<AdapterDelegate<DiffItem>>()
        delegates.put(LayoutIds.itemCollectionCheck, collectionCheckDelegate)
        delegates.put(LayoutIds.itemRangeView, rangeViewDelegate)
        delegates.put(LayoutIds.itemCollections, collectionsDelegate)
        return delegates
    }
}
