/*
 * Dagger module that hands the rating screen's fragment out under two listener interfaces and
 * builds the adapter's table of view delegates. The fragment bound here is the one the delegates
 * later call back into. The click listeners it provides are injected into createAdapterDelegates.
 */
package ru.renrevo.app.ui.history.rating

import dagger.Module
import dagger.Provides
import android.content.Context
import androidx.collection.SparseArrayCompat
import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import app.res.StringIds
import ratinglist.HeaderDelegate
import ratinglist.ItemClickListener
import ratinglist.RatingItemDelegate
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.ui.common.adapter.delegates.LoadingDelegateAdapter
import ru.renrevo.app.ui.common.adapter.delegates.RangeViewDelegate

@Module
class RatingDelegateFactory {

    /**
     * The fragment itself serves as the listener, so item clicks reach it directly.
     */
    @Provides
    fun asItemClickListener(fragment: RatingFragment): ItemClickListener {
        return fragment
    }

    @Provides
    fun asBasketActions(fragment: RatingFragment): ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener {
        return fragment
    }

    /**
     * Builds four delegates and puts each under its own StringIds key. The adapter looks a
     * delegate up by that key. Because SparseArrayCompat.put replaces an existing entry, two equal
     * keys would leave only the later delegate in the table.
     */
    @Provides
    fun createAdapterDelegates(
        appContext: Context,
        formattingService: DateFormatter,
        itemClicked: ItemClickListener,
        basketActions: ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener
    ): SparseArrayCompat<AdapterDelegate<DiffItem>> {
        val ratingDelegate = RatingItemDelegate(itemClicked, basketActions, formattingService)
        val headerDelegate = HeaderDelegate(appContext, formattingService)
        val rangeDelegate = RangeViewDelegate()
        val loading = LoadingDelegateAdapter()

        return SparseArrayCompat<AdapterDelegate<DiffItem>>().apply {
            put(StringIds.ratingItem, ratingDelegate)
            put(StringIds.ratingHeader, headerDelegate)
            put(StringIds.range, rangeDelegate)
            put(StringIds.loading, loading)
        }
    }
}
