/*
 * Renders the payment-method bottom sheet: a title with a close action, a scrollable list of new
 * payment types and saved bindings, and, when bindings exist, a pay panel pinned to the bottom.
 * Every user action goes to the caller as a PaymentEvent. The selection highlight and the button
 * state come back through PaymentMethodState. The pay panel measures its own height, and that
 * height becomes bottom padding on the list so the last rows can scroll clear of it. Row clicks
 * and the press-shrink effect are turned off while the button state is LOADING.
 */
package payments.presentation.paymentmethodbottomsheet.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import payment.getPaymentIconRes

import payments.presentation.common.components.AllowedToAddItem
import payments.presentation.common.components.BindingEditMode.BindingItemState
import payments.presentation.common.components.BindingsItem
import payments.presentation.common.components.PaymentInformationLabel
import payments.presentation.paymentmethodbottomsheet.PaymentButtonState
import payments.presentation.paymentmethodbottomsheet.PaymentEvent
import payments.presentation.paymentmethodbottomsheet.PaymentMethodState

import resources.R

import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.TitleBottomSheet
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.AppColors

@Composable
fun PaymentRenderContent(
    bindingId: String?,
    orderId: String?,
    state: PaymentMethodState,
    event: (PaymentEvent) -> Unit
) {
    // Starts from the bindingId argument and changes only when a binding row is tapped; it is the
    // id the pay button sends. remember has no key, so a later, different bindingId argument does
    // not reset it.
    var currentBindingId by remember { mutableStateOf(bindingId) }
    // Set during composition or by a tap and never cleared, so the automatic SelectBinding below
    // fires at most once. It also never fires after the user has already picked a row.
    var isSelectInit by remember { mutableStateOf(false) }
    val localDensity = LocalDensity.current
    // Starts at 0.dp, so the first layout has no bottom padding. Once the pay panel is positioned,
    // its height is written here and the list recomposes with that padding.
    var columnHeightDp by remember {
        mutableStateOf(0.dp)
    }
    Box(
        modifier = Modifier.fillMaxWidth()
            .background(AppColors.backgroundColor()),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(bottom = columnHeightDp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            TitleBottomSheet(
                modifier = Modifier.padding(16.dp),
                title = stringResource(R.string.payment_method_title),
                onClose = {
                    event.invoke(PaymentEvent.CloseClick)
                }
            )
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Tapping an add-row sends PayWithNewMethod with the row's paymentType and orderId
                // as detailId. No selection is stored for these rows.
                state.allowedToAdd.forEachIndexed { index, allowed ->
                    AllowedToAddItem(
                        modifier = Modifier
                            .clickableNoRippleAndBounceEffect(
                                enabled = state.buttonState != PaymentButtonState.LOADING,
                                onClick = {
                                    event.invoke(
                                        PaymentEvent.PayWithNewMethod(
                                            paymentType = allowed.paymentType,
                                            detailId = orderId
                                        )
                                    )
                                }
                            )
                            .padding(horizontal = 16.dp),
                        logo = getPaymentIconRes(true, allowed.paymentType, null),
                        title = allowed.title,
                        reward = allowed.reward,
                    )
                    // Dividers go only between rows. After the last add-row a divider appears only
                    // if bindings follow. For example, 2 add-rows and 3 bindings give dividers
                    // after add-rows 0 and 1 and after bindings 0 and 1, which is 4 in all.
                    if (index < state.allowedToAdd.lastIndex) {
                        Divider(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            color = AppColors.dividerColor(),
                        )
                    } else {
                        if (!state.bindings.isNullOrEmpty()) {
                            Divider(
                                modifier = Modifier.padding(horizontal = 16.dp),
                                color = AppColors.dividerColor(),
                            )
                        }
                    }
                }
                state.bindings.forEachIndexed { index, binding ->
                    // Preselect the binding that was passed in, only once
                    if (!isSelectInit && bindingId == binding.bindingId) {
                        // This event is sent from composition, not from a callback. If the passed
                        // bindingId matches the binding at index 2, SelectBinding(2) is sent, and
                        // the highlight appears once the state returns that selectedIndex.
                        event.invoke(
                            PaymentEvent.SelectBinding(index)
                        )
                        isSelectInit = true
                    }
                    // A tap sets isSelectInit so a later pass cannot re-run the preselect. It then
                    // sends SelectBinding and records the id for the pay button. The selected look
                    // comes from state.selectedIndex, not from local state.
                    BindingsItem(
                        modifier = Modifier
                            .clickableNoRippleAndBounceEffect(
                                enabled = state.buttonState != PaymentButtonState.LOADING,
                                onClick = {
                                    isSelectInit = true
                                    event.invoke(
                                        PaymentEvent.SelectBinding(index)
                                    )
                                    currentBindingId = binding.bindingId
                                }
                            )
                            .padding(horizontal = 16.dp),
                        logo = getPaymentIconRes(false, binding.paymentType, binding.paymentSystem),
                        reward = binding.reward,
                        label = binding.label,
                        bindingEditMode = BindingItemState(
                            selected = state.selectedIndex == index,
                            enabled = state.buttonState != PaymentButtonState.LOADING
                        ),
                        onClick = {}
                    )
                    // Bindings get dividers only between themselves; no divider follows the last
                    // one.
                    if (index < state.bindings.lastIndex) {
                        Divider(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            color = AppColors.dividerColor(),
                        )
                    }
                }
            }
        }
        // The pay panel is drawn only when there are bindings. It overlays the list at the bottom
        // of the Box instead of following it in the layout.
        if (!state.bindings.isNullOrEmpty()) {
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .onGloballyPositioned { coordinates ->
                        with(localDensity) {
                            // Pixel height is converted with the current density. Because this
                            // modifier sits before padding in the chain, the measured size
                            // includes the 16dp top and bottom padding.
                            columnHeightDp = coordinates.size.height.toDp()
                        }
                    }
                    .padding(top = 16.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The information label and its 16dp gap are added only when the label text is
                // non-empty.
                if (state.label.isNotEmpty()) {
                    PaymentInformationLabel(state.label)
                    Spacer(modifier = Modifier.size(16.dp))
                }
                // Sends PayWithBinding with currentBindingId, or an empty string when no binding
                // id was passed in and none has been tapped.
                ActionButtonWithStates(
                    modifier = Modifier.fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .height(TypeHeightButton.L.height),
                    text = stringResource(R.string.pay),
                    onClick = {
                        event.invoke(
                            PaymentEvent.PayWithBinding(
                                bindingId = currentBindingId ?: "",
                                orderId = orderId
                            )
                        )
                    },
                    state = when (state.buttonState) {
                        // Each PaymentButtonState maps to the ActionButtonStates value of the same
                        // meaning.
                        PaymentButtonState.ENABLED -> ActionButtonStates.Enabled
                        PaymentButtonState.DISABLED -> ActionButtonStates.Disabled
                        PaymentButtonState.LOADING -> ActionButtonStates.Loading
                    }
                )
            }
        }
    }
}

// Click without ripple; while pressed the item shrinks slightly
private fun Modifier.clickableNoRippleAndBounceEffect(
    enabled: Boolean,
    onClick: () -> Unit
): Modifier = composed {
    // Tracks whether a pointer is currently down on the element and drives both the scale and the
    // gesture block below.
    var isPressed by remember { mutableStateOf(false) }
    // Animates the scale to 0.97 when pressed, which is a 3% shrink, and back to 1 on release.
    val scale by animateFloatAsState(targetValue = if (isPressed) 0.97f else 1f)
    val bounceModifier = Modifier
        .graphicsLayer {
            scaleX = scale
            scaleY = scale
        }
        .pointerInput(isPressed) {
            awaitPointerEventScope {
                isPressed = if (isPressed) {
                    waitForUpOrCancellation()
                    false
                } else {
                    // Passing false lets it see a down even if another handler, such as clickable,
                    // has already consumed it.
                    awaitFirstDown(false)
                    true
                }
            }
        }
    // A null indication removes the ripple, and the remembered interaction source keeps one per
    // element. The bounce is attached only when enabled, so disabled rows neither click nor
    // shrink.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
        onClick = onClick
    ).then(if (enabled) bounceModifier else Modifier)
}
