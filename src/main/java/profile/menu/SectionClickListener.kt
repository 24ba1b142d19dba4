/*
 * Callback receiving the section type of a tapped profile row.
 */
package profile.menu

import ru.renrevo.app.ui.profile.overview.adapter.ProfileSectionType

/**
 * Слушатель [SectionItem]'ов.
 */
interface SectionClickListener {

    fun onSectionClick(section: ProfileSectionType)
}
