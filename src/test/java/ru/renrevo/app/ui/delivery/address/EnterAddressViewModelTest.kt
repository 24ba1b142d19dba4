/*
 * Saves a new delivery address through the address view model on the test backend, first without a
 * flat and then with one. A saved-address list view model, created afterwards, must then report
 * it.
 */
package ru.renrevo.app.ui.delivery.address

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
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.domain.model.EnterAddressScreenFailure
import ru.renrevo.app.ui.delivery.myaddresslist.AddressListState
import ru.renrevo.app.ui.delivery.myaddresslist.MyAddressListViewModel
import ru.renrevo.data.repository.auth.AuthConfig
import ru.renrevo.data.repository.auth.TokenStorage
import testsupport.BackendSession
import testsupport.waitFor
import usecase.SelectRegionsUseCase

/** The address screen saves a new delivery address to stubs/backend, and the saved-address list then shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EnterAddressViewModelTest : BackendSession() {
    @Test
    fun newAddressIsSavedAndListed() {
        val app = RuntimeEnvironment.getApplication()
        Paper.init(app)
        val mainTools = AppModule.Initializer.provideAppComponent(app, ActivityTracker(app))
        // The backend address is set before the tools component is created, so its repositories
        // reach the test backend.
        AuthConfig(mainTools.getSharedPreferences()).baseUrl = backend.url()
        val repos = tools.AppComponent.Initializer.createToolsComponent(mainTools)
        TokenStorage(mainTools.getSharedPreferences()).saveAccessToken(signIn("+79990000041"))
        val vm = EnterAddressViewModel(
            repos.getYandexGeoApi(), repos.getDeliveryApi(), repos.getUserApi(), repos.getShopsApi(),
            SelectRegionsUseCase(repos.getUserApi()), repos.getErrorHandler()
        )
        // The address line and region flag are set before either save attempt; only the flat
        // differs between the two.
        vm.setAddressLine("Москва, Тверская улица, 7")
        vm.setRegionSelected(true)

        // Without a flat the address is refused before any request.
        vm.addOrUpdateAddress(isNew = true)
        // The refusal is read straight after the call, with no wait, since no request is made.
        assertEquals(EnterAddressScreenFailure.FlatRequired, vm.getSaveState().value?.error)

        vm.setFlat("12")
        vm.addOrUpdateAddress(isNew = true)
        // The second save is asynchronous; the wait ends when the save state reaches SUCCESS.
        waitFor({ "save: ${vm.getSaveState().value}" }) { vm.getSaveState().value?.state == DataState.SUCCESS }

        // A separate list view model, built from the same tools component, reads the addresses
        // back from the backend.
        val list = MyAddressListViewModel(repos.getDeliveryApi(), repos.getUserApi(), repos.getBasketApi(), repos.getErrorHandler())
        list.requestData()
        waitFor({ "list: ${list.state.value}" }) { list.state.value is AddressListState.Success }
        val saved = (list.state.value as AddressListState.Success).addresses.orEmpty()
        // The saved entry must match both the full address line and flat 12.
        assertTrue("$saved", saved.any { it.fullAddress == "Москва, Тверская улица, 7" && it.flat == "12" })
    }
}
