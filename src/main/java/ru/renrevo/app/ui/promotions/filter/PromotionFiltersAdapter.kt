/*
 * Turns three brand filters into radio rows for a delegate-driven list. Each row takes its title
 * from its brand's string resource, is checked by the filter's own active flag, and keeps the
 * filter object as its item.
 */
package ru.renrevo.app.ui.promotions.filter

import android.content.Context
import androidx.collection.SparseArrayCompat
import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import javax.inject.Inject
import ru.renrevo.app.domain.model.BrandUIO
import ru.renrevo.app.ui.common.adapter.delegates.RadioViewItem
import ru.renrevo.core.model.filter.KpiFilter
import ru.renrevo.core.model.filter.MiasnovFilter
import ru.renrevo.core.model.filter.OtdohniFilter

class PromotionFiltersAdapter @Inject constructor(
    private val appContext: Context,
    delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>
) : DelegateAdapter(delegates) {

    /**
     * Rebuilds the whole list on each call, so all three filters must be passed together even when
     * only one has changed.
     */
    fun submitFilters(
        miasnovFilter: MiasnovFilter,
        otdohniFilter: OtdohniFilter,
        kpFilter: KpiFilter
    ) {
        val miasnov = RadioViewItem(
            title = appContext.getString(BrandUIO.MIASNOV.title),
            isChecked = miasnovFilter.active,
            item = miasnovFilter
        )
        val otdohni = RadioViewItem(
            title = appContext.getString(BrandUIO.OTDOHNI.title),
            isChecked = otdohniFilter.active,
            item = otdohniFilter
        )
        val kpi = RadioViewItem(
            title = appContext.getString(BrandUIO.KP.title),
            isChecked = kpFilter.active,
            item = kpFilter
        )
        // The order is fixed as Miasnov, Otdohni, then KPI, whichever filters are active.
        setItems(listOf(miasnov, otdohni, kpi))
    }
}
