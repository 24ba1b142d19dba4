package ru.renrevo.app.ui.profile.overview

import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import androidx.collection.T_2
import profile.menu.MenuItemAdapter
import profile.menu.ProfileSectionAdapter
import profile.menu.SectionClickListener
import profile.menu.TitleValueAdapter
import profile.menu.ValueItemAdapter
import app.res.StringIds
import ru.renrevo.app.ui.common.adapter.delegates.RangeViewDelegate

class ProfileOverviewDelegates {
    /**
     * Every adapter except RangeViewDelegate gets the same listener, so all their section clicks
     * go to one handler.
     */
    fun createDelegates(onCLick: SectionClickListener) = T_2<AdapterDelegate<DiffItem>>().apply {
         k(StringIds.rangeView, RangeViewDelegate())
         k(StringIds.valueItem, ValueItemAdapter(onCLick))
         k(StringIds.menuItem, MenuItemAdapter(onCLick))
         k(StringIds.titleValue, TitleValueAdapter(onCLick))
         k(StringIds.profileSection, ProfileSectionAdapter(onCLick))
    }

    /**
     * The fragment itself is the listener and is returned as is.
     */
    fun asClickListener(fragment: ProfileOverviewFragment): SectionClickListener = fragment

}
