package ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.component

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.res.MainResourceIds
import strings.StringResources
import ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.AmbassadorEvent
import ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.AmbassadorScreenState
import ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.AmbassadorViewModel
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo

@Composable
private fun AmbassadorRender(
    state: State<AmbassadorScreenState>,
    onEvent: (AmbassadorEvent) -> Unit
) {
    // Reading the value here ties this render to the state, so each new screen state recomposes
    // the whole scaffold.
    val state = state.value
    Scaffold(
        topBar = {
            TopBarRenreVo(
                title = StringResources.getString(MainResourceIds.ambassadorTitle),
                backButton = true,
                onBack = remember(onEvent) {
                    {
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
                    // Statistics are hidden only on error; a missing statistic without an error
                    // still shows as 0 total and 0 pending.
                    if (!state.referralStatistic.error) {
                        item {
                            Statistic(
                                total = state.referralStatistic.statistic?.total ?: 0,
                                pending = state.referralStatistic.statistic?.pending ?: 0
                            )
                        }
                    }
                    if (state.referralPrograms.error) {
                        item {
                        }
                    } else {
                        // A null item list renders no program rows, the same as an empty list.
                        state.referralPrograms.referralProgramItems?.let { programItems ->
                            items(
                                count = programItems.size,
                                contentType = { null },
                            ) { index ->
                                referralProgramItem(
                                    buttonStates = programItems[index].buttonStates,
                                    referralPrograms = programItems[index].referralPrograms,
                                    onClickGetLink = { link ->
                                        onEvent(
                                            AmbassadorEvent.OnClickGetLink(
                                                linkReferrals = link,
                                                links = programItems[index].referralPrograms?.referralLink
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

@Composable
fun AmbassadorScreen(viewModel: AmbassadorViewModel) {
    // collectAsState turns each state emission into a recomposition of the render.
    AmbassadorRender(state = viewModel.state.collectAsState()) { viewModel.onEvent(it) }
}
