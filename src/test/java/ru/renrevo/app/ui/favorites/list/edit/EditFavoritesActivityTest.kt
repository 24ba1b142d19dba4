/*
 * Launches EditFavoritesActivity under Robolectric from the intent that EditFavoritesContract
 * builds for one product in collection 5, "Grill", then reads the EditFavoritesFragment's views
 * through CoordinatorRecyclerBinding. The first test selects the only row and checks the toolbar
 * title and action button. The second recreates the activity and checks that the product is still
 * listed. The main looper is idled after each step so posted fragment and list work runs before
 * the assertions.
 */
package ru.renrevo.app.ui.favorites.list.edit

import android.os.Looper
import android.view.View
import app.res.MainResourceIds
import app.ui.binding.CoordinatorRecyclerBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.renrevo.app.domain.model.favorites.CollectionInfo
import ru.renrevo.core.model.product.Product

/** Editing a collection, opened as the favorites list opens it: its products are listed, and a selection is counted in the title. */
@RunWith(RobolectricTestRunner::class)
class EditFavoritesActivityTest {
    @Test
    fun theCollectionsProductsAreListedAndTheSelectionCounted() {
        val app = RuntimeEnvironment.getApplication()
        // The product has its flags off and its optional fields null; only its presence in the
        // list is checked.
        val product = Product(id = "1001", name = "Coffee", isHit = false, isNew = false, isAlco = false, actions = null,
            active = true, infoStyle = null, dataPack = null, dateRemains = null)
        // The intent goes through the contract's createIntent, so the activity reads exactly the
        // extras the contract writes.
        val intent = EditFavoritesContract().createIntent(app,
            EditFavoritesContract.EditFavoritesActivityBundle(arrayListOf(product), CollectionInfo(5, "Grill")))
        // setup() drives the activity through create, start and resume.
        val activity = Robolectric.buildActivity(EditFavoritesActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the fragment was not added or was added twice.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<EditFavoritesFragment>().single()
        val binding = CoordinatorRecyclerBinding.bind(fragment.requireView())
        assertEquals(1, binding.recyclerView.adapter!!.itemCount)
        // With nothing selected, the action button stays hidden.
        assertEquals(View.GONE, binding.actionButton.visibility)

        fragment.setPositionSelected(0, true)
        shadowOf(Looper.getMainLooper()).idle()
        // The expected title is formatted with a count of 1 from selectedCountTitle, matching the
        // one selected row.
        assertEquals(app.getString(MainResourceIds.selectedCountTitle, 1), binding.contentInclude.toolbar.title)
        assertEquals(View.VISIBLE, binding.actionButton.visibility)
    }

    @Test
    fun theCollectionsProductsStayListedAfterARotation() {
        val app = RuntimeEnvironment.getApplication()
        val product = Product(id = "1001", name = "Coffee", isHit = false, isNew = false, isAlco = false, actions = null,
            active = true, infoStyle = null, dataPack = null, dateRemains = null)
        val intent = EditFavoritesContract().createIntent(app,
            EditFavoritesContract.EditFavoritesActivityBundle(arrayListOf(product), CollectionInfo(5, "Grill")))
        val controller = Robolectric.buildActivity(EditFavoritesActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()

        // recreate() destroys and rebuilds the activity as a rotation would. The fragment is
        // therefore looked up again afterwards instead of reusing the old instance.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<EditFavoritesFragment>().single()
        assertEquals(1, CoordinatorRecyclerBinding.bind(fragment.requireView()).recyclerView.adapter!!.itemCount)
    }
}
