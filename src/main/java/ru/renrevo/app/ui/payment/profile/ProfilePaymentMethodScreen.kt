/*
 * Renders the profile payment-method screen as a stateless composable that reads everything from a
 * ProfilePaymentState and reports each user intent through the action callback as a
 * ProfilePaymentAction. The only state it keeps itself is the scaffold and pull-refresh state. The
 * status picks the body, and the screen mode decides what the back arrow and the bottom button
 * send. The pull-refresh modifier wraps whichever body is shown, so a pull also reaches the
 * callback from the loading or error view.
 */
package ru.renrevo.app.ui.payment.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FabPosition
import androidx.compose.material.Scaffold
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.backgroundColor as screenBackgroundColor

@ExperimentalMaterialApi
@Composable
internal fun ProfilePaymentMethodScreen(
    state: ProfilePaymentState,
    action: (ProfilePaymentAction) -> Unit,
) {
    val scaffoldState = rememberScaffoldState()

    // Pulls are ignored while state.isRefreshing is true, so a second gesture during a refresh
    // dispatches no duplicate OnRefreshList; the spinner follows state.isRefreshing, so the caller
    // must set it back to false.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = { if (!state.isRefreshing) action.invoke(ProfilePaymentAction.OnRefreshList) }
    )

    Scaffold(
        scaffoldState = scaffoldState,
        backgroundColor = screenBackgroundColor(),
        floatingActionButtonPosition = FabPosition.Center,
        topBar = {
            TopBarRenreVo(
                title = "\u0421\u043f\u043e\u0441\u043e\u0431\u044b \u043e\u043f\u043b\u0430\u0442\u044b",
                backVisible = true,
                onClickBack = {
                    when (state.screenMode) {
                        ProfilePaymentMode.READ -> action.invoke(ProfilePaymentAction.OnClickBack)
                        // In EDIT mode the back arrow sends OnClickSave instead of OnClickBack, so
                        // leaving edit mode takes the same path as the save button rather than
                        // closing the screen.
                        ProfilePaymentMode.EDIT -> action.invoke(ProfilePaymentAction.OnClickSave)
                    }
                },
            )
        },
        floatingActionButton = {
            if (state.status == ProfilePaymentScreenStatus.SUCCESS) {
                // The bottom button appears only when status is SUCCESS: READ offers editing and
                // EDIT offers saving.
                when (state.screenMode) {
                    ProfilePaymentMode.READ -> {
                        // A null buttonEdit hides the button entirely; when present, only its
                        // label is used.
                        state.buttonEdit?.let {
                            ActionButtonWithStates(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp),
                                text = it.label(),
                                onClick = { action.invoke(ProfilePaymentAction.OnClickEditing) },
                                state = ActionButtonStates.Enabled,
                                mode = ActionButtonModes.Soft(TypeHeightButton.L),
                            )
                        }
                    }
                    ProfilePaymentMode.EDIT -> {
                        // Saving uses the Green style, which tells it apart from the Soft edit
                        // button; a null buttonSave shows no button.
                        state.buttonSave?.let {
                            ActionButtonWithStates(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp),
                                text = it.label(),
                                onClick = { action.invoke(ProfilePaymentAction.OnClickSave) },
                                state = ActionButtonStates.Enabled,
                                mode = ActionButtonModes.Green(TypeHeightButton.L),
                            )
                        }
                    }
                }
            }
        },
    ) { contentPadding ->
        Box(
            modifier = Modifier
                .padding(contentPadding)
                .pullRefresh(pullRefreshState)
                .fillMaxSize()
        ) {
            // Exactly one of the three bodies is drawn, chosen by status alone and independent of
            // screenMode.
            when (state.status) {
                ProfilePaymentScreenStatus.LOADING -> {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .padding(vertical = 16.dp)
                                .size(48.dp),
                        )
                    }
                }
                // The error view's click sends OnClickBack, so this view leaves the screen; a
                // retry is only possible by pulling to refresh.
                ProfilePaymentScreenStatus.ERROR -> {
                    ru.renrevo.app.ui.payment.components.ErrorPaymentMethod(
                        onCLick = { action.invoke(ProfilePaymentAction.OnClickBack) },
                    )
                }
                ProfilePaymentScreenStatus.SUCCESS -> {
                    ru.renrevo.app.ui.payment.profile.components.ProfilePaymentMethodContent(
                        state = state,
                        action = action,
                    )
                }
            }

            // Drawn after the body so it layers on top of it, pinned to the top centre of the
            // padded area.
            PullRefreshIndicator(
                refreshing = state.isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                scale = true,
            )
        }
    }
}
