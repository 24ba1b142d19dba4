/*
 * Keeps the category tree and each category's promotion list in Paper storage, exposed as RxJava
 * Singles. Reads and writes run only when the returned Single is subscribed, and reading a key
 * that holds nothing ends in an error.
 */
package app.cache

import ru.renrevo.core.model.catalog.CategoryPromotion
import ru.renrevo.core.model.catalog.CategoryResponse
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CategoriesCache @Inject constructor() {
    private val categories = PaperCache<CategoryResponse>()
    private val categoryPromotions = PaperCache<List<CategoryPromotion>>()

    fun observeCategories(): Single<CategoryResponse> =
        categories.readSingle(KEY_CATEGORIES)

    fun observeCategoryPromotions(categoryId: Int): Single<List<CategoryPromotion>> =
        categoryPromotions.readSingle(KEY_CATEGORIES_PROMO + categoryId)

    fun saveCategories(data: CategoryResponse): Single<CategoryResponse> =
        categories.writeSingle(KEY_CATEGORIES, data)

    fun saveCategoryPromotions(
        categoryId: Int,
        data: List<CategoryPromotion>
    ): Single<List<CategoryPromotion>> =
        categoryPromotions.writeSingle(KEY_CATEGORIES_PROMO + categoryId, data)

    companion object {
        private const val KEY_CATEGORIES = "KEY_CATEGORIES"
        // The category id is appended to this prefix, so id 5 is stored under
        // KEY_CATEGORIES_PROMO+5, giving one entry per category.
        private const val KEY_CATEGORIES_PROMO = "KEY_CATEGORIES_PROMO+"
    }
}
