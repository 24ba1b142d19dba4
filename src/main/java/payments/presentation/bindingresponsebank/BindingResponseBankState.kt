/*
 * Holds the boolean flags of the bank-binding response screen. Its Saver keeps a MutableState of
 * it across saved instance state by flattening it to a list.
 */
package payments.presentation.bindingresponsebank

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver

/**
 * Every flag defaults to false, so a default instance has all flags off.
 */
data class BindingResponseBankState(
    val waitingResponseBank: Boolean = false,
    val accountAddedSuccessfully: Boolean = false,
    val applicationNotOpen: Boolean = false,
    val errorAddingAccount: Boolean = false,
    val error: Boolean = false
) {
    companion object {

        /**
         * save writes the five flags in a fixed order and restore reads them back by index, so
         * both must change together; a mismatch swaps flags or fails the Boolean casts.
         */
        val saver: Saver<MutableState<BindingResponseBankState>, Any> =
            listSaver<MutableState<BindingResponseBankState>, Any>(
                save = {
                    val value = it.value
                    listOf(
                        value.waitingResponseBank,
                        value.accountAddedSuccessfully,
                        value.applicationNotOpen,
                        value.errorAddingAccount,
                        value.error,
                    )
                },
                restore = {
                    mutableStateOf(
                        BindingResponseBankState(
                            waitingResponseBank = it[0] as Boolean,
                            accountAddedSuccessfully = it[1] as Boolean,
                            applicationNotOpen = it[2] as Boolean,
                            errorAddingAccount = it[3] as Boolean,
                            error = it[4] as Boolean
                        )
                    )
                }
            )
    }
}
