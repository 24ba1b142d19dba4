/*
 * Sends points from one signed-in member to another member's phone through TransferViewModel and a
 * real ProfileRepository. The sender's token is saved in TokenStorage before the services are
 * built. The view model then loads the profile, requests the phone transfer and confirms it with
 * the code the backend recorded for the sender's phone. LiveData values are polled with await, and
 * at the end the balance is read back from the repository.
 */
package ru.renrevo.app.ui.transfer

import android.content.Context
import app.analytics.AnalyticsTracker
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.cache.QrCodeCache
import app.cache.UserProfileCache
import app.network.ErrorMapper
import io.paperdb.Paper
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.app.data.service.InputValidator
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.common.code.ConfirmTimer
import ru.renrevo.data.network.api.ApiBasket
import ru.renrevo.data.network.api.ApiCommonData
import ru.renrevo.data.network.api.ApiHistory
import ru.renrevo.data.network.api.ApiOrder
import ru.renrevo.data.network.api.ApiProfile
import ru.renrevo.data.repository.BasketRepository
import ru.renrevo.data.repository.ProfileRepository
import ru.renrevo.data.repository.ShopRepository
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession
import testsupport.waitFor

/** Points sent to another member's phone through TransferViewModel, confirmed by the code the backend stand-in sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TransferPointsTest : BackendSession() {
    private val context: Context = RuntimeEnvironment.getApplication()
    override val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    private val errors = ErrorMapper(moshi, context, object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())

    /**
     * Polls until what() equals expected, then asserts, so a mismatch is reported along with the
     * last value seen.
     */
    private fun await(what: () -> Any?, expected: Any?) {
        waitFor { what() == expected }
        assertEquals(expected, what())
    }

    @Test
    fun pointsReachTheRecipientOnceTheCodeIsConfirmed() {
        Paper.init(context)
        // The recipient is signed in first and its token is discarded; only the sender's token is
        // stored.
        signIn("+79990000002")
        TokenStorage(prefs).saveAccessToken(signIn("+79990000001"))
        val apiCommonData = api(ApiCommonData::class.java)
        // ShopRepository and ProfileRepository share the same ApiCommonData service.
        val repository = ProfileRepository(
            api(ApiProfile::class.java), apiCommonData, UserProfileCache(), QrCodeCache(), errors,
            ShopRepository(apiCommonData, errors, prefs, moshi), prefs,
            BasketRepository(api(ApiBasket::class.java), api(ApiHistory::class.java), api(ApiOrder::class.java), errors), errors
        )
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsTracker::class.java)) { _, _, _ -> null } as AnalyticsTracker
        val vm = TransferViewModel(repository, ConfirmTimer(), errors, analytics, InputValidator())
        vm.loadProfile()
        // The starting balance must be 1250.
        await({ vm.userLiveData.value?.data?.balance }, 1250)

        vm.requestPhoneTransfer("+79990000002", "250")
        await({ vm.phoneTransferState.value?.state }, DataState.SUCCESS)
        // A successful request moves the flow to the CONFIRM step, not straight to completion.
        assertEquals(TransferViewModel.Step.CONFIRM, vm.stepState.value)

        vm.submitCode(backend.lastCode("+79990000001"))
        await({ vm.submitResult.value?.state }, DataState.SUCCESS)
        assertEquals(TransferViewModel.Step.TRANSFER_CONFIRMED, vm.stepState.value)
        // 1250 minus the 250 sent leaves 1000, read from a fresh profile request.
        assertEquals(1000, repository.profile().blockingGet().user.balance)
    }
}
