/*
 * Renders the ambassador screen. AmbassadorScreen collects the view model's state flow and passes
 * it, with a callback that forwards events to the view model, into AmbassadorRender.
 * AmbassadorRender draws a top bar with a back button, then either a full-screen spinner or a lazy
 * list of the referral statistic and referral programs. User actions leave the screen only as
 * AmbassadorEvent values sent through onEvent.
 */
package ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.res.MainResourceIds
import androidx.compose.ui.res.stringResource
import ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.AmbassadorEvent
import ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.AmbassadorScreenState
import ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.AmbassadorViewModel
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo

@Composable
internal fun AmbassadorRender(
    state: State<AmbassadorScreenState>,
    onEvent: (AmbassadorEvent) -> Unit
) {
    // Reading the State's value here subscribes this composable, so it recomposes whenever the
    // screen state changes.
    val state = state.value
    Scaffold(
        topBar = {
            TopBarRenreVo(
                title = stringResource(MainResourceIds.ambassadorTitle),
                backVisible = true,
                onClickBack = remember(onEvent) {
                    {
                        // Only the back event is sent here. The surrounding lambda is remembered
                        // per onEvent, so the top bar gets the same callback across recompositions
                        // until onEvent changes.
                        onEvent(AmbassadorEvent.OnBackPressed)
                    }
                }
            )
        },
        content = { paddingValues ->
            if (state.loading) {
                AmbassadorLoading()
            } else {
                LazyColumn(modifier = Modifier.padding(paddingValues)) {
                    // On a statistic error the row is left out entirely. With no error but a null
                    // statistic, both counts show 0.
                    if (!state.referralStatistic.error) {
                        item {
                            Statistic(
                                total = state.referralStatistic.referralStatistic?.total ?: 0,
                                pending = state.referralStatistic.referralStatistic?.pending ?: 0
                            )
                        }
                    }
                    // A program error replaces the whole program list with the placeholder. With
                    // no error but a null item list, nothing is added below the statistic.
                    if (state.referralPrograms.error) {
                        item {
                            AmbassadorErrorOrEmpty()
                        }
                    } else {
                        // A click emits an event only when ReferralProgramItem passes a non-null
                        // value. That value becomes the event id, while the link is the program's
                        // own referralLink, which may be null.
                        state.referralPrograms.referralProgramItems?.let { programItems ->
                            items(
                                count = programItems.size,
                                contentType = { null },
                            ) { index ->
                                ReferralProgramItem(
                                    buttonState = programItems[index].buttonStates,
                                    referralPrograms = programItems[index].referralPrograms,
                                    onClick = { link ->
                                        if (link != null) onEvent(
                                            AmbassadorEvent.OnClickGetLink(
                                                id = link,
                                                link = programItems[index].referralPrograms?.referralLink
                                            )
                                        )
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    )
}

/** The whole screen's spinner while the statistic and programs load. */
@Composable
private fun AmbassadorLoading() {
    // The Scaffold padding is not passed in, so the spinner centres on the full available area.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/**
 * The entry point collects state, so AmbassadorRender depends only on a State and a callback, not
 * on the view model.
 */
@Composable
fun AmbassadorScreen(viewModel: AmbassadorViewModel) {
    AmbassadorRender(state = viewModel.state.collectAsState()) { viewModel.onEvent(it) }
}
