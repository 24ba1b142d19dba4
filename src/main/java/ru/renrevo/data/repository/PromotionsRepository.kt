/*
 * Wraps the offers network API behind PromotionsApi, converting each raw response into core
 * promotion models and logging failed requests with their endpoint and query values. Methods
 * returning Single log the error in onErrorResumeNext and then pass it to errorHandler.toSingle.
 * Suspend methods first register a logging block on the caller's ErrorCallback and then make the
 * call. Both list loaders push the response's new-offers count into a BehaviorSubject that
 * observeUnseenCount exposes, and submitSurvey builds its JSON request body by hand from the
 * answers and questions.
 */
package ru.renrevo.data.repository

import io.reactivex.android.schedulers.AndroidSchedulers
import app.callback.ErrorCallback
import app.api.PromotionsApi
import app.analytics.ErrorHandler
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONArray
import org.json.JSONObject
import ru.renrevo.core.model.filter.BrandsFilters
import ru.renrevo.core.model.promotion.CheckAnswer
import ru.renrevo.core.model.promotion.GroupsResponse
import ru.renrevo.core.model.promotion.OfferBadgeResponse
import ru.renrevo.core.model.promotion.PromotionDetails
import ru.renrevo.core.model.promotion.PromotionSurveyQuestion
import ru.renrevo.core.model.promotion.PromotionSurveyQuestionType
import ru.renrevo.core.model.promotion.PromotionTakenInfo
import ru.renrevo.core.model.promotion.PromotionType
import ru.renrevo.core.model.promotion.PromotionsResponse
import ru.renrevo.core.model.promotion.TextAnswer
import ru.renrevo.core.model.shop.Brand
import ru.renrevo.data.models.promotion.toGroupsResponse
import ru.renrevo.data.models.promotion.toOfferBadgeResponse
import ru.renrevo.data.models.promotion.toPromotionDetailsResponse
import ru.renrevo.data.models.promotion.toPromotionTakenInfo
import ru.renrevo.data.models.promotion.toPromotionsResponse
import ru.renrevo.data.network.api.ApiOffers
import survey.Answer

@Singleton
class PromotionsRepository @Inject constructor(
    private val apiOffers: ApiOffers,
    private val errorHandler: ErrorHandler
) : PromotionsApi {

    /**
     * Latest new-offers count from the server; createDefault(0) means subscribers receive 0 until
     * a list load succeeds.
     */
    private val newOffersCountSubject = BehaviorSubject.createDefault(0)

    /**
     * onNext is called on whatever thread ran the load, so observeOn moves delivery to the Android
     * main thread.
     */
    override fun observeUnseenCount(): Observable<Int> = newOffersCountSubject.observeOn(AndroidSchedulers.mainThread())

    override fun loadPromotionDetails(promotionId: String): Single<PromotionDetails> {
        // Emits the promotion from the converted details response; on failure it logs the endpoint
        // with the offer id before handing the error to errorHandler.toSingle.
        return apiOffers.userOffer(promotionId)
            .map { it.toPromotionDetailsResponse().promotion }
            .onErrorResumeNext { throwable ->
                errorHandler.logRequestError(throwable, "/v4/user/offer/", listOf(promotionsLabel to promotionId))
                errorHandler.toSingle(throwable)
            }
    }

    /**
     * Loads one page of offers with markAsRead=true and isMain=false, and refreshes the unseen
     * count from the reply.
     */
    override suspend fun loadPromotions(
        type: PromotionType,
        group: Int?,
        filters: BrandsFilters?,
        page: Int,
        inFavorites: Boolean?,
        callback: ErrorCallback?
    ): PromotionsResponse {
        // The last checked brand filter wins
        var brandString: String? = null
        // With null filters no brand is sent; with Miasnov and KP both active, brandString ends as
        // Brand.KP.value because that check runs last.
        if (filters != null) {
            if (filters.miasnovFilter.active) brandString = Brand.MIASNOV.value
            if (filters.otdohniFilter.active) brandString = Brand.OTDOHNI.value
            if (filters.kpiFilter.active) brandString = Brand.KP.value
        }

        // The logged labels mirror the request arguments below, so null brand, group or
        // inFavorites values are logged as the text "null".
        callback?.setOnFailure { failure ->
            errorHandler.logRequestError(
                failure,
                "/v4/user/offers/",
                listOf(
                    promotionTypeLabel to type.name.lowercase(Locale.getDefault()),
                    brandLabel to brandString.toString(),
                    groupLabel to group.toString(),
                    currentPageLabel to page.toString(),
                    currentMarkAsReadLabel to true.toString(),
                    currentIsMainLabel to false.toString(),
                    currentFromFavoritesLabel to inFavorites.toString()
                )
            )
        }

        // If this call throws, the exception reaches the caller and the unseen count below is not
        // updated.
        val response = apiOffers.userOffersByCoroutines(
            type = type.name.lowercase(Locale.getDefault()),
            brand = brandString,
            currentPage = page,
            group = group,
            markAsRead = true,
            isMain = false,
            inFavorites = inFavorites,
        )

        // Each successful page load overwrites the count, and replaying subscribers receive this
        // latest value.
        newOffersCountSubject.onNext(response.newOffersCount)

        return response.toPromotionsResponse()
    }

    /**
     * Fetches offer groups for the type, with the type name lowercased as the request value.
     */
    override suspend fun loadGroups(type: PromotionType, callback: ErrorCallback?): GroupsResponse {
        // Only the endpoint is logged, because this request carries no other arguments worth
        // recording.
        callback?.setOnFailure { failure ->
            errorHandler.logRequestError(
                failure,
                "/v4/user/offers/groups/",
            )
        }

        return apiOffers.offerGroups(type = type.name.lowercase()).toGroupsResponse()
    }

    /**
     * Fetches a fixed preview: page 1, five items, isMain=true, no brand or group, and markAsRead
     * passed as null.
     */
    override suspend fun fetchPromotions(
        type: PromotionType,
        callback: ErrorCallback?
    ): PromotionsResponse {
        // The labels record the fixed preview arguments, with brand and group logged as "null".
        callback?.setOnFailure { failure ->
            errorHandler.logRequestError(
                failure,
                "/v4/user/offers/",
                listOf(
                    promotionTypeLabel to type.name.lowercase(Locale.getDefault()),
                    brandLabel to null.toString(),
                    groupLabel to null.toString(),
                    currentPageLabel to 1.toString(),
                    previewItemsPerPageLabel to 5.toString(),
                    currentIsMainLabel to true.toString(),
                )
            )
        }

        val actualPreviewPromotions = apiOffers.userOffersByCoroutines(
            type = type.name.lowercase(Locale.getDefault()),
            brand = null,
            currentPage = 1,
            group = null,
            itemsPerPage = 5,
            markAsRead = null,
            isMain = true
        )

        // The preview also refreshes the shared unseen count, so whichever of this and
        // loadPromotions finishes last sets the value.
        newOffersCountSubject.onNext(actualPreviewPromotions.newOffersCount)

        return actualPreviewPromotions.toPromotionsResponse()
    }

    /**
     * Builds {"offer": id, "answers": [...]} with one entry per answered question, followed by
     * empty entries for the remaining questions.
     */
    override fun submitSurvey(
        promotionId: String,
        answers: Map<PromotionSurveyQuestion, List<Answer>>,
        questions: List<PromotionSurveyQuestion>
    ): Single<PromotionTakenInfo> {
        val finalJson = JSONObject()
        // A numeric id is sent as a JSON number, so "42" becomes 42; a non-numeric id stays a
        // string.
        finalJson.put("offer", promotionId.toLongOrNull() ?: promotionId)
        val result = JSONArray()
        // Records every question seen in the answers map, so the loop over questions below skips
        // them.
        val ids = ArrayList<Int>()
        answers.forEach { (question, value) ->
            ids.add(question.id)
            when (question.type) {
                PromotionSurveyQuestionType.SELECT,
                PromotionSurveyQuestionType.SELECT_PRODUCT -> {
                    // Single choice: takes the first checked CheckAnswer, or an empty "answer" if
                    // none is checked; the first TextAnswer's text goes into "alter".
                    val answer = value.firstOrNull {
                        it is CheckAnswer && it.checked
                    } as? CheckAnswer
                    val answerLetter = answer?.answer?.value ?: ""
                    val answerText = (value.find { it is TextAnswer } as? TextAnswer)?.answer ?: ""
                    result.put(
                        JSONObject().apply {
                            put("id", question.id)
                            put("answer", answerLetter)
                            put("alter", answerText)
                        }
                    )
                }
                PromotionSurveyQuestionType.MULTI_SELECT,
                PromotionSurveyQuestionType.MULTI_SELECT_PRODUCT -> {
                    // Multiple choice: every checked value is kept in list order, so two checked
                    // options give a two-element "answer" array.
                    val list =
                        value.filter { it is CheckAnswer && it.checked }.map { (it as CheckAnswer).answer.value }
                    val answerText = (value.find { it is TextAnswer } as? TextAnswer)?.answer ?: ""
                    result.put(
                        JSONObject().apply {
                            put("id", question.id)
                            put("alter", answerText)
                            put("answer", JSONArray(list))
                        }
                    )
                }
                // Free-text input writes only "answer", with no "alter" key.
                PromotionSurveyQuestionType.INPUT -> {
                    val text = (value.find { it is TextAnswer } as? TextAnswer)?.answer ?: ""
                    result.put(
                        JSONObject().apply {
                            put("id", question.id)
                            put("answer", text)
                        }
                    )
                }
                else -> {

                }
            }
        }
        // Unanswered questions are sent with empty answers
        questions.forEach { question ->
            if (question.id !in ids) {
                // Questions of any other type are still added to ids above, so they get neither an
                // entry there nor an empty entry here. For questions 1, 2 and 3 with only question
                // 1 answered, empty entries for 2 and 3 follow question 1's entry.
                result.put(
                    JSONObject().apply {
                        put("id", question.id)
                        put("alter", "")
                        put("answer", "")
                    }
                )
            }
        }
        finalJson.put("answers", result)
        // On failure, the whole serialized request body is logged under the offer_action label.
        return apiOffers.userOfferAction(finalJson.toJsonRequestBody())
            .map { it.infoAction.toPromotionTakenInfo() }
            .onErrorResumeNext { throwable ->
                errorHandler.logRequestError(
                    throwable,
                    "/v4/user/offer/action/",
                    listOf(offerActionLabel to finalJson.toString())
                )
                errorHandler.toSingle(throwable)
            }
    }

    /**
     * Adds the offer to favorites; the response is discarded, so success means the call simply
     * returned.
     */
    override suspend fun addToFavorites(id: String, callback: ErrorCallback?) {
        callback?.setOnFailure { failure ->
            errorHandler.logRequestError(
                failure,
                "/v4/user/offer/favorite/add/",
                listOf(errorHandlerIdLabel to id)
            )
        }
        apiOffers.addToFavorites(id = id)
    }

    /**
     * Removes the offer from favorites, logging the same id label as adding does if the callback's
     * failure block runs.
     */
    override suspend fun removeFromFavorites(id: String, callback: ErrorCallback?) {
        callback?.setOnFailure { failure ->
            errorHandler.logRequestError(
                failure,
                "/v4/user/offer/favorite/delete/",
                listOf(errorHandlerIdLabel to id)
            )
        }
        apiOffers.deleteFromFavorites(id = id)
    }

    /**
     * Returns only paging.totalCount from page 1 of a filtered query; unlike the list loaders, it
     * leaves the unseen count untouched.
     */
    override fun countPromotions(type: PromotionType, filters: BrandsFilters): Single<Int> {
        // The last checked brand filter wins
        var brandString: String? = null
        if (filters.miasnovFilter.active) brandString = Brand.MIASNOV.value
        if (filters.otdohniFilter.active) brandString = Brand.OTDOHNI.value
        if (filters.kpiFilter.active) brandString = Brand.KP.value

        // Computed once, so the request and the error log use the same type string.
        val typeName = type.name.lowercase(Locale.getDefault())
        return apiOffers.userOffers(
            type = typeName,
            brand = brandString,
            includeGroupsList = false,
            currentPage = 1,
            group = null,
            itemsPerPage = 10,
            markAsRead = false,
            isMain = false
        ).map { it.paging.totalCount }
            .onErrorResumeNext { throwable ->
                errorHandler.logRequestError(
                    throwable,
                    "/v4/user/offers/",
                    listOf(
                        promotionTypeLabel to typeName,
                        brandLabel to brandString.toString(),
                        groupsListIncludingLabel to false.toString(),
                        groupLabel to null.toString(),
                        currentPageLabel to 1.toString(),
                        previewItemsPerPageLabel to 10.toString(),
                        currentMarkAsReadLabel to false.toString(),
                        currentIsMainLabel to false.toString(),
                    )
                )
                errorHandler.toSingle(throwable)
            }
    }

    /**
     * Loads the offer badge; the failure log carries the endpoint path only.
     */
    override suspend fun loadOfferBadge(errorCallback: ErrorCallback?): OfferBadgeResponse {
        errorCallback?.setOnFailure { failure ->
            errorHandler.logRequestError(
                failure,
                "v4/user/badge/offer/"
            )
        }
        return apiOffers.offerBadge().toOfferBadgeResponse()
    }

    /**
     * Keys used only as labels in error logs, each naming the request parameter whose value is
     * logged beside it.
     */
    private companion object {
        const val promotionsLabel = "offer"
        const val promotionTypeLabel = "type"
        const val groupLabel = "group[0]"
        const val currentPageLabel = "currentPage"
        const val previewItemsPerPageLabel = "itemsPerPage"
        const val offerActionLabel = "offer_action"
        const val brandLabel = "brand"
        const val groupsListIncludingLabel = "includeGroupsList"
        const val errorHandlerIdLabel = "id"
        const val currentMarkAsReadLabel = "markAsRead"
        const val currentIsMainLabel = "isMain"
        const val currentFromFavoritesLabel = "onlyFavorites"
    }
}
