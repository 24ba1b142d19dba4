/*
 * Builds the application's component graph over the test backend, signs in, and asks
 * `TimeSlotViewModel` for pickup dates at shop 101. The test waits until `datesState` becomes a
 * `DatesState`, then checks `slotDates`. The days must run one after another from the first day up
 * to, but not including, `end`, with one picker item per day. The selected time must be the shop's
 * work hours.
 */
package ru.renrevo.app.ui.basket.time

import app.navigation.ActivityTracker
import di.AppModule
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.data.repository.auth.AuthConfig
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession
import testsupport.waitFor

/** The date picker of the basket setup lists the pickup days stubs/backend offers, with the shop's work time. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TimeSlotViewModelTest : BackendSession() {
    @Test
    fun pickupDatesListTheOfferedDaysAndTheShopsHours() {
        val app = RuntimeEnvironment.getApplication()
        Paper.init(app)
        val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
        AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
        val repos = tools.AppComponent.Initializer.createToolsComponent(mainTools)
        TokenStorage(mainTools.getSharedPreferences()).saveAccessToken(signIn("+79990000031"))

        val vm = TimeSlotViewModel(repos.getOrdersApi(), repos.getDeliveryApi(), repos.getErrorHandler(), repos.getAppCache())
        // `isDelivery = false` means pickup, so no address is needed, and no date is preselected.
        vm.getDates(isDelivery = false, addressId = null, shopId = 101, selectedDate = null)
        waitFor({ "dates: ${vm.datesState.value}" }) { vm.datesState.value is DatesState }

        // `!!` fails the test if the view model left the dates unset.
        val dates = vm.slotDates!!
        assertTrue(dates.daysDate.isNotEmpty())
        // For example, if the first day's epoch day is N and the end is N+3, the days must be
        // exactly N, N+1 and N+2, so a gap, a duplicate or the end day itself fails the check.
        assertEquals((dates.daysDate.first().toEpochDay() until dates.end.toEpochDay()).toList(), dates.daysDate.map { it.toEpochDay() })
        // Each offered day must produce exactly one item in the picker state.
        assertEquals(dates.daysDate.size, (vm.datesState.value as DatesState).items.size)
        assertEquals("08:00-22:00", vm.selectedTime)
    }
}
