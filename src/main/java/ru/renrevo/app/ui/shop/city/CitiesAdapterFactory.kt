/*
 * Dagger module that builds the delegate table for the city list adapter and supplies the hosting
 * CitiesFragment as the callback the city delegate reports checks to.
 */
package ru.renrevo.app.ui.shop.city

import dagger.Module
import dagger.Provides
import androidx.collection.SparseArrayCompat
import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import res.Layouts
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback
import ru.renrevo.app.ui.common.adapter.delegates.ClassItemDelegate
import ru.renrevo.app.ui.common.adapter.delegates.TextItemDelegate
import ru.renrevo.core.model.shop.City

@Module
class CitiesAdapterFactory {

    @Provides
    fun createAdapter(onCLick: CheckedItemCallback<City>): SparseArrayCompat<AdapterDelegate<DiffItem>> {
        val cityDelegate = ClassItemDelegate(onCLick, City::class)
        val textDelegate = TextItemDelegate()
        val delegates = SparseArrayCompat<AdapterDelegate<DiffItem>>()
        // Each delegate is keyed by a layout id, with one entry for city rows and one for text
        // rows.
        delegates.put(Layouts.cityItem, cityDelegate)
        delegates.put(Layouts.textItem, textDelegate)
        return delegates
    }

    @Provides
    fun asClickListener(fragment: CitiesFragment): CheckedItemCallback<City> {
        return fragment
    }
}
