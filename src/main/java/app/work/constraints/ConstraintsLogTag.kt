/*
 * Shared log tag for constraint-tracking messages, built through WorkManager's Logger prefix.
 */
package app.work.constraints

import androidx.work.Logger

internal val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")
