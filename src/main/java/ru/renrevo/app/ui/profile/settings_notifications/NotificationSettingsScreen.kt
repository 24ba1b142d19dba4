/*
 * Draws the notification settings screen from one state object and sends every user event through
 * the action callback. The Scaffold's top bar sends OnClickBack, and the body switches on the load
 * status to show an error view, a centred spinner or the settings content. A null failure in the
 * error case falls back to UnknownFailure. On success, a translucent overlay with a spinner can
 * cover the content while it stays visible.
 */
package ru.renrevo.app.ui.profile.settings_notifications

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ru.renrevo.app.ui.profile.settings_notifications.components.NotificationSettingsContent
import ru.renrevo.common.ui.basecompose.func.CenterTopBarRenreVo
import ru.renrevo.common.ui.basecompose.func.ErrorView
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.core.model.error.UnknownFailure

@Composable
fun NotificationSettingsScreen(
    state: NotificationSettingsState,
    action: (NotificationSettingsAction) -> Unit,
) {
    // rememberScaffoldState keeps one scaffold state across recompositions, and statusBarsPadding
    // keeps the fixed title clear of the status bar.
    Scaffold(
        scaffoldState = rememberScaffoldState(),
        topBar = {
            CenterTopBarRenreVo(
                modifier = Modifier.statusBarsPadding(),
                title = "Настройка уведомлений",
                isBackVisible = true,
                onClickBack = { action(NotificationSettingsAction.OnClickBack) },
            )
        },
        backgroundColor = backgroundColor()
    ) { insets ->
        Box(
            modifier = Modifier
                .padding(insets)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // screenStatus picks the whole-screen view; state.ui.isLoadingLayer is a separate flag
            // shown only once content is loaded.
            when (val screenStatus = state.screenStatus) {
                is NotificationLoadState.Error -> ErrorView(failure = screenStatus.failure ?: UnknownFailure)
                // Loading shows only a centred spinner, and nothing from state.ui is drawn until
                // screenStatus becomes Success.
                NotificationLoadState.Loading -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                }

                NotificationLoadState.Success -> {
                    // Content and overlay share this Box, so the overlay drawn after the content
                    // sits on top of it, and matchParentSize gives it exactly the content's
                    // bounds.
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        NotificationSettingsContent(
                            state = state.ui,
                            action = action
                        )

                        if (state.ui.isLoadingLayer) { // верхняя загрузка поверх контента, перехватывающая нажатия
                            // The 0.6 alpha keeps the content faintly visible. indication = null
                            // suppresses the ripple on the no-op click, and remember keeps one
                            // interaction source across recompositions.
                            Box(
                                modifier = Modifier
                                    .matchParentSize()
                                    .background(backgroundColor().copy(alpha = 0.6f))
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                        onClick = {}
                                    )
                            )
                            // The spinner is drawn after the dim layer so it stays above it, and
                            // align works here because this is a child of the Box scope.
                            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                        }

                    }
                }
            }
        }
    }
}
