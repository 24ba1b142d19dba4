/*
 * Builds the delegate map for the add-product screen, which BeamAddProductAdapter receives through
 * injection. The fragment itself is bound as both listener types. This lets the configure row and
 * the add-option rows report clicks straight back to it.
 */
package ru.renrevo.app.ui.beam.draft.add

import dagger.Module
import dagger.Provides
import androidx.collection.SparseArrayCompat
import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import app.res.LayoutIds
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.ui.common.adapter.delegates.IconTextDelegate
import ru.renrevo.app.ui.common.adapter.delegates.RangeViewDelegate
import beamlist.AddOptionDelegate
import beam.AddOptionListener
import beam.ConfigureClickListener
import beam.BeamProgressDelegate
import beam.ConfigureDelegate

@Module
class BeamAddProductModule {

    /**
     * This binding works only because BeamAddProductFragment implements ConfigureClickListener,
     * and the fragment instance itself is returned.
     */
    @Provides
    fun provideOnConfigure(fragment: BeamAddProductFragment): ConfigureClickListener = fragment

    @Provides
    fun provideAddOptionClicked(fragment: BeamAddProductFragment): AddOptionListener = fragment

    @Provides
    fun provideDelegates(
        onConfigure: ConfigureClickListener,
        addOptionClicked: AddOptionListener,
        formattingService: DateFormatter,
    ): SparseArrayCompat<AdapterDelegate<DiffItem>> {
        // Only the progress row needs the date formatter. The two delegates that take listeners
        // receive the fragment through the providers above.
        val progressDelegate =
            BeamProgressDelegate(formattingService)
        val configureDelegate =
            ConfigureDelegate(onConfigure)
        val iconDelegate = IconTextDelegate()
        val addOptionDelegate = AddOptionDelegate(addOptionClicked)
        val rangeViewDelegate = RangeViewDelegate()

        // Delegates are keyed by the layout of the item they render
        val delegates = SparseArrayCompat<AdapterDelegate<DiffItem>>()
        // A layout id used twice would overwrite the earlier delegate, so each key here must stay
        // unique.
        delegates.put(LayoutIds.item_beam_progress, progressDelegate)
        delegates.put(LayoutIds.item_icon_text, iconDelegate)
        delegates.put(LayoutIds.item_add_option, addOptionDelegate)
        delegates.put(LayoutIds.item_divider, rangeViewDelegate)
        delegates.put(LayoutIds.item_beam_configure, configureDelegate)
        return delegates
    }
}
