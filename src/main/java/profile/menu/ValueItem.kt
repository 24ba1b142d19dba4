/*
 * Text-only profile row model: a section type and its value string.
 */
package profile.menu

import ru.renrevo.app.ui.profile.overview.adapter.ProfileSectionType

class ValueItem(
    type: ProfileSectionType,
    val value: String
) : SectionItem(type)
