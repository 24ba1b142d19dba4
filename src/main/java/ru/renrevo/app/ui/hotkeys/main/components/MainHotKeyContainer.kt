/*
 * Draws a strip of hot key cards next to an add button, based only on the screen status and list
 * in HotKeysMainState. Nothing is drawn when the status is an error. While loading, rounded
 * placeholder boxes, one per entry of the state's mock list, fill the row; otherwise each entry of
 * the main list, if present, becomes a card. Tapping a card sends HotKeyAction.Back with that
 * item's action. The add icon sends HotKeyAction.ClearCode, but only in the success status.
 */
package ru.renrevo.app.ui.hotkeys.main.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.renrevo.app.R
import ru.renrevo.app.ui.hotkeys.HotKeyAction
import ru.renrevo.app.ui.hotkeys.HotKeysMainState
import ru.renrevo.app.ui.hotkeys.ScreenStatus
import ru.renrevo.app.ui.hotkeys.components.ItemHotKeyContainer
import ru.renrevo.common.ui.core.accentBackgroundColor
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.extensions.customBrush
import androidx.compose.ui.platform.LocalDensity

/**
 * Holds no state of its own except the scroll position; all input comes through state and every
 * event goes out through action.
 */
@Composable
fun MainHotKeyContainer(
    modifier: Modifier = Modifier,
    state: HotKeysMainState,
    action: (HotKeyAction) -> Unit,
) {
    // Called before the error check, so the remembered scroll position survives while the status
    // is an error and is reused when the row comes back.
    val listState = rememberLazyListState()
    // An error status hides the whole container, add button included.
    if (state.screenStatus !is ScreenStatus.ScreenStatusError) {
        Box(
            modifier
                .fillMaxWidth()
                .background(subBackgroundColor())
                .padding(vertical = 12.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().height(78.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight lets the list take all the width left after the fixed 42dp add button
                // and its 16dp horizontal padding.
                Box(modifier = Modifier.weight(1f)) {
                    // With reverseLayout the first item sits at the end of the row, nearest the
                    // add button, and later items extend toward the start.
                    LazyRow(
                        modifier = Modifier.fillMaxWidth(),
                        state = listState,
                        contentPadding = PaddingValues(start = 8.dp),
                        reverseLayout = true,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The else branch covers every non-error status other than loading; a null
                        // mainList then leaves the row empty.
                        when (state.screenStatus) {
                            is ScreenStatus.ScreenStatusLoading -> {
                                // Placeholder cards shown while the hot keys are loading
                                items(state.screenStatus.mockList) {
                                    // Placeholders are 80dp wide while real cards are 84dp.
                                    // customBrush receives 320dp converted to pixels with the
                                    // current density.
                                    Box(
                                        modifier =
                                            Modifier.width(80.dp)
                                                .height(78.dp)
                                                .clip(RoundedCornerShape(8.dp))
                                                .background(accentBackgroundColor(), RoundedCornerShape(8.dp))
                                                .customBrush(with(LocalDensity.current) { 320.dp.toPx() }, shape = RoundedCornerShape(8.dp)),
                                    )
                                    // The spacer is emitted inside each item, so a gap follows
                                    // every card, the last one included.
                                    Spacer(modifier = Modifier.width(8.dp))
                                }
                            }

                            else -> if (state.mainList != null) {
                                // clickable comes after clip, so the touch area and ripple keep to
                                // the rounded 8dp shape.
                                items(state.mainList) { item ->
                                    ItemHotKeyContainer(
                                        modifier =
                                            Modifier.width(84.dp)
                                                .height(78.dp)
                                                .clip(RoundedCornerShape(8.dp))
                                                .clickable { action(HotKeyAction.Back(item.action)) },
                                        item = item,
                                    )
                                    Spacer(modifier = Modifier.width(8.dp))
                                }
                            }
                        }
                    }
                }
                Box(
                    modifier = Modifier.padding(horizontal = 16.dp).size(42.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // Paired with indication = null below, this remembered source means the icon
                    // shows no press feedback.
                    val interactionSource = remember { MutableInteractionSource() }
                    // Clicks are ignored unless the status is success, so loading leaves the icon
                    // visible but inert.
                    Image(
                        painter = painterResource(R.drawable.ic_add_hot_key),
                        null,
                        modifier =
                            Modifier.clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                enabled = state.screenStatus is ScreenStatus.ScreenStatusSuccess,
                                onClick = { action(HotKeyAction.ClearCode) },
                            ),
                    )
                }
            }
        }
    }
}
