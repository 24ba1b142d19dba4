/*
 * Starts the test backend, points AuthConfig's base URL at it, builds the tools graph over the
 * main tools, and runs the two-step phone sign-in against it.
 */
package app.di2

import android.app.Application
import app.navigation.ActivityTracker
import di.AppModule
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.data.repository.auth.AuthConfig
import stubs.backend.Backend

/** The network graph, built as App builds it, sends the sign-in calls to the server the base-URL setting names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkGraphTest {
    @Test
    fun signInFromTheGraphReachesTheConfiguredServer() {
        val backend = Backend.start(0)
        try {
            val app = RuntimeEnvironment.getApplication()
            Paper.init(app)
            val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
            AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
            val auth = tools.AppComponent.Initializer.createToolsComponent(mainTools).getAuthApi()
            val phone = "+79990003344"
            // createLogin returns the task id that createLoginByCode must send back, together with
            // the code the backend recorded for this phone.
            val task = auth.createLogin(phone, "sms", "device").blockingGet().data.taskId
            assertEquals("completed", auth.createLoginByCode(task, backend.lastCode(phone)).blockingGet().data.status)
        } finally {
            // Stops the backend even when a call or an assertion throws.
            backend.stop()
        }
    }
}
