package stories

import ru.renrevo.core.model.stories.Story

/**
 * What the stories viewer opens with: the list and the index of the story shown first.
 */
data class StoryLaunchInput(
    val storyIndex: Int,
    val stories: List<Story>,
)
