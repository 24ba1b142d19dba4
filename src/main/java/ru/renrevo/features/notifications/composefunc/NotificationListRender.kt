/*
 * Draws the notifications screen from a NotificationState, showing a loading indicator, a
 * scrolling list of rows, an error view, or an empty placeholder. Each row's click reports its own
 * Notification to the caller's callback.
 */
package ru.renrevo.features.notifications.composefunc

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.renrevo.common.ui.basecompose.func.ErrorView
import ru.renrevo.common.ui.basecompose.func.ErrorViewRender
import ru.renrevo.common.ui.basecompose.func.showLoadingIndicator
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.core.model.error.UnknownFailure
import ru.renrevo.core.model.notification.Notification
import ru.renrevo.features.notifications.NotificationIconIds
import ru.renrevo.features.notifications.NotificationState
import ru.renrevo.features.notifications.NotificationStringIds

/**
 * Exactly one branch renders per recomposition, and any state that none of the four branches
 * matches draws nothing.
 */
@Composable
fun NotificationListRender(
  notifications: NotificationState,
  onNotificationClick: (Notification) -> Unit,
) {
  when (notifications) {
    is NotificationState.LoadingState->
      {
        showLoadingIndicator()
      }
    is NotificationState.DataState2->
      {
        LazyColumn(
          modifier = Modifier.fillMaxSize().background(backgroundColor()),
        ) {
          // Rows draw an inner divider except the last one, so with 3 items, indices 0 and 1 get
          // dividers and index 2 does not; the extra item below adds the final line.
          itemsIndexed(
            items = notifications.data,
            ) { index, notification ->
            NotificationRowRender(
              notification = notification,
              onNotificationClick = { onNotificationClick(notification) },
              showDivider = index != notifications.data.size - 1,
            )
          }
          // Closing divider below the last row
          item {
            Divider(
              modifier = Modifier.fillMaxWidth().height(1.dp),
              color = borderColor(),
            )
          }
        }
      }
    is NotificationState.ErrorState->
      {
        // A null error falls back to UnknownFailure, so ErrorView always receives a failure to
        // show.
        ErrorView(notifications.error ?: UnknownFailure)
      }
    // EmptyState is matched by equality, not by type, and reuses the error layout with the
    // notification icon and title.
    NotificationState.EmptyState->
      {
        ErrorViewRender(
          drawable = NotificationIconIds.notificationIcon,
          textTitle = stringResource(NotificationStringIds.notificationTitle),
        )
      }
    else->
      {
      }
  }
}
