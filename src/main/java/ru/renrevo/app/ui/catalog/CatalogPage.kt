/*
 * Holds the data of one catalog tab: its brand, a deque of stack items and a state object. Each
 * new page gets its own empty deque and a new CatalogState by default. The nested enum gives each
 * brand a root catalog key and its branding resources.
 */
package ru.renrevo.app.ui.catalog

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.res.ColorIds
import app.res.DrawableIds
import java.util.ArrayDeque

/**
 * Данные одной вкладки каталога. Не следует путать с [CatalogPageFragment]!
 */
class CatalogPage(
    val brand: Brand,
    val stack: ArrayDeque<CatalogStackItem> = ArrayDeque(),
    val state: CatalogState = CatalogState()
) {
    /**
     * Root catalog keys are 1 for MASNOV and 2 for OTDOHNI, and each brand has its own logos,
     * colour and title.
     */
    enum class Brand(
        val rootCatalogKey: Int,
        @DrawableRes val logo: Int,
        @DrawableRes val smallLogo: Int,
        @ColorRes val indicatorColor: Int,
        val title: String
    ) {
        MASNOV(
            rootCatalogKey = 1,
            logo = DrawableIds.brand_first_logo,
            smallLogo = DrawableIds.brand_first_logo_small,
            indicatorColor = ColorIds.brand_first_indicator,
            title = "Северная Лавка"
        ),
        OTDOHNI(
            rootCatalogKey = 2,
            logo = DrawableIds.brand_second_logo,
            smallLogo = DrawableIds.brand_second_logo_small,
            indicatorColor = ColorIds.brand_second_indicator,
            title = "Южная Лавка"
        )
    }
}
