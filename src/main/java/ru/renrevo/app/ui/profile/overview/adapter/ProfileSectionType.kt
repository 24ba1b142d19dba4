/*
 * Declares the profile sections as plain constants without fields; ordinals follow declaration
 * order, so inserting or reordering entries shifts later ordinals.
 */
package ru.renrevo.app.ui.profile.overview.adapter

enum class ProfileSectionType {
    PERSONAL_DATA,
    MY_CARD,
    BEAM,
    FAVORITES,
    HISTORY,
    TRANSFER_KGLS,
    ORDER_LOG,
    SETTINGS,
    NOTIFICATION_SETTINGS,
    REGION,
    SHOPS,
    ABOUT_RENREVO,
    ABOUT_LOYALITY,
    ABOUT_APP,
    HELP_FAQ,
    FEEDBACK,
    LOGOUT,
    NONE,
    MY_ADDRESS,
    REFERAL_PROGRAM,
    PAYMENT_METHOD,
    LEGAL_INFORMATION
}
