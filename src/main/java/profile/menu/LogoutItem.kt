/*
 * Logout row model fixed to LOGOUT type, carrying an icon resource and title.
 */
package profile.menu

import ru.renrevo.app.ui.profile.overview.adapter.ProfileSectionType

class LogoutItem(
    val icon: Int,
    val title: String
) : SectionItem(ProfileSectionType.LOGOUT)
