/*
 * Signs in and builds PurchasesViewModel with a real HistoryRepository, which shares this test's
 * prefs and moshi. It resets pagination to start loading and waits for purchasesData to reach
 * SUCCESS. Each row is turned into a short label so that the whole order of rows is compared in
 * one assertion. BasketApi and GiftCardApi are given through untouched.
 */
package ru.renrevo.app.ui.history.purchases

import android.app.Application
import android.content.Context
import app.analytics.CrashReporter
import app.analytics.MessageDisplay
import app.api.BasketApi
import app.api.GiftCardApi
import app.network.ErrorMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.domain.model.ChequeMasterUIO
import ru.renrevo.app.domain.model.ChequeUIO
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.history.purchases.adapters.DateItem
import ru.renrevo.app.ui.history.purchases.adapters.RepeatOrderViewItem
import ru.renrevo.data.network.api.ApiHistory
import ru.renrevo.data.repository.HistoryRepository
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession
import testsupport.untouched
import testsupport.waitFor

/** The purchase history lists the user's cheques, newest first: a date header, the cheque group, its cheques and a repeat-order row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchasesViewModelTest : BackendSession() {
    private val context: Application = RuntimeEnvironment.getApplication()
    override val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    private val errors = ErrorMapper(moshi, context, object : MessageDisplay {
        override fun showMessage(message: String) {}
    }, CrashReporter())

    @Test
    fun listsTheChequesByDay() {
        TokenStorage(prefs).saveAccessToken(signIn("+79990000001"))
        val viewModel = PurchasesViewModel(
            context, DateFormatter(context), HistoryRepository(api(ApiHistory::class.java), errors, prefs, moshi),
            untouched(BasketApi::class.java), untouched(GiftCardApi::class.java), CrashReporter()
        )
        // resetPagination starts the load; the result arrives asynchronously, hence the wait that
        // follows.
        viewModel.resetPagination()
        waitFor { viewModel.purchasesData.value?.state == DataState.SUCCESS }

        // Unknown row types fall back to their class's simple name, so an unexpected row still
        // shows up readably in a failure message.
        val rows = viewModel.purchasesData.value?.data.orEmpty().map {
            when (it) {
                is DateItem -> "date"
                is ChequeMasterUIO -> "group ${it.offlineOrder}"
                is ChequeUIO -> "cheque ${it.id}"
                is RepeatOrderViewItem -> "repeat ${it.orderId}"
                else -> it.javaClass.simpleName
            }
        }
        // Cheque 90002 comes before 90001, each as date, group, cheque and repeat row. The final
        // date row is followed by a GiftCardItem.
        assertEquals(listOf("date", "group 90002", "cheque 90002", "repeat 90002", "date", "group 90001", "cheque 90001", "repeat 90001", "date", "GiftCardItem"), rows)
    }
}
