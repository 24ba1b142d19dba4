package payments.presentation.bindingresponsebank

import android.os.Looper
import app.analytics.AnalyticsComponent
import app.analytics.DependencyHolder
import app.callback.ErrorCallback
import app.navigation.ActivityTracker
import di.AppModule
import io.paperdb.Paper
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.renrevo.core.model.payment.PaymentType
import ru.renrevo.data.repository.auth.AuthConfig
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession
import testsupport.waitFor

/** The sheet shown on return from the bank checks the new card binding: an unpaid binding fails, a completed one is added. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BindingResponseBankTest : BackendSession() {
    @Test
    fun theBindingIsAddedOnlyOnceTheBankCompletedIt() {
        val app = RuntimeEnvironment.getApplication()
        Paper.init(app)
        val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
        AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
        TokenStorage(mainTools.getSharedPreferences()).saveAccessToken(signIn("+79990000033"))
        DependencyHolder.repositoryProvider = tools.AppComponent.Initializer.createToolsComponent(mainTools)
        DependencyHolder.mainToolsProvider = mainTools
        // The actions graph is not in the build yet and the sheet calls none of its actions.
        DependencyHolder.actionsProvider = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsComponent::class.java)) { _, _, _ -> null } as AnalyticsComponent
        val binding = runBlocking { DependencyHolder.repositoryProvider.getPaymentApi().addBinding(ErrorCallback(), PaymentType.CARD) }

        val vm = ViewModelFactory().create(BindingResponseBankViewModel::class.java)
        vm.init(BindingResponseBankState(waitingResponseBank = true), binding, PaymentType.CARD)
        vm.onEvent(BindingResponseBankEvent.RetryVerification)
        // The checks repeat every bindCheckPeriod seconds of the main looper's clock until bindCheckInterval runs out.
        waitFor({ "unpaid binding: ${vm.state.value}" }) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            vm.state.value.errorAddingAccount
        }

        backend.markPaid(binding.bindOrderId)
        vm.onEvent(BindingResponseBankEvent.RetryVerification)
        waitFor({ "completed binding: ${vm.state.value}" }) { vm.state.value.accountAddedSuccessfully }
        assertTrue(!vm.state.value.errorAddingAccount && !vm.state.value.waitingResponseBank)
    }
}
