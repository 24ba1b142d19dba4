package app.navigation

import androidx.activity.result.contract.ActivityResultContract
import stories.StoryLaunchInput

/**
 * Opens the stories viewer; its result is the ids of the stories read there.
 */
interface AppStateHolder {
    fun openStoriesContract(): ActivityResultContract<StoryLaunchInput, ArrayList<Int>?>
}
