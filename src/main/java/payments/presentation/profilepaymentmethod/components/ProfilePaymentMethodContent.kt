/*
 * Renders the profile's payment-method screen as a pull-to-refresh list with a mode-toggle button
 * below it. In ReadOnly mode the list starts with the payment types that can be added, followed by
 * the existing bindings. Every user action leaves through the single onEvent callback as a
 * ProfilePaymentMethodEvent: refresh, adding a type, asking to delete a binding, and switching
 * edit mode on or off. Apart from the swipe-refresh state, the composable keeps no state, so the
 * rows and button shown depend only on bindings, allowedToAdd and bindingEditMode.
 */
package payments.presentation.profilepaymentmethod.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import payment.getPaymentIconRes
import payments.presentation.common.components.AllowedToAddItem
import payments.presentation.common.components.BindingEditMode
import payments.presentation.common.components.BindingsItem
import payments.presentation.profilepaymentmethod.ProfilePaymentMethodEvent
import resources.R
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.core.model.payment.PaymentAllowedToAdd
import ru.renrevo.core.model.payment.PaymentBinding

/**
 * The caller's modifier is applied to the inner Column, not to the SwipeRefresh container.
 */
@Composable
fun ProfilePaymentMethodContent(
    modifier: Modifier = Modifier,
    bindings: List<PaymentBinding>,
    allowedToAdd: List<PaymentAllowedToAdd>,
    bindingEditMode: BindingEditMode,
    onEvent: (ProfilePaymentMethodEvent) -> Unit,
) {
    // The refresh state starts as not refreshing. Refresh requests go out through onEvent as
    // Reload.
    val onRefreshState = rememberSwipeRefreshState(false)

    // The container always fills the available size with a fresh Modifier, whatever modifier the
    // caller passes.
    SwipeRefresh(
        state = onRefreshState,
        onRefresh = { onEvent(ProfilePaymentMethodEvent.Reload) },
        modifier = Modifier.fillMaxSize()
    ) {
        // The caller's modifier is extended here with full size and 16dp vertical padding, so
        // callers add to this layout rather than replace it.
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // weight(1f) gives the list all height not taken by the button, which keeps the button
            // pinned under the list even when the list is short.
            LazyColumn(
                modifier = Modifier.weight(1f)
            ) {
                // The addable types appear only in ReadOnly mode, so Editable mode lists just the
                // existing bindings.
                if (bindingEditMode == BindingEditMode.ReadOnly) {
                    // A row whose paymentType is null still takes clicks but sends no event.
                    itemsIndexed(
                        allowedToAdd
                    ) { index, bind ->
                        AllowedToAddItem(
                            modifier = Modifier
                                .clickable { bind.paymentType?.let { onEvent(ProfilePaymentMethodEvent.AddNewPaymentType(it)) } }
                                .padding(horizontal = 16.dp),
                            logo = getPaymentIconRes(true, bind.paymentType, null),
                            title = bind.title,
                            reward = bind.reward
                        )
                        // With two addable types and no bindings, only one divider is drawn, after
                        // index 0. If any binding exists, a divider is also drawn after index 1,
                        // separating the last addable type from the first binding.
                        if (index < allowedToAdd.lastIndex || bindings.isNotEmpty())
                            Divider(
                                modifier = Modifier.padding(horizontal = 16.dp),
                                color = AppColors.divider()
                            )
                    }
                }

                // Bindings are listed in every mode. BindingsItem receives the edit mode, and its
                // trailing lambda requests the delete dialog with the binding's id, label and
                // in-use flag.
                itemsIndexed(
                    bindings
                ) { index, bind ->
                    BindingsItem(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        logo = getPaymentIconRes(false, bind.paymentType, bind.paymentSystem),
                        reward = bind.reward,
                        label = bind.label,
                        bindingEditMode = bindingEditMode
                    ) {
                        // A null label is passed on as an empty string.
                        onEvent(ProfilePaymentMethodEvent.DeleteBindingDialog(bind.bindingId, bind.label.orEmpty(), bind.isInUse))
                    }
                    // No divider follows the last binding: three bindings get dividers after
                    // indices 0 and 1 only.
                    if (index < bindings.lastIndex)
                        Divider(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            color = AppColors.divider()
                        )
                }
            }

            // Buttons appear only when there is at least one binding. Editable shows the done
            // button, ReadOnly shows the edit button, and any other mode shows no button.
            if (bindings.isNotEmpty()) when (bindingEditMode) {
                // Editable shows a green, large done button that sends DisableEdit.
                BindingEditMode.Editable -> ActionButtonWithStates(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    text = stringResource(R.string.payment_method_done),
                    onClick = {
                        //on done
                        onEvent(ProfilePaymentMethodEvent.DisableEdit)
                    },
                    state = ActionButtonStates.Enabled,
                    mode = ActionButtonModes.Green(TypeHeightButton.L)
                )
                // ReadOnly shows a soft, large edit button that sends EnableEdit.
                BindingEditMode.ReadOnly -> ActionButtonWithStates(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    text = stringResource(R.string.payment_method_edit),
                    onClick = {
                        //on edit click
                        onEvent(ProfilePaymentMethodEvent.EnableEdit)
                    },
                    state = ActionButtonStates.Enabled,
                    mode = ActionButtonModes.Soft(TypeHeightButton.L)
                )

                else -> {}
            }
        }
    }
}
