/*
 * Renders the profile's payment methods as one lazy column. In READ mode it shows the payment
 * types that can be added, followed by the existing bindings. In EDIT mode it shows only the
 * bindings. Taps become ProfilePaymentAction values passed to the action callback, so the caller
 * owns all state changes. Dividers appear only between rows.
 */
package ru.renrevo.app.ui.payment.profile.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.payment.components.AllowedToAddItem
import ru.renrevo.app.ui.payment.components.BindingsItem
import ru.renrevo.app.ui.payment.profile.ProfilePaymentAction
import ru.renrevo.app.ui.payment.profile.ProfilePaymentMode
import ru.renrevo.app.ui.payment.profile.ProfilePaymentState
import ru.renrevo.common.ui.core.borderColor

@Composable
internal fun ProfilePaymentMethodContent(
    modifier: Modifier = Modifier,
    state: ProfilePaymentState,
    action: (ProfilePaymentAction) -> Unit
) {
    LazyColumn(modifier = modifier.fillMaxWidth(), contentPadding = PaddingValues(bottom = 88.dp)) {
        // Add-type rows are emitted only in READ mode. In EDIT mode, the list starts directly with
        // the bindings.
        if (state.screenMode == ProfilePaymentMode.READ) {
            itemsIndexed(state.allowedToAdd) { index, item ->
                AllowedToAddItem(
                    modifier = Modifier
                        .clickable {
                            // The click sends the row's own request rather than its index, so the
                            // handler does not depend on list order.
                            action(ProfilePaymentAction.AddNewProfilePaymentType(item.request))
                        }
                        .padding(horizontal = 16.dp), state = item
                )

                // A divider follows every add row except the last. The last one gets a divider
                // only if binding rows follow it. For example, 2 add types with 0 bindings draw
                // one divider, and with 1 binding they draw two.
                if (index < state.allowedToAdd.lastIndex) {
                    Divider(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = borderColor()
                    )
                } else if (index >= state.allowedToAdd.lastIndex && state.bindings.isNotEmpty()) {
                    Divider(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = borderColor()
                    )
                }
            }
        }
        itemsIndexed(state.bindings) { index, itemUi ->
            BindingsItem(
                modifier = Modifier.padding(horizontal = 16.dp),
                state = itemUi
            ) {
                // The delete callback carries the binding's request. Whether the item exposes a
                // delete control follows the mode chosen in createScreenState.
                action(ProfilePaymentAction.OnClickDelete(itemUi.request))
            }
            // No divider is drawn after the final binding, so the list ends without a trailing
            // line.
            if (index < state.bindings.lastIndex) {
                Divider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = borderColor()
                )
            }
        }
    }
}
