/*
 * Shows a horizontal row of stories that moves between loading, error and loaded states. The first
 * overload connects a StoriesListViewModel to the stateless second overload. It requests stories
 * once and opens the story viewer on a click or when a pending deep link matches a loaded story.
 * It also marks the story ids the viewer returns as read. The second overload only picks what to
 * draw from the state it receives.
 */
package ru.renrevo.app.ui.stories.compose

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.stateIn
import ru.renrevo.app.ui.stories.StoriesListViewModel
import ru.renrevo.app.ui.stories.StoriesListViewModel.ViewState
import ru.renrevo.common.ui.basecompose.func.showFailure
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.core.common.OpenDeepLink
import ru.renrevo.core.model.stories.Story
import stories.StoryLaunchInput

@Composable
fun StoriesRowRender(
    viewModel: StoriesListViewModel
) {
    // The viewer returns the ids the user went through. A null or empty result skips markAsRead.
    val openStoriesActivity = rememberLauncherForActivityResult(
        contract = viewModel.storiesActions.openStoriesContract(),
        onResult = { selectedStoriesIds ->
            if (!selectedStoriesIds.isNullOrEmpty()) {
                viewModel.markAsRead(selectedStoriesIds)
            }
        }
    )
    val viewState = viewModel.state.collectAsState()
    val deeplinkScope = rememberCoroutineScope()
    // The remember call builds the combined StateFlow once for this composition, not on every
    // recomposition. Each emission pairs the latest deep link with the latest view state. The
    // initial value pairs a NEW link with id -1 with IdleState, so it can never launch the viewer.
    val deeplinkOpen = remember {
        viewModel.deeplinkRepository.intLinkFlow().combine(viewModel.state) { link, state ->
            link to state
        }.stateIn(
            deeplinkScope,
            SharingStarted.Lazily,
            OpenDeepLink.NEW to -1 to StoriesListViewModel.ViewState.IdleState
        )
    }
    // The Unit key runs this block once while the composable stays in composition. Stories are
    // requested before collecting, so the state has a chance to reach LoadedState.
    LaunchedEffect(
        key1 = Unit,
        block = {
            viewModel.requestStories()
            // Opens the story of a pending deep link, then marks the link as read.
            deeplinkOpen.debounce(1500)
                .collect {
                    val deeplink = it.first
                    val storiesState = it.second
                    // Only a NEW link that carries an id is handled. After the 1500 ms debounce,
                    // only the pair that stays unchanged for that long reaches this point.
                    if (deeplink?.first == OpenDeepLink.NEW && deeplink?.second != null) {
                        if (storiesState is StoriesListViewModel.ViewState.LoadedState) {
                            // The index is found by id. For stories with ids [5, 9, 12] and link
                            // id 9, the viewer opens at index 1. An unknown id gives -1, which
                            // takeIf drops, so nothing opens.
                            storiesState.stories
                                .indexOfFirst { it.id == deeplink?.second }
                                .takeIf { it >= 0 }
                                ?.let { storyIndex ->
                                    openStoriesActivity.launch(
                                        StoryLaunchInput(
                                            storyIndex = storyIndex,
                                            stories = storiesState.stories
                                        )
                                    )
                                }
                        }
                        // The same id is stored back as READ, so later emissions skip this link.
                        // This happens even when no story was opened.
                        viewModel.deeplinkRepository.intLinkFlow().value =
                            deeplink?.let { OpenDeepLink.READ to it.second }
                    }
                }
        }
    )
    StoriesRowRender(
        state = viewState.value,
        onRefresh = { viewModel.requestStories() },
        onStoryClick = { story: Story ->
            (viewModel.state.value as? StoriesListViewModel.ViewState.LoadedState)
                ?.let { loadedState ->
                    val clickedIndex = loadedState.stories
                        .indexOfFirst { candidate -> candidate.id == story.id }
                    // The stories are read from the view model's current state at click time, not
                    // from the state captured in composition.
                    openStoriesActivity.launch(
                        input = StoryLaunchInput(
                            storyIndex = clickedIndex,
                            stories = loadedState.stories
                        )
                    )
                }
            viewModel.trackStoryAction(
                name = story.preview.name,
                snapNumber = 0,
                action = "view",
                storyId = story.id.toString()
            )
        }
    )
}


@Composable
fun StoriesRowRender(
    state: ViewState,
    onRefresh: () -> Unit,
    onStoryClick: (Story) -> Unit
) {
    // The box keeps a fixed 120 dp height across all three states.
    Box(Modifier.fillMaxWidth().height(120.dp)) {
        when (state) {
            is ViewState.IdleState -> {
                CircularProgressIndicator(
                    modifier = Modifier.size(48.dp).align(Alignment.Center),
                    color = mediumGray
                )
            }

            is ViewState.ErrorState -> {
                // The error view gets the refresh callback, which re-requests stories.
                showFailure(error = state.error, onRefresh = onRefresh)
            }

            is ViewState.LoadedState -> {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The row draws one item per story, in list order.
                    items(state.stories) { story ->
                        StoriesRowItem(
                            story = story,
                            onStoryClick = onStoryClick
                        )
                    }
                }
            }
        }
    }
}
