/*
 * One-off effects the activity consumes: ShowError carries a Failure to display, and BackPress
 * triggers a back press; toString returns fixed labels.
 */
package ru.renrevo.app.ui.profile.phone

import ru.renrevo.core.model.error.Failure

sealed class ChangePhoneEffect {

    object BackPress: ChangePhoneEffect() {
        override fun hashCode(): Int {
            return -1166039307
        }

        override fun toString(): String {
            return "OnBackPress"
        }
    }

    data class ShowError(val error: Failure): ChangePhoneEffect() {
        override fun toString(): String {
            return "ShowSnackBar(error=$error)"
        }
    }
}
