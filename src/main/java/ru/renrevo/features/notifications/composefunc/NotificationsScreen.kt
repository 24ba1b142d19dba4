/*
 * Shows the notifications screen: a top bar with a back action sits above a list built from the
 * view model's state, all inside a pull-to-refresh container. Notifications are requested once
 * when the screen first enters composition and again on each pull gesture. The list redraws
 * whenever the view model's state emits a new value.
 */
package ru.renrevo.features.notifications.composefunc

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo
import ru.renrevo.core.model.notification.Notification
import ru.renrevo.features.notifications.NotificationStringIds
import ru.renrevo.features.notifications.NotificationsViewModel

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NotificationsScreen(
    viewModel: NotificationsViewModel,
    onNotificationClick: (Notification) -> Unit,
    onClickBack: () -> Unit
) {

    // Each new value from the view model's state recomposes the screen, and state.value is handed
    // to the list below.
    val state = viewModel.state.collectAsState()
    val isRefreshing = remember { mutableStateOf(false) }

    // The refresh callback calls the same request as the initial load. The indicator's spinning
    // follows isRefreshing, which is held locally and starts false.
    val pullRefreshState = rememberPullRefreshState(refreshing = isRefreshing.value,
        { viewModel.requestNotifications() })

    // Keyed on Unit, so the request runs once when the screen enters composition rather than on
    // every recomposition.
    LaunchedEffect(key1 = Unit) {
        viewModel.requestNotifications()
    }

    // Putting pullRefresh on the full-size Box lets a drag anywhere on the screen, including over
    // the list, drive pullRefreshState.
    Box(Modifier
        .fillMaxSize()
        .pullRefresh(pullRefreshState)) {
        Column {
            TopBarRenreVo(
                backVisible = true,
                title = stringResource(NotificationStringIds.title),
                onClickBack = onClickBack
            )
            NotificationListRender(
                notifications = state.value,
                onNotificationClick = onNotificationClick
            )
        }

        // Placed after the Column inside the Box, so it is drawn over the top bar and the list,
        // centred at the top.
        PullRefreshIndicator(
            refreshing = isRefreshing.value,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }

}
