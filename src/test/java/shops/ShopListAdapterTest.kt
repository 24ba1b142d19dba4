/*
 * Feeds ShopListAdapter three shops and checks the rows that rebuildItems produces. Each row is
 * either an IconTextItem header or a ShopItem, read here as header text or as the shop's id. The
 * shops are assigned before rebuildItems, which builds the rows from them.
 */
package shops

import android.app.Application
import androidx.collection.SparseArrayCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.app.ui.common.adapter.delegates.IconTextItem
import ru.renrevo.core.model.shop.Coord
import ru.renrevo.core.model.shop.ShopLocation

/** The shops list puts the user's shops first, then the others under distance bands of odd kilometres. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopListAdapterTest {

    /**
     * Only id, distance and userShop vary, and id also fills two text fields.
     */
    private fun shop(id: Int, distance: Int, userShop: Boolean = false) = ShopLocation(
        id, 77, 1, Coord(55.7, 37.6), "Street $id", null, null, null, false, false, "$id",
        emptyList(), emptyList(), null, distance, userShop, null
    )

    @Test
    fun groupsShopsByDistance() {
        val adapter = ShopListAdapter(RuntimeEnvironment.getApplication(), SparseArrayCompat())
        // Shop 1 is the user's shop at 500, and shops 2 and 3 are at 1500 and 4200.
        adapter.shops = listOf(shop(1, 500, userShop = true), shop(2, 1500), shop(3, 4200))
        adapter.rebuildItems()

        val rows = adapter.getItems().map { if (it is IconTextItem) it.value else "shop " + (it as ShopItem).shop.id }
        // The user's shop sits under its own header, 1500 falls under "Less than 1 km", and 4200
        // under "Less than 5 km".
        assertEquals(
            listOf(
                "All shops near your address", "shop 1",
                "Less than 1 km", "shop 2",
                "Less than 5 km", "shop 3"
            ),
            rows
        )
    }
}
