/*
 * When invoked, replaces all of the intent's flags with FLAG_ACTIVITY_NEW_TASK alone.
 */
package app.spay

import android.content.Intent

class NewTaskIntentSetter(
    private val intent: Intent,
) : () -> Unit {
    override fun invoke() {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
}
