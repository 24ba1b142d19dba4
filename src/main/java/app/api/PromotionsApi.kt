/*
 * Declares promotion access that mixes suspend calls taking an ErrorCallback, nullable in every
 * case, with RxJava Single and Observable results that take no callback. It covers unseen counts,
 * groups, paged and filtered lists, details, favorites, surveys, counts and the offer badge.
 */
package app.api

import ru.renrevo.core.model.filter.BrandsFilters
import ru.renrevo.core.model.promotion.GroupsResponse
import ru.renrevo.core.model.promotion.OfferBadgeResponse
import ru.renrevo.core.model.promotion.PromotionDetails
import ru.renrevo.core.model.promotion.PromotionSurveyQuestion
import ru.renrevo.core.model.promotion.PromotionTakenInfo
import ru.renrevo.core.model.promotion.PromotionType
import ru.renrevo.core.model.promotion.PromotionsResponse
import survey.Answer
import app.callback.ErrorCallback
import io.reactivex.Observable
import io.reactivex.Single

interface PromotionsApi {
    fun observeUnseenCount(): Observable<Int>
    suspend fun loadGroups(type: PromotionType, callback: ErrorCallback?): GroupsResponse
    suspend fun fetchPromotions(type: PromotionType, errorCallback: ErrorCallback?): PromotionsResponse
    /**
     * group, filters and favorites accept null, but page does not and has no default.
     */
    suspend fun loadPromotions(
        type: PromotionType,
        group: Int?,
        filters: BrandsFilters?,
        page: Int,
        favorites: Boolean?,
        onError: ErrorCallback?
    ): PromotionsResponse

    /**
     * This is an RxJava Single rather than a suspend call, so failures arrive through the Single's
     * error path instead of a callback.
     */
    fun loadPromotionDetails(promotionId: String): Single<PromotionDetails>
    /**
     * The callback may be null for this call and for removeFromFavorites.
     */
    suspend fun addToFavorites(id: String, errorCallback: ErrorCallback?)

    /**
     * Each answered question maps to its list of answers; the questions list is passed separately.
     */
    fun submitSurvey(promotionId: String, answers: Map<PromotionSurveyQuestion, List<Answer>>, questions: List<PromotionSurveyQuestion>): Single<PromotionTakenInfo>

    suspend fun removeFromFavorites(id: String, errorCallback: ErrorCallback?)
    /**
     * Unlike loadPromotions, filters here is non-null, and the count arrives as a Single.
     */
    fun countPromotions(type: PromotionType, filters: BrandsFilters): Single<Int>
    suspend fun loadOfferBadge(errorCallback: ErrorCallback?): OfferBadgeResponse
}
