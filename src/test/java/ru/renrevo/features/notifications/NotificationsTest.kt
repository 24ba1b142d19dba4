/*
 * Builds the app's components the way App does, points them at a local Backend, and signs in
 * through the auth API's three login steps. It then asks NotificationsViewModel, made by its
 * factory, for the inbox. DependencyHolder's providers are set before the view model is created.
 */
package ru.renrevo.features.notifications

import android.app.Application
import app.analytics.DependencyHolder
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
import testsupport.waitFor

/** The inbox's view model, built by its factory over the graph App builds, shows the signed-in user's notifications. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationsTest {
    @Test
    fun inboxShowsTheUsersNotifications() {
        val backend = Backend.start(0)
        // finally stops the backend even when an assertion fails.
        try {
            val app = RuntimeEnvironment.getApplication()
            Paper.init(app)
            val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
            // The base URL is stored before the repository component is created.
            AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
            val repositories = tools.AppComponent.Initializer.createToolsComponent(mainTools)
            DependencyHolder.repositoryProvider = repositories
            DependencyHolder.mainToolsProvider = mainTools
            val auth = repositories.getAuthApi()
            val phone = "+79990000001"
            // createLogin yields a task id, the code the backend last issued for the phone
            // confirms it, and loginSuccess completes the sign-in.
            val task = auth.createLogin(phone, "sms", "device").blockingGet().data.taskId
            auth.createLoginByCode(task, backend.lastCode(phone)).blockingGet()
            auth.loginSuccess(task).blockingGet()

            val vm = NotificationsViewModelFactory().create(NotificationsViewModel::class.java)
            vm.requestNotifications()
            // The wait accepts either data or error. An error state then fails at the cast below.
            waitFor { vm.state.value is NotificationState.DataState2 || vm.state.value is NotificationState.ErrorState }
            assertEquals(listOf("Welcome", "New offers"), (vm.state.value as NotificationState.DataState2).data.map { it.title })
        } finally {
            backend.stop()
        }
    }
}
