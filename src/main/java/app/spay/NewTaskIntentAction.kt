/*
 * Sets the intent's flags to exactly FLAG_ACTIVITY_NEW_TASK, replacing any flags set before.
 */
package app.spay

import android.content.Intent

class NewTaskIntentAction(
    private val intent: Intent
) : Function0<Unit> {
    override fun invoke() {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
}
