/*
 * Connects a payment-method view model to its screen: the entry composable collects the view
 * model's state and forwards every UI event to `onEvent`, and the render composable draws a
 * Scaffold from that state alone. The body shows a spinner, an error view or the bindings list,
 * depending on state flags.
 */
package payments.presentation.profilepaymentmethod.components

import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource

import resources.StringResources

import payments.presentation.common.components.BindingEditMode
import payments.presentation.common.components.ErrorPaymentMethod
import payments.presentation.profilepaymentmethod.ProfilePaymentMethodEvent
import payments.presentation.profilepaymentmethod.ProfilePaymentMethodState
import payments.presentation.profilepaymentmethod.ProfilePaymentMethodViewModel

import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo

@Composable
fun ProfilePaymentMethodScreen(viewModel: ProfilePaymentMethodViewModel) {
    // Until the flow emits, a default-constructed state is rendered.
    ProfilePaymentMethodScreenRender(
        state = viewModel.state.collectAsState(initial = ProfilePaymentMethodState()),
        event = { event -> viewModel.onEvent(event) }
    )
}

@Composable
fun ProfilePaymentMethodScreenRender(
    state: State<ProfilePaymentMethodState>,
    event: (ProfilePaymentMethodEvent) -> Unit
) {
    // Reading `value` here subscribes this composable, so it recomposes on each state change; the
    // local name shadows the parameter for the rest of the body.
    val state = state.value

    Scaffold(
        scaffoldState = rememberScaffoldState(),
        topBar = {
            TopBarRenreVo(
                title = StringResources.profilePaymentMethodTitle.let {
                    stringResource(id = it)
                },
                backVisible = true,
                onClickBack = {
                    when (state.editMode) {
                        BindingEditMode.ReadOnly -> {
                            event(ProfilePaymentMethodEvent.BackPressed)
                        }

                        else -> {
                            event(ProfilePaymentMethodEvent.DisableEdit)
                        }
                    }
                }
            )
        },
        content = { paddingValues ->
            when {
                // Order matters: loading wins over error if both flags are set, and the list shows
                // only when neither is set.
                state.isLoading -> ProgressLoading(paddingValues = paddingValues)

                // The error view's only action exits the screen, just as back does in read-only
                // mode.
                state.isError -> ErrorPaymentMethod { event(ProfilePaymentMethodEvent.BackPressed) }

                else -> ProfilePaymentMethodContent(
                    bindings = state.bindings,
                    allowedToAdd = state.allowedToAdd,
                    bindingEditMode = state.editMode,
                    onEvent = { event(it) }
                )
            }
        }
    )
}
