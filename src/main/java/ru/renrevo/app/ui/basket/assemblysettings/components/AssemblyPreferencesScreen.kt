/*
 * Renders the assembly-preferences sheet from an AssemblyPreferencesUiState and reports every user
 * intent through one action callback. AssemblyPreferencesScreen draws a header with the title and
 * a close icon, then picks one of three bodies: loading skeleton, error message, or the
 * description followed by the choice items. A bottom action button sits on top of the body inside
 * the outer Box. The state's actionButtonStates value is read in three places: it gates closing
 * from the header, drives the bottom button, and decides whether choice items accept clicks. Each
 * body keeps 80dp of bottom padding, leaving room beneath its content for the overlaid button,
 * which is at least 48dp tall plus 16dp of bottom padding.
 */
package ru.renrevo.app.ui.basket.assemblysettings.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import drawables.AppDrawables
import resources.StringResources
import app.res.DrawableIds
import ru.renrevo.app.ui.basket.assemblysettings.AssemblyPreferencesAction
import ru.renrevo.app.ui.basket.assemblysettings.AssemblyPreferencesUiState
import ru.renrevo.app.ui.basket.assemblysettings.ChoicesUiState
import ru.renrevo.common.extensions.customBrush
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.subBackgroundColor

@Composable
fun AssemblyPreferencesScreen(
    modifier: Modifier = Modifier,
    state: AssemblyPreferencesUiState,
    action: (AssemblyPreferencesAction) -> Unit
) {
    // The column and the button share this Box, so the button, aligned to BottomCenter, is drawn
    // over the column rather than placed after it in the flow.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, top = 16.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                // The symmetric 44dp padding keeps the centred title clear of the 40dp close icon
                // pinned to CenterEnd. Because the padding is equal on both sides, the title stays
                // centred on the sheet instead of shifting left.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 44.dp)
                        .align(Alignment.Center),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A single line with an ellipsis means a long title is cut off inside the 44dp
                    // padding rather than wrapping and pushing the header taller.
                    Text(
                        text = state.title,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = TextSize.TextSizeR(16.sp).getStyleText()
                    )

                    Image(
                        painter = painterResource(id = DrawableIds.titleIcon),
                        contentDescription = null
                    )
                }

                // The close icon is aligned inside the header Box rather than the Row, so its
                // position does not depend on the title's length.
                Image(
                    modifier = Modifier
                        .size(size = 40.dp)
                        .align(Alignment.CenterEnd)
                        .clickable {
                            // Closing is ignored while the button shows Loading, so Dismiss cannot be
                            // sent while a save is still in flight.
                            if (state.actionButtonStates != ActionButtonStates.Loading) {
                                action(AssemblyPreferencesAction.Dismiss)
                            }
                        },
                    painter = painterResource(id = AppDrawables.closeIcon),
                    contentDescription = null
                )
            }

            // Loading is checked before error, so if both flags are true the skeleton is shown and
            // the error body is not. The success body appears only when both flags are false.
            if (state.loading) {
                AssemblyPreferencesLoading()
            } else if (state.error) {
                AssemblyPreferencesError()
            } else {
                AssemblyPreferencesSuccess(
                    description = state.description,
                    choices = state.choices,
                    actionButtonStates = state.actionButtonStates,
                    action = action
                )
            }
        }

        // Declared after the Column, so it is drawn above the body content where the two overlap.
        // Its height and its 16dp bottom padding fit within the 80dp bottom padding each body
        // reserves.
        ActionButtonWithStates(
            modifier = Modifier
                .padding(bottom = 16.dp)
                .heightIn(min = 48.dp)
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            text = if (state.error) "Закрыть" else "Продолжить",
            onClick = {
                if (state.error) {
                    action(AssemblyPreferencesAction.Dismiss)
                } else {
                    action(AssemblyPreferencesAction.OnClickSendPreferences)
                }
            },
            state = state.actionButtonStates,
            mode = ActionButtonModes.Green(TypeHeightButton.L)
        )
    }
}

/**
 * A static error view that reads no state. Recovery goes only through the bottom button, which
 * sends Dismiss when the error flag is set.
 */
@Composable
private fun AssemblyPreferencesError(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 80.dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // Fixed spacers rather than spacedBy set uneven gaps: 32dp above the image, 16dp before
        // the title, 8dp before the message, and 32dp at the end.
        Spacer(modifier = Modifier.size(32.dp))

        Image(
            painter = painterResource(id = AppDrawables.errorImage),
            contentDescription = null,
        )

        Spacer(modifier = Modifier.size(16.dp))

        Text(
            text = stringResource(id = StringResources.errorTitle),
            textAlign = TextAlign.Center,
            style = TextSize.TextSizeR(20.sp).getStyleText()
        )

        Spacer(modifier = Modifier.size(8.dp))

        Text(
            text = stringResource(id = StringResources.errorMessage),
            textAlign = TextAlign.Center,
            style = TextSize.TextSizeX(16.sp).getStyleText()
        )

        Spacer(modifier = Modifier.size(32.dp))
    }
}

// Skeleton placeholders shown while the preferences are loading
@Composable
private fun AssemblyPreferencesLoading(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                bottom = 80.dp
            ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The padding is applied after height(60.dp), so it eats into that height. The visible
        // block is 60 - 8 = 52dp tall, and the 8dp bottom padding adds to the column's 8dp
        // spacing. The customBrush width is the host view's width in pixels minus 32.
        Box(
            modifier = Modifier
                .height(height = 60.dp)
                .fillMaxWidth()
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 8.dp)
                .clip(shape = RoundedCornerShape(12.dp))
                .background(color = subBackgroundColor())
                .customBrush(width = LocalView.current.width - 32f)
        )

        // The remaining placeholders follow the same recipe, differing only in height (110dp,
        // 92dp, 92dp) and without the extra bottom padding.
        Box(
            modifier = Modifier
                .height(height = 110.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .clip(shape = RoundedCornerShape(12.dp))
                .background(color = subBackgroundColor())
                .customBrush(width = LocalView.current.width - 32f)
        )

        Box(
            modifier = Modifier
                .height(height = 92.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .clip(shape = RoundedCornerShape(12.dp))
                .background(color = subBackgroundColor())
                .customBrush(width = LocalView.current.width - 32f)
        )

        Box(
            modifier = Modifier
                .height(height = 92.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .clip(shape = RoundedCornerShape(12.dp))
                .background(color = subBackgroundColor())
                .customBrush(width = LocalView.current.width - 32f)
        )
    }
}

/**
 * The body shown once data is loaded without error. The description and the choices scroll
 * together in one LazyColumn.
 */
@Composable
private fun AssemblyPreferencesSuccess(
    modifier: Modifier = Modifier,
    description: String,
    choices: List<ChoicesUiState>,
    actionButtonStates: ActionButtonStates,
    action: (AssemblyPreferencesAction) -> Unit
) {
    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        contentPadding = PaddingValues(bottom = 80.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Placing the description as the first lazy item makes it scroll away with the choices
        // instead of staying fixed above them.
        item {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                text = description,
                style = TextSize.TextSizeX(16.sp).getStyleText()
            )
        }

        // With an empty list only the description is emitted, and the bottom button is still shown
        // by the caller.
        if (choices.isNotEmpty()) {
            // Choices accept clicks only when the button state is Enabled, which is stricter than
            // the close icon, blocked only while Loading. For example, during Loading both the
            // choices and closing are blocked, while under any other non-Enabled state the choices
            // stay frozen but closing still works.
            items(count = choices.size) { index ->
                AssemblyPreferencesItem(
                    choicesUiState = choices[index],
                    clickable = actionButtonStates == ActionButtonStates.Enabled,
                    actions = action
                )
            }
        }
    }
}
