/*
 * Dagger module that builds the profile overview list's adapter delegates. The delegates sit in a
 * sparse array keyed by integer view-type ids. It also exposes the fragment as the shared click
 * listener. Dagger feeds the listener from asClickListener into createDelegates, so every delegate
 * except RangeViewDelegate reports clicks to the same fragment.
 */
package ru.renrevo.app.ui.profile.overview

import dagger.Module
import dagger.Provides
import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import profile.menu.MenuItemAdapter
import profile.menu.ProfileSectionAdapter
import profile.menu.SectionClickListener
import profile.menu.TitleValueAdapter
import profile.menu.ValueItemAdapter
import app.res.StringIds
import ru.renrevo.app.ui.common.adapter.delegates.RangeViewDelegate

@Module
class ProfileOverviewDelegates {
    @Provides
    fun createDelegates(onCLick: SectionClickListener) = SparseArrayCompat<AdapterDelegate<DiffItem>>().apply {
         // Each id must be distinct, because SparseArrayCompat.put under an existing key replaces
         // the earlier delegate.
         put(StringIds.rangeView, RangeViewDelegate())
         put(StringIds.valueItem, ValueItemAdapter(onCLick))
         put(StringIds.menuItem, MenuItemAdapter(onCLick))
         put(StringIds.titleValue, TitleValueAdapter(onCLick))
         put(StringIds.profileSection, ProfileSectionAdapter(onCLick))
    }

    /**
     * The fragment instance itself is bound, so ProfileOverviewFragment must implement
     * SectionClickListener.
     */
    @Provides
    fun asClickListener(fragment: ProfileOverviewFragment): SectionClickListener = fragment

}
