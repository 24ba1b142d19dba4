/*
 * Drives CitiesFragment inside a minimal Host activity against the BackendSession backend. It
 * waits for three city rows, then types a search query and expects a single row. It then taps that
 * row and checks two things: that CitySelectionViewModel emits the request tag together with the
 * chosen city, and that the host is asked to pop back once.
 */
package ru.renrevo.app.ui.shop.city

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.navigation.MainNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import res.Ids
import ru.renrevo.app.ui.common.adapter.delegates.RadioViewItem
import ru.renrevo.core.model.shop.City
import ru.renrevo.data.repository.auth.AuthConfig
import testsupport.BackendSession
import testsupport.waitFor
import testsupport.touch

/** Choosing the city of the shops list: the cities come from the backend, the search narrows them, a tap reports the city under the request tag. */
@RunWith(RobolectricTestRunner::class)
class CitiesFragmentTest : BackendSession() {
    class Host : AppCompatActivity(), MainNavigator {
        /**
         * Counts popBack calls. Every other MainNavigator method does nothing, so this is the only
         * navigation the test can observe.
         */
        var popped = 0
        override fun pushFragment(fragment: Fragment) = Unit
        override fun updateBadge(count: Int) = Unit
        override fun refresh() = Unit
        override fun canGoBack() = false
        override fun popBack() { popped++ }
        override fun showBottomSheet(bottomSheetDialogFragment: DialogFragment) = Unit
    }

    @Test
    fun searchesAndReportsTheChosenCity() {
        val app = RuntimeEnvironment.getApplication()
        // The backend URL is written into the preferences file named packageName plus
        // _preferences, and this happens before the activity and fragment are created.
        AuthConfig(app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)).baseUrl = backend.url()
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = CitiesFragment().apply { arguments = bundleOf("EXTRA_REQUEST_TAG" to "ALL") }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Only RadioViewItem entries count as city rows; any other adapter items are ignored.
        val titles = { fragment.adapter.getItems().filterIsInstance<RadioViewItem<*>>().map { it.title } }
        waitFor({ "cities: ${titles()}" }) { titles().size == 3 }

        (fragment.binding!!.toolbar.menu.findItem(Ids.searchItem).actionView as SearchView).setQuery("river", false)
        waitFor({ "after search: ${titles()}" }) { titles() == listOf("Riverside") }

        var chosen: Pair<String, City>? = null
        // The view model is fetched with the host as its owner. The subscription is made before
        // the tap, so the emitted pair is caught.
        ViewModelProvider(host, fragment.viewModelFactory).get(CitySelectionViewModel::class.java).selectionSubject.subscribe { chosen = it }
        // Touches adapter position 1. The assertion below expects this row to be Riverside, the
        // only row left after the search.
        fragment.binding!!.itemsList.findViewHolderForAdapterPosition(1)!!.itemView.touch()
        assertEquals("ALL" to "Riverside", chosen?.let { it.first to it.second.name })
        assertEquals(1, host.popped)
    }
}
