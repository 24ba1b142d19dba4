/*
 * Events the ambassador screen emits: show a QR sheet, go back, get a link, or refresh.
 */
package ru.renrevo.app.ui.profile.ambassador.ambassadorfragment

sealed class AmbassadorEvent {
    data class OpenQrBottomSheet(val link: String) : AmbassadorEvent()
    object OnBackPressed : AmbassadorEvent()
    data class OnClickGetLink(val id: Int, val link: String?) : AmbassadorEvent()
    object OnRefresh : AmbassadorEvent()
}
