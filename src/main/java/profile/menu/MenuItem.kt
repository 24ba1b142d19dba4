/*
 * Profile menu row with icon resource, title and red-dot flag, for any section type.
 */
package profile.menu

import ru.renrevo.app.ui.profile.overview.adapter.ProfileSectionType

class MenuItem(
    type: ProfileSectionType,
    val icon: Int,
    val title: String,
    private val showBottomDivider: Boolean = true,
    val isRedDotVisible: Boolean = false
) : SectionItem(type)
