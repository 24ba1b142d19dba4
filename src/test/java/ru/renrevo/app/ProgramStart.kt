package ru.renrevo.app

import android.app.Activity
import android.content.Context
import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.renrevo.data.repository.auth.AuthConfig
import stubs.backend.Backend

/**
 * The start command (README): starts stubs/backend, points the base-URL setting at it, and launches the
 * manifest's launcher activity in the manifest's Application, as Android starts the program; the activity
 * is kept running for -Dprogram.seconds (default 5). Run it alone: mvn -o test -Dtest=ProgramStart.
 */
@RunWith(RobolectricTestRunner::class)
class ProgramStart {
    @Test
    fun start() {
        val backend = Backend.start(0)
        try {
            val app = RuntimeEnvironment.getApplication()
            println("[program] application ${app.javaClass.name}, backend ${backend.url()}")
            AuthConfig(app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)).baseUrl = backend.url()
            val launch = requireNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)) { "no launcher activity in the manifest" }
            @Suppress("UNCHECKED_CAST")
            val launcher = Class.forName(launch.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(launcher, launch).setup().get()
            val end = System.currentTimeMillis() + 1000L * (System.getProperty("program.seconds") ?: "5").toLong()
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            println("[program] running: ${shadowOf(app).nextStartedActivity?.component?.className ?: activity.javaClass.name}")
            assertFalse(activity.isFinishing && shadowOf(app).peekNextStartedActivity() == null)
        } finally {
            backend.stop()
        }
    }
}
