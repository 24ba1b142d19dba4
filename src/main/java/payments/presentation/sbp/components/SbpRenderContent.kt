/*
 * Renders the bank selection sheet for SBP payment as one Compose function driven by SbpState,
 * with every user action sent back through the event callback. A header with title, image and
 * description is always shown, followed by a loading indicator, or else an optional search field
 * and either the bank list or an empty result. The bottom button and the LaunchedEffect share
 * animationState: a click sets its target, the fade runs, and once the transition settles the
 * effect sends the bottom sheet events in a fixed order.
 */
package payments.presentation.sbp.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import payments.presentation.sbp.SbpEvent
import payments.presentation.sbp.SbpState
import resources.Drawables
import res.Strings
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonStyle
import ru.renrevo.common.ui.basecompose.func.SearchViewRenrevoToolbar
import ru.renrevo.common.ui.basecompose.func.TitleBottomSheet
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles

@Composable
internal fun SbpRenderContent(
    state: SbpState,
    event: (SbpEvent) -> Unit,
) {
    // Kept with remember so the same requester survives recomposition; only the search toolbar
    // uses it.
    val focusRequester = remember { FocusRequester() }
    // Starts with true as both current and target state, so the button is visible at first
    // composition with no fade-in.
    val animationState = remember { MutableTransitionState(true) }
    // Once the button's exit animation has settled, send the bottom sheet events
    LaunchedEffect(animationState.isIdle) {
        // Nothing is sent while the fade is still running or while a() returns true, so the events
        // go out once per settled transition.
        if (animationState.isIdle && !animationState.a()) {
            event(SbpEvent.HideBottomSheet)
            // Hide is sent before Show, so the sheet gets both events in that order, back to back.
            event(SbpEvent.ShowBottomSheet)
            // The effect is keyed on isIdle, so if isIdle changes during this 100 ms wait the
            // coroutine is cancelled and AnimationFinished is not sent.
            delay(100)
            event(SbpEvent.AnimationFinished)
        }
    }
    // Fills the available height only when isFullScreen is true; otherwise the box is as tall as
    // its content.
    Box(
        modifier = Modifier
            .then(if (state.isFullScreen) Modifier.fillMaxHeight() else Modifier)
            .background(AppColors.background()),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TitleBottomSheet(title = stringResource(Strings.title), onClose = {
                    event(SbpEvent.CloseClicked)
                })
                Spacer(modifier = Modifier.height(32.dp))
                Image(
                    painter = painterResource(id = Drawables.sbpImage),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(Strings.description),
                    style = AppTextStyleProvider.textStyle(AppTextStyles.BodyTextStyle2(16.sp)),
                    textAlign = TextAlign.Center,
                )
                // While loading, the search field, the bank list and the empty result are all left
                // out; the header above stays.
                if (state.isLoading) {
                    Spacer(modifier = Modifier.height(24.dp))
                    showSbpBottomSheetLoading()
                } else {
                    // The search field shows only when showSearch is true; each text change and
                    // each clear goes out as its own event.
                    if (state.showSearch) {
                        Spacer(modifier = Modifier.height(24.dp))
                        SearchViewRenrevoToolbar(
                            value = state.searchValue,
                            hint = stringResource(Strings.searchHint),
                            onValueChange = { event(SbpEvent.SearchChanged(it)) },
                            onClose = { event(SbpEvent.SearchCleared) },
                            focusRequester = focusRequester,
                            onFocusChanged = {},
                            onBackClick = null,
                        )
                    }

                    Spacer(modifier = Modifier.height(24.dp))
                    // An empty banks list, for any reason, shows showFoundNothing in place of the
                    // LazyColumn.
                    if (state.banks.isNotEmpty()) {
                        LazyColumn(
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            items(state.banks) { bank ->
                                showSbpBankItem(
                                    modifier = Modifier.clickable {
                                        // Copying the id into a local lets Kotlin smart-cast it; a
                                        // bank with a null id is still drawn and clickable, but
                                        // its click sends no event.
                                        val id = bank.id
                                        if (id != null) {
                                            event(SbpEvent.BankSelected(id))
                                        }
                                    },
                                    name = bank.name.orEmpty(),
                                    subtitle = bank.subtitle.orEmpty(),
                                )
                            }
                        }
                    } else {
                        showFoundNothing()
                    }
                }
            }
            // When isVisible is false the button is removed from composition entirely with no
            // fade, unlike the animated hide below.
            if (state.isVisible) {
                AnimatedVisibility(
                    visibleState = animationState,
                    modifier = Modifier.padding(16.dp),
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                   // Each click sets targetState to the opposite of a(); when this starts the
                   // fade-out, the transition settles afterwards and the LaunchedEffect above
                   // sends its events.
                   ActionButton(
                       modifier = Modifier.fillMaxWidth(),
                       text = stringResource(Strings.buttonText),
                       onClick = {
                           animationState.targetState = !animationState.a()
                       },
                       state = ActionButtonStates.Enabled,
                       style = ActionButtonStyle.Sized(TypeHeightButton.L)
                   )
                }
            }
        }
    }
}
