package profile.menu

import app.adapter.DiffItem
import ru.renrevo.app.ui.profile.overview.adapter.ProfileSectionType

/**
 * Базовая модель для секций на экране профиля.
 */
sealed class SectionItem(
    val sectionType: ProfileSectionType
) : DiffItem {
    /**
     * Tag equals the section type name, so two items of one type collide.
     */
    override fun uniqueTag() = sectionType.name
}
