/*
 * Hands out a new StoryResultContract whenever stories are opened.
 */
package story.navigation

import app.navigation.AppStateHolder
import ru.renrevo.features.story.StoryResultContract

class StoryNavigatorImpl : AppStateHolder {
    override fun openStoriesContract() = StoryResultContract()
}
