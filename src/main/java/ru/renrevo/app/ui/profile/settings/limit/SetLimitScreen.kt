/*
 * Renders a screen for entering a numeric limit, with a top bar offering close and save, a
 * description addressed to the user by first name, a single-line input and an animated error
 * message. All data arrives in SetLimitStates, and every user event leaves through the single
 * action callback as a SetLimitAction. The screen itself remembers only the refresh flag, a layout
 * flag and a focus requester. The input's focus is driven from the state: a focus request waits
 * until the field has been laid out, and a focus clear fires when the clearFocus flag turns true.
 * The opt-in covers the experimental pull-to-refresh APIs from Compose Material.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package ru.renrevo.app.ui.profile.settings.limit

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo
import ru.renrevo.common.ui.basecompose.func.showLoadingIndicator
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.criticalSupportColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mediumGray

/**
 * Save sends the raw text of limitTextInput in OnEnterSetLimit, and no parsing happens here.
 */
@Composable
fun SetLimitScreen(
    firstNameUser: String,
    states: SetLimitStates,
    action: (SetLimitAction) -> Unit
) {
    var refreshing by remember { mutableStateOf(false) }

    // One pull state is shared by the outer Box, ErrorView and SetLimitView, so a pull gesture in
    // any of them drives the same indicator and sends OnRefresh.
    val stateRefresh = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = {
            action(SetLimitAction.OnRefresh)
        }
    )

    // Padding by the system bar insets keeps the top bar and content clear of the status and
    // navigation bars.
    Scaffold(
        modifier = Modifier.padding(WindowInsets.systemBars.asPaddingValues()),
        topBar = {
            TopBarRenreVo(
                title = stringResource(MainResourceIds.limitTitle),
                idIcBack = DrawableIds.iconClose,
                onClickBack = { action(SetLimitAction.OnCloseSetLimitScreen) },
                actionText = stringResource(MainResourceIds.save),
                onClickActionText = { action(SetLimitAction.OnEnterSetLimit(states.limitTextInput.text)) }
            )
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .background(backgroundColor()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // loader
                if (states.loading) {
                    // The loader is added to the Column alongside the content rather than
                    // replacing it, so the form stays visible while loading is true.
                    showLoadingIndicator()
                }

                // content
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .pullRefresh(stateRefresh)
                ) {
                    // Only ApiError swaps the form for the error view. ErrorLimitCount keeps the
                    // form so the red border and message can show under the input.
                    if (states.error is SetLimitError.ApiError) {
                        ErrorView(stateRefresh = stateRefresh)
                    } else {
                        SetLimitView(
                            firstNameUser,
                            states = states,
                            action,
                            stateRefresh = stateRefresh
                        )
                    }
                    // The indicator is declared after the content in the Box, so it is drawn above
                    // it at the top centre.
                    PullRefreshIndicator(
                        refreshing,
                        stateRefresh,
                        Modifier.align(Alignment.TopCenter)
                    )
                }
            }
        }
    )
}

/**
 * A lazy list is used even for one item so that pullRefresh receives the nested scroll events it
 * listens to.
 */
@Composable
private fun ErrorView(stateRefresh: PullRefreshState) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(stateRefresh)
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The list's centre arrangements place the single item in the middle of the screen.
            item(content = ErrorItem)
        }
    }
}

/**
 * The field is controlled and shows only states.limitTextInput, so each edit must come back
 * through onClickText and the state, or typed characters will not appear.
 */
@Composable
private fun InputFieldLimit(
    states: SetLimitStates,
    onClickText: (TextFieldValue) -> Unit
) {
    // Set to true on the first layout and never reset; it is a key of the focus effect so that an
    // early request can be retried.
    val isPositioned = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    // Example: if requestFocus is true at first composition, isPositioned is still false and
    // nothing happens; once layout sets it true, the effect restarts and focuses the field. While
    // the keys stay the same, later recompositions do not refocus.
    LaunchedEffect(key1 = states.requestFocus, key2 = isPositioned.value) {
        if (states.requestFocus) {
            if (isPositioned.value) {
                focusRequester.requestFocus()
            }
        }
    }

    // The single collector below lives for the whole composition, so it reads the latest states
    // through this holder instead of restarting on every new states object.
    val currentStates by rememberUpdatedState(states)
    LaunchedEffect(key1 = Unit) {
        // snapshotFlow emits only when the value changes, so focus is cleared on a change to true;
        // a flag that stays true does not clear focus again.
        snapshotFlow { currentStates.clearFocus }.collect {
            if (it) {
                focusManager.clearFocus()
            }
        }
    }

    // The border turns red only for ErrorLimitCount.
    val colorBorderInputField =
        if (states.error is SetLimitError.ErrorLimitCount) criticalSupportColor() else mediumGray

    // Input is disabled while loading. The Number keyboard type only chooses the keyboard and does
    // not filter characters, so any text can reach onClickText.
    BasicTextField(
        modifier = Modifier
            .onGloballyPositioned {
                // Runs on every layout pass; writing true again leaves the state unchanged.
                isPositioned.value = true
            }
            .focusRequester(focusRequester)
            .padding(top = 24.dp),
        value = states.limitTextInput,
        onValueChange = { newText -> onClickText(newText) },
        enabled = !states.loading,
        textStyle = getStyleText(TextSize.Input(16.sp)),
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
        singleLine = true,
        maxLines = 1,
        cursorBrush = Brush.verticalGradient(0.0f to mediumGray, 1.0f to mediumGray),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .border(
                        width = 2.dp,
                        color = colorBorderInputField,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(horizontal = 16.dp, vertical = 18.dp)
            ) {
                // The decoration box must call innerTextField to show the editable text; the
                // border and the 16/18 dp padding wrap around it.
                innerTextField()
            }
        }
    )
}

@Composable
private fun SetLimitView(
    firstNameUser: String,
    states: SetLimitStates,
    action: (SetLimitAction) -> Unit,
    stateRefresh: PullRefreshState
) {
    // This list also carries pullRefresh, so pulling the form refreshes the screen the same way as
    // the error view.
    LazyColumn(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .background(backgroundColor())
            .pullRefresh(stateRefresh),
    ) {
        // description
        item {
            // firstNameUser is passed as the format argument of the description string.
            Text(
                text = stringResource(
                    MainResourceIds.limitDescription,
                    firstNameUser
                ),
                modifier = Modifier
                    .padding(top = 24.dp),
                style = getStyleText(TextSize.Body(14.sp))
            )
            // Each edit is passed on whole, as text plus selection, inside OnTextChange.
            InputFieldLimit(states = states) { action(SetLimitAction.OnTextChange(it)) }

            // message error
            AnimatedVisibility(
                visible = (states.error is SetLimitError.ErrorLimitCount),
                enter = fadeIn() + slideInVertically(initialOffsetY = { -30 }),
                exit = fadeOut() + slideOutVertically(targetOffsetY = { -30 })
            ) {
                // While shown, this text fades and slides in from 30 px above and leaves the same
                // way.
                Text(
                    text = stringResource(MainResourceIds.limitMessageError),
                    color = criticalSupportColor()
                )
            }
        }
    }
}
