/*
 * Defines the four steps of the phone change as singletons, so a when over them can be exhaustive.
 */
package ru.renrevo.app.ui.profile.phone.screens

sealed class PhoneChangeStep {
    data object ScreenConfirmPhone : PhoneChangeStep()
    data object EnterNewPhone : PhoneChangeStep()
    data object ChangeNumberPhoneWelcome : PhoneChangeStep()
    data object PhoneChanged : PhoneChangeStep()
}
