/*
 * Launches StoryActivity with a start index and a story list, and turns its result into the list
 * of read story ids.
 */
package ru.renrevo.features.story

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import stories.StoryLaunchInput
import java.io.Serializable

class StoryResultContract : ActivityResultContract<StoryLaunchInput, ArrayList<Int>?>() {
    override fun createIntent(context: Context, input: StoryLaunchInput): Intent =
        Intent(context, StoryActivity::class.java)
            .putExtra("EXTRA_POSITION", input.storyIndex)
            .putExtra("EXTRA_STORIES", input.stories as? Serializable)

    /**
     * Null for a cancelled result or one without data.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ArrayList<Int>? {
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            intent.getIntegerArrayListExtra("EXTRA_READ_STORIES_LIST")
        } else {
            null
        }
    }
}
