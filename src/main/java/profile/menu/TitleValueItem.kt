package profile.menu

import ru.renrevo.app.ui.profile.overview.adapter.ProfileSectionType

/**
 * Модель вида (слева - иконка, текст и показатель справа).
 */
class TitleValueItem(
    type: ProfileSectionType,
    val icon: Int,
    val title: String,
    val value: String,
    private val showBottomDivider: Boolean = true
) : SectionItem(type)
