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
    /**
     * Both load calls return nullable responses and require a callback.
     */
    suspend fun loadGroups(type: PromotionType, callback: ErrorCallback): GroupsResponse?
    suspend fun loadPromotions(type: PromotionType, callback: ErrorCallback): PromotionsResponse?
    suspend fun loadFilteredPromotions(
        type: PromotionType,
        group: Int?,
        filters: BrandsFilters,
        page: Int,
        inFavorites: Boolean?,
        callback: ErrorCallback
    ): PromotionsResponse?

    fun loadPromotionDetails(promotionId: String): Single<PromotionDetails>
    /**
     * The callback may be null for this call and for hidePromotion.
     */
    suspend fun markPromotionSeen(id: String, callback: ErrorCallback?)

    /**
     * Each question maps to a nullable list of nullable answers, so a question can be present
     * without an answer. The questions list is passed separately.
     */
    fun submitSurvey(promotionId: String, answers: Map<PromotionSurveyQuestion, List<Answer?>?>, questions: List<PromotionSurveyQuestion>): Single<PromotionTakenInfo>

    suspend fun hidePromotion(id: String, callback: ErrorCallback?)
    /**
     * type is nullable here, unlike in the load calls above.
     */
    fun countPromotions(type: PromotionType?, filters: BrandsFilters): Single<Int>
    suspend fun loadOfferBadge(errorCallback: ErrorCallback?): OfferBadgeResponse?
}
