/*
 * Checks toAppDeepLink, which turns the data of an ACTION_VIEW intent into an app link, or null
 * for site paths it does not map.
 */
package ru.renrevo.app.deeplinks

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A web-site link handed to the app becomes the app's own link, or none. */
class DeepLinkMapperTest {
    /**
     * A null link gives an intent with no data.
     */
    private fun map(link: String?) = toAppDeepLink(Intent(Intent.ACTION_VIEW, link?.let(Uri::parse)))

    @Test
    fun mapsSiteLinksToAppLinks() {
        assertEquals("exampleapp://offers", map("https://www.shop.example/actions/personal"))
        assertEquals("exampleapp://offerdetails/77", map("https://www.shop.example/actions/77"))
    }

    @Test
    fun productPathDropsUtmParametersAndEscapesSlashAndQuery() {
        // size=1 survives while utm_source is dropped; the path and query come out in the app's
        // escaped form.
        assertEquals(
            "exampleapp://catalog/product/translate/milk;1;;;;1;42;2;;;;2;size=1",
            map("https://www.shop.example/catalog/product/milk/42?size=1&utm_source=mail")
        )
    }

    @Test
    fun linksMatchWhateverTheCaseOfTheirPath() {
        // Path segments match whatever their case.
        assertEquals("exampleapp://catalog/product/translate/milk", map("https://www.shop.example/Catalog/Product/milk"))
        assertEquals("exampleapp://offerdetails/77", map("https://www.shop.example/Actions/77"))
    }

    @Test
    fun otherLinksAndNoLinkGiveNull() {
        assertNull(map("https://www.shop.example/about"))
        assertNull(map(null))
    }
}
