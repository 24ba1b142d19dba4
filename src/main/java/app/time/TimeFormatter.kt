/*
 * Formats a second count as minutes and zero-padded seconds, truncating fractions; for example,
 * 125.7 gives 2:05.
 */
package app.time

import android.annotation.SuppressLint
import kotlin.jvm.JvmStatic

object TimeFormatter {

    @JvmStatic
    @SuppressLint("DefaultLocale")
    fun formatSeconds(timeInSeconds: Float): String {
        val minutes = (timeInSeconds / 60).toInt()
        val seconds = (timeInSeconds % 60).toInt()
        return String.format("%d:%02d", minutes, seconds)
    }

}
