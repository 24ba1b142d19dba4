/*
 * For a non-null page index, it resets the section id, the category filters and the pages. It then
 * loads categories, selects MASNOV, signals promoClicks on every CatalogPageFragment in the pager,
 * and finally loads categories with the index as goToSection.
 */
package ru.renrevo.app.ui.catalog

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.FlowCollector

private class PageIndexCollector(
    private val fragment: CatalogFragment
) : FlowCollector<Int?> {

    override suspend fun emit(value: Int?) {
        // Сбрасываем выбранный sectionId
        if (value != null) {
            fragment.catalogViewModel.getSectionIdFlow().value = null
            fragment.catalogViewModel.clearCategoryFilters()
            fragment.catalogViewModel.resetPages()
        }
        // Отправляем сигнал всем загруженным страницам каталога
        value?.let {
            fragment.catalogViewModel.loadCategories(true)
            fragment.catalogViewModel.selectPageByBrand(CatalogPage.Brand.MASNOV)
            fragment.pagerAdapter?.fragments?.forEach { fragment: Fragment ->
                (fragment as? CatalogPageFragment)?.promoClicks?.onNext(Unit)
            }
            // Only this last load receives the index.
            fragment.catalogViewModel.loadCategories(true, goToSection = it)
        }
    }
}
