/*
 * User actions for the phone-change flow form a sealed set, so a when over them can be exhaustive.
 * Actions without a payload are singleton objects with a constant hashCode and a custom toString.
 * PhoneEnteredAction and CodeChangedAction are data classes carrying the entered text, so two
 * instances with the same text are equal.
 */
package ru.renrevo.app.ui.profile.phone

sealed class ChangePhoneEvent {

    /**
     * Objects compare by identity; the fixed hashCode only keeps hashing the same across runs.
     */
    object BackAction : ChangePhoneEvent() {
        override fun hashCode(): Int {
            return 1230429294
        }

        override fun toString(): String {
            return "OnStackModeOff"
        }
    }

    object ConfirmAction : ChangePhoneEvent() {
        override fun hashCode(): Int {
            return -237403392
        }

        override fun toString(): String {
            return "OnStackModeOn"
        }
    }

    object ContinueAction : ChangePhoneEvent() {
        override fun hashCode(): Int {
            return 1437405888
        }

        override fun toString(): String {
            return "InSetting"
        }
    }

    /**
     * Equality and hashCode still come from value; only toString is overridden.
     */
    data class PhoneEnteredAction(val value: String) : ChangePhoneEvent() {
        override fun toString(): String {
            return "RequestOnNewPhoneNumber(value=$value)"
        }
    }

    object ConfirmPhoneAction : ChangePhoneEvent() {
        override fun hashCode(): Int {
            return -1223636515
        }

        override fun toString(): String {
            return "RequestOnChangeOldNumber"
        }
    }

    /**
     * Like PhoneEnteredAction, two actions with the same text are equal, so code that compares
     * actions treats them as duplicates.
     */
    data class CodeChangedAction(val value: String) : ChangePhoneEvent() {
        override fun toString(): String {
            return "OnValueChangeTextCode(value=$value)"
        }
    }

    /**
     * ResendCodeAction and ResentCodeAction are distinct objects, so a when must name each one.
     */
    object ResendCodeAction : ChangePhoneEvent() {
        override fun hashCode(): Int {
            return -1217448162
        }

        override fun toString(): String {
            return "OnBackChangeNumberPhoneWelcome"
        }
    }

    object ResentCodeAction : ChangePhoneEvent() {
        override fun hashCode(): Int {
            return -1309041117
        }

        override fun toString(): String {
            return "ResentCode"
        }
    }

    object BackConfirmPhoneAction : ChangePhoneEvent() {
        override fun hashCode(): Int {
            return 255531871
        }

        override fun toString(): String {
            return "OnBackConfirmPhone"
        }
    }
}
