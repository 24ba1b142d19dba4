/*
 * Checks the profile's payment methods view model against the session's backend. The test saves
 * the token from signIn and sets DependencyHolder's providers before the fragment's factory
 * creates the view model. It then waits for loading to end, checks which methods can be added, and
 * sends EnableEdit.
 */
package payments.presentation.profilepaymentmethod

import app.analytics.AnalyticsComponent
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
import payments.presentation.common.components.BindingEditMode
import ru.renrevo.core.model.payment.PaymentType
import ru.renrevo.data.repository.auth.AuthConfig
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession
import testsupport.waitFor

/** The profile's payment methods screen loads the methods to add (SberPay only with the bank app installed) and enters edit mode. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfilePaymentMethodTest : BackendSession() {
    @Test
    fun theScreenListsTheMethodsToAddAndEntersEditMode() {
        val app = RuntimeEnvironment.getApplication()
        Paper.init(app)
        val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
        AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
        TokenStorage(mainTools.getSharedPreferences()).saveAccessToken(signIn("+79990000032"))
        DependencyHolder.repositoryProvider = tools.AppComponent.Initializer.createToolsComponent(mainTools)
        DependencyHolder.mainToolsProvider = mainTools
        // The actions graph is not in the build yet and the screen calls none of its actions.
        DependencyHolder.actionsProvider = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsComponent::class.java)) { _, _, _ -> null } as AnalyticsComponent

        // No load call follows, so the test relies on the view model starting to load when it is
        // created.
        val vm = ProfilePaymentMethodFragment.ViewModelFactory().create(ProfilePaymentMethodViewModel::class.java)
        waitFor { !vm.state.value.isLoading }
        assertEquals(listOf(PaymentType.CARD, PaymentType.SBP_BIND), vm.state.value.allowedToAdd.map { it.paymentType })
        // editMode is read right after onEvent with no wait, so the switch to Editable must happen
        // synchronously.
        vm.onEvent(ProfilePaymentMethodEvent.EnableEdit)
        assertEquals(BindingEditMode.Editable, vm.state.value.editMode)
    }
}
