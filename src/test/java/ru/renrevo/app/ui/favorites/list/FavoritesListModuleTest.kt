/*
 * Builds the favorites adapter from the delegates that FavoritesListModule provides, gives it a
 * single collections row, and creates and binds a view holder for that row. The test passes as
 * long as both steps finish without throwing and a view results.
 */
package ru.renrevo.app.ui.favorites.list

import android.app.Application
import android.widget.FrameLayout
import collections.CollectionClickHandler
import collections.CollectionsDelegateItem
import collections.FavoritesCollectionListener
import favorites.FavoritesPresenter
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.core.model.favorites.FavoriteCollection

/** The favorites list's adapter draws the collections row the view model puts above the products. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavoritesListModuleTest {
    @Test
    fun theCollectionsRowHasARow() {
        val context = RuntimeEnvironment.getApplication()
        // The fragment is never attached. It only fills all five listener parameters of
        // provideDelegates.
        val fragment = FavoritesFragment()
        val adapter = FavoritesPresenter(FavoritesListModule().provideDelegates(fragment, fragment, fragment, fragment, fragment, DateFormatter(context)))
        // The handler ignores clicks because this test only draws the row and never taps it.
        val handler = object : CollectionClickHandler {
            override fun onCollectionClick(item: FavoriteCollection) {}
        }
        // With one item at position 0, getItemViewType(0) chooses the delegate that handles
        // CollectionsDelegateItem.
        adapter.setItems(listOf(CollectionsDelegateItem(listOf(FavoriteCollection(3, "Grill", emptyList())), 0, FavoritesCollectionListener(handler))))
        // A FrameLayout parent gives the inflated row layout params to use.
        val holder = adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        assertNotNull(holder.itemView)
    }
}
