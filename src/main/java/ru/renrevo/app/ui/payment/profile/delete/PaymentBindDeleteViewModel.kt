/*
 * Holds the delete dialog's state and turns screen actions into state changes or one-shot events.
 * InitialState writes the title, description and buttons into the state flow the screen observes.
 * The two clicks only send Dismiss or DismissWithSuccess through an event channel and change no
 * state.
 */
package ru.renrevo.app.ui.payment.profile.delete

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.api.AppCache
import ru.renrevo.app.core.platform.DisposableViewModel

class PaymentBindDeleteViewModel @Inject constructor(
    private val helperRepository: AppCache,

    ) : DisposableViewModel() {


    private val state = MutableStateFlow(PaymentBindDeleteState())
    val stateFlow: StateFlow<PaymentBindDeleteState> = this.state.asStateFlow()

    /**
     * The unbuffered channel delivers each event to one collector of eventFlow, and send waits
     * until that event is taken.
     */
    private val channel = Channel<PaymentBindDeleteEvent>()
    val eventFlow = channel.receiveAsFlow()


    /**
     * A null isInUse falls to the not-in-use text. The description is read once from observeStrings,
     * so if strings are not loaded yet it stays null.
     */
    private fun showDeleteDialog(title: String?, isInUse: Boolean?) {
        // For a title of "Visa" this gives "Удалить Visa?". A null title leaves the screen without
        // a title line.
        val description = title?.let { "Удалить $it?" }
        val str = if (isInUse == true) helperRepository.observeStrings().value?.payment?.bindingIsInUseTrue?.description
        else helperRepository.observeStrings().value?.payment?.bindingIsInUseFalse?.description

        // Both buttons are built with the default Enabled state. Calling this again overwrites
        // these four fields and keeps every other field of the state.
        state.update {
            it.copy(
                title = description,
                description = str,
                btnDelete = PaymentBindDeleteBtn(title = "Удалить"),
                btnCancel = PaymentBindDeleteBtn(title = "Отмена")
            )
        }
    }


    fun onAction(action: PaymentBindDeleteAction) {
        when (action) {
            is PaymentBindDeleteAction.OnClickCancel -> {
                // The event is sent from a coroutine because send suspends until the screen
                // collects it.
                viewModelScope.launch {
                    channel.send(PaymentBindDeleteEvent.Dismiss)
                }
            }

            is PaymentBindDeleteAction.OnClickDelete -> {
                viewModelScope.launch {
                    channel.send(PaymentBindDeleteEvent.DismissWithSuccess)
                }
            }

            is PaymentBindDeleteAction.InitialState -> {
                showDeleteDialog(title = action.title, isInUse = action.isInUse)
            }
        }
    }
}
