/*
 * Builds and drives the promotion details screen. reload loads the promotion once, pairs it with
 * the basket subject and combines that with a stream of collected survey answers, so each answer
 * change rebuilds the flat list of view items and publishes it through itemsData. onAnswerChecked
 * and onTextAnswerChanged change one shared answers map and re-emit it on answersSubject.
 * takeAction either points surveyScrollPosition at the first unanswered required question or
 * submits the answers, reporting through promotionTakenInfo while loadingSubject drives the action
 * buttons' progress flag. promotionId must be set before reload, and promotionDetails can be read
 * only after the first successful load.
 */
package ru.renrevo.app.ui.promotions.details

import android.app.Application
import android.net.Uri
import android.text.Spanned
import android.text.SpannedString
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.AppCache
import app.api.BasketApi
import app.api.BeamApi
import app.api.FavoritesApi
import app.api.OrdersApi
import app.api.PromotionsApi
import app.api.UserApi
import app.basket.findBasketItem
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.res.ColorIds
import app.res.ExtraResourceIds
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.extractYoutubeId
import ru.renrevo.app.core.extension.isYoutubeUrl
import ru.renrevo.app.core.extension.extractYoutubeStartSeconds
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseProductListViewModel
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductSimilarViewItem
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductVideoExoPlayerViewItem
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductVideoViewItem
import ru.renrevo.app.ui.common.adapter.delegates.CheckViewItem
import ru.renrevo.app.ui.common.adapter.delegates.DividerItem
import ru.renrevo.app.ui.common.adapter.delegates.IconTextItem
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.app.ui.common.adapter.delegates.RadioViewItem
import ru.renrevo.app.ui.common.adapter.delegates.SizedTextItem
import ru.renrevo.app.ui.common.adapter.delegates.SpannableItem
import ru.renrevo.app.ui.promotions.details.adapter.PromotionActionButtonViewItem
import ru.renrevo.app.ui.promotions.details.adapter.PromotionDoneViewItem
import ru.renrevo.app.ui.promotions.details.adapter.PromotionFavoritesViewItem
import ru.renrevo.app.ui.promotions.details.adapter.PromotionHrefViewItem
import ru.renrevo.app.ui.promotions.details.adapter.PromotionImageViewItem
import ru.renrevo.app.ui.promotions.details.adapter.PromotionInputViewItem
import ru.renrevo.app.ui.promotions.details.adapter.PromotionLinkButtonViewItem
import ru.renrevo.app.ui.promotions.details.adapter.PromotionQrViewItem
import ru.renrevo.app.ui.promotions.details.adapter.PromotionTextViewItem
import ru.renrevo.app.ui.promotions.details.adapter.QuestionWithAnswer
import ru.renrevo.app.ui.promotions.details.adapter.ValueViewItem
import ru.renrevo.common.extensions.toSpanned
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.promotion.AchievementType
import ru.renrevo.core.model.promotion.CheckAnswer
import ru.renrevo.core.model.promotion.PromotionActionType
import ru.renrevo.core.model.promotion.PromotionDetails
import ru.renrevo.core.model.promotion.PromotionFavoritesStatus
import ru.renrevo.core.model.promotion.PromotionStatus
import ru.renrevo.core.model.promotion.PromotionSurveyQuestion
import ru.renrevo.core.model.promotion.PromotionSurveyQuestionType
import ru.renrevo.core.model.promotion.PromotionTakenInfo
import ru.renrevo.core.model.promotion.PromotionValueType
import ru.renrevo.core.model.promotion.TextAnswer
import survey.Answer
import javax.inject.Inject

/**
 * The promotions repository, error handler and cache are kept here; the other repositories go to
 * BaseProductListViewModel, which also supplies items, itemsData, compositeDisposable and
 * basketRepository used below.
 */
class PromotionDetailsViewModel @Inject constructor(
    app: Application,
    private val promotionsRepository: PromotionsApi,
    private val errorHandler: ErrorHandler,
    basketRepository: BasketApi,
    profileRepository: UserApi,
    favoritesRepository: FavoritesApi,
    orderRepository: OrdersApi,
    beamRepository: BeamApi,
    private val helperRepository: AppCache
) : BaseProductListViewModel(
    app,
    profileRepository,
    basketRepository,
    orderRepository,
    favoritesRepository,
    beamRepository
) {
    /**
     * Ids gathered during each rebuild from PRODUCTS and PRODUCTSNB blocks; the list is cleared at
     * the start of every rebuild and refilled.
     */
    val productIds = mutableListOf<String>()
    /**
     * Reset to false at the start of each rebuild and set to true by addActionButton, so at most
     * one action button is added per rebuild even though addActionButton is called after each
     * survey and again at the end.
     */
    var actionInProgress = false // action button is already in the list
    /**
     * While false, each load result for an OPEN promotion calls takeAction; any other result
     * resets it to false.
     */
    var opened = false // for auto processing OPEN action
    /**
     * Assigned on every successful load; takeAction and addPromotionToFavorites read it, so
     * calling them before the first load throws UninitializedPropertyAccessException.
     */
    lateinit var promotionDetails: PromotionDetails
    /**
     * Kept outside compositeDisposable so that a new reload can dispose the previous chain,
     * leaving only one chain that writes items.
     */
    private var loadDisposable: Disposable? = null
    /**
     * Survey submission result: LOADING on subscribe, then SUCCESS with the response or ERROR.
     */
    val promotionTakenInfo = MutableLiveData<Data<PromotionTakenInfo>>()
    /**
     * Index in items of the first unanswered required question, set by takeAction; during a
     * rebuild the error text is inserted just after the item at this index, and null means no
     * error is shown.
     */
    val surveyScrollPosition = MutableLiveData<Int>()
    /**
     * Answers keyed by question. A question whose answer becomes empty is removed, so a missing
     * key is what takeAction treats as unanswered.
     */
    private val answers = hashMapOf<PromotionSurveyQuestion, MutableList<Answer>>()
    /**
     * Every emission carries this same map object; combineLatest in reload rebuilds the whole list
     * on each one.
     */
    private val answersSubject = BehaviorSubject.createDefault(answers)
    var promotionId: String = "" // a different id resets the collected answers
        set(value) {
            // newValue holds true when the id is unchanged, so only a different id clears the map;
            // setting the same id twice keeps the answers.
            val newValue = (value == field)
            field = value
            if (newValue.not()) {
                answers.clear()
                // Re-emitting lets an active load chain rebuild the survey with no answers.
                answersSubject.onNext(answers)
            }
        }
    /**
     * The template header converted to Spanned, or an empty SpannedString when there is no header.
     */
    val description = MutableLiveData<Spanned>()
    /**
     * True while a survey submission is running; starts false and its value is copied into action
     * buttons, here when created and through the init subscription when it changes.
     */
    private var loadingSubject = BehaviorSubject.createDefault<Boolean>(false)
    /**
     * Favorite status channel shared with the favorites view item built in reload and fed by
     * addPromotionToFavorites.
     */
    val favoritesStatusFlow = MutableSharedFlow<PromotionFavoritesStatus>()

    /**
     * Passed as isStopVideo to every ExoPlayer video item, so all of them observe the same state.
     */
    val expandedState = mutableStateOf(false)

    /**
     * Each loading change sets the progress flag on every action button in the current data and
     * writes the same Data back to itemsData so observers redraw; when itemsData holds null, null
     * is written back.
     */
    init {
        compositeDisposable.add(
            loadingSubject.subscribe { progress ->
                val data = itemsData.value
                data?.data
                    ?.filterIsInstance<PromotionActionButtonViewItem>()
                    ?.forEach { it.progress = progress }
                itemsData.value = data
            }
        )
    }

    /**
     * Removes the existing required-error text (the first SizedTextItem) and then returns the
     * index of the first item whose uniqueTag equals the question text, or 0 if none matches. The
     * removal comes first so the index matches the rebuilt list, which has no error item until the
     * insertion step. For example, in [image, header, question A, error, question B] the error at
     * 3 is removed and B is then found at 3.
     */
    private fun findQuestionIndex(question: PromotionSurveyQuestion): Int {
        var index = 0

        // -1 means no error item was found; an error item at index 0 fails the > 0 test and stays.
        var errorIndex = -1
        for ((i, item) in items.withIndex()) {
            if (errorIndex == -1 && item is SizedTextItem) {
                errorIndex = i
                break
            }
        }
        if (errorIndex > 0) {
            items.removeAt(errorIndex)
            // Publishing right away keeps the shown list in step with the removal.
            itemsData.value = Data(DataState.SUCCESS, items)
        }

        for ((i, item) in items.withIndex()) {
            if (item.uniqueTag() == question.question) {
                index = i
                break
            }
        }
        return index
    }

    /**
     * Adds the action button only for CLICK promotions that are still NOT_OPENED or OPENED, and
     * only once per rebuild. For SURVEY the button is created hidden until at least one question
     * has an answer; for any other type it is shown.
     */
    private fun addActionButton(
        answers: HashMap<PromotionSurveyQuestion, MutableList<Answer>>,
        typeButton: PromotionValueType
    ) {
        if (promotionDetails.template.actionType == PromotionActionType.CLICK && !actionInProgress && (
                    promotionDetails.status == PromotionStatus.NOT_OPENED ||
                            promotionDetails.status == PromotionStatus.OPENED)
        ) {
            // Copies the current submission state so a button built during a pending request
            // already shows progress.
            val progressButton = loadingSubject.value ?: false
            val showButton = when (typeButton) {
                PromotionValueType.SURVEY -> answers.isNotEmpty()
                else -> true
            }
            actionInProgress = true
            // A missing actionText gives an empty label.
            items.add(PromotionActionButtonViewItem(promotionDetails.template.actionText ?: "", progressButton, showButton))
        }
    }

    /**
     * Records a tap on an option. The first tap for a question creates a list holding one
     * CheckAnswer with the given flag. For SELECT types the tapped option becomes the only checked
     * entry and any typed alternative text is blanked. For MULTI_SELECT types only the tapped
     * entry's flag changes, and the question is dropped once nothing is checked. Other types get
     * no change beyond that first entry. The map is re-emitted in every case.
     */
    fun onAnswerChecked(answer: QuestionWithAnswer, checked: Boolean) {
        val answersQuestion = answers[answer.question]
        if (answersQuestion == null) {
            answers[answer.question] = mutableListOf(CheckAnswer(answer.answer, checked))
        } else {
            when (answer.question.type) {
                PromotionSurveyQuestionType.SELECT, PromotionSurveyQuestionType.SELECT_PRODUCT -> {
                    var processed = false
                    answersQuestion.forEach {
                        if (it is CheckAnswer) {
                            if (it.answer == answer.answer) {
                                processed = true
                                // A radio tap always marks the matching entry checked, whatever
                                // the checked argument says.
                                it.checked = true
                            } else {
                                it.checked = false
                            }
                        }
                    }
                    if (processed.not()) {
                        // New options are appended with the given flag; earlier entries were all
                        // unchecked by the loop above.
                        answersQuestion.add(CheckAnswer(answer.answer, checked))
                    }
                    // The alternative TextAnswer stays in the list, but with an empty string, so a
                    // radio choice and typed text are not both kept.
                    val alterAnswer = answersQuestion.firstOrNull { it is TextAnswer }
                    if (alterAnswer is TextAnswer) {
                        alterAnswer.answer = ""
                    }
                }
                PromotionSurveyQuestionType.MULTI_SELECT,
                PromotionSurveyQuestionType.MULTI_SELECT_PRODUCT -> {
                    var processed = false
                    answersQuestion.forEach {
                        if (it is CheckAnswer) {
                            if (it.answer == answer.answer) {
                                processed = true
                                it.checked = checked
                            }
                        }
                    }
                    if (processed.not()) {
                        answersQuestion.add(CheckAnswer(answer.answer, checked))
                    }
                    // Example: with A and B checked, unchecking A keeps the entry because B is
                    // still checked; unchecking B as well removes the key, and takeAction then
                    // treats the question as unanswered.
                    val someChecked = answersQuestion.firstOrNull { it is CheckAnswer && it.checked }
                    if (someChecked == null) {
                        answers.remove(answer.question)
                    }
                }
                else -> {

                }
            }
        }
        answersSubject.onNext(answers)
    }

    /**
     * Stores typed text for an INPUT field or an alternative-answer field. For SELECT types typing
     * unchecks every option, so the text replaces the radio choice. An existing TextAnswer is
     * updated in place, otherwise one is appended. Blank text removes the whole entry for the
     * question, and the map is re-emitted.
     */
    fun onTextAnswerChanged(question: PromotionSurveyQuestion, text: String) {
        if (answers[question] == null) {
            answers[question] = mutableListOf(TextAnswer(text))
        } else {
            var textAnswer = answers[question]?.firstOrNull { it is TextAnswer }
            if (question.type == PromotionSurveyQuestionType.SELECT || question.type == PromotionSurveyQuestionType.SELECT_PRODUCT) {
                answers[question]?.forEach {
                    if (it is CheckAnswer) {
                        it.checked = false
                    }
                }
            }
            if (textAnswer == null) {
                answers[question]?.add(TextAnswer(text))
            } else {
                // The search above matched only TextAnswer instances, so this cast always
                // succeeds.
                textAnswer as TextAnswer
                textAnswer.answer = text
            }
        }

        // isBlank also covers the empty case. For example, clearing the alternative field of a
        // MULTI_SELECT question to "  " removes the question's checked boxes from answers as well.
        if (text.isEmpty() || text.isBlank()) {
            answers.remove(question)
        }

        answersSubject.onNext(answers)
    }

    /**
     * Scans SURVEY blocks in template order for the first required question with no entry in
     * answers. If one is found, the list is rebuilt with the error text and surveyScrollPosition
     * points at it; otherwise the answers are submitted. reload also calls this for OPEN
     * promotions.
     */
    fun takeAction() {
        // check QuestionSurvey
        // for required checked and show message
        // if OK send answers to BE
        var questions: List<PromotionSurveyQuestion> = listOf()
        var unAnswered: PromotionSurveyQuestion? = null

        loop@ for (template in promotionDetails.template.description) {
            if (template.type != PromotionValueType.SURVEY) {
                continue
            }
            val surveyQuestions = template.survey?.questions ?: continue
            // A required value of "1" marks a question as mandatory; this is the same test the
            // rebuild uses for the required flag.
            unAnswered = surveyQuestions.firstOrNull() { it.required == "1" && answers[it] == null }

            if (unAnswered != null) {
                // Stops at the first block with a gap; otherwise the next block's search assigns
                // unAnswered again.
                break@loop
            }
        }

        // Each SURVEY block overwrites questions, so the list sent with the answers is the last
        // survey block's questions.
        for (template in promotionDetails.template.description) {
            if (template.type == PromotionValueType.SURVEY) {
                questions = template.survey?.questions ?: listOf()
            }
        }
        if (unAnswered != null) {
            // Re-emitting triggers a rebuild. Delivery goes through the main-thread scheduler, so
            // that rebuild runs after this call and sees the scroll position set on the next line.
            answersSubject.onNext(answers)
            surveyScrollPosition.value = findQuestionIndex(unAnswered)
        } else {
            // Null clears the error position for the following rebuilds.
            surveyScrollPosition.value = null
            compositeDisposable.add(
                promotionsRepository.submitSurvey(promotionId, answers, questions)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        // Turning loading on switches every action button to progress through the
                        // init subscription.
                        loadingSubject.onNext(true)
                        promotionTakenInfo.value = Data(DataState.LOADING)
                    }
                    .subscribe( { response ->
                        loadingSubject.onNext(false)
                        promotionTakenInfo.value = Data(DataState.SUCCESS, response)
                    }, { throwable ->
                        loadingSubject.onNext(false)
                        // A throwable that is not a Failure gives ERROR with a null error.
                        promotionTakenInfo.value = Data(DataState.ERROR, error = throwable as? Failure)
                    }))

        }
    }

    /**
     * Disposes the previous chain and combines the one-shot details (zipped with the basket
     * subject) with answersSubject. The first list appears once details and answers have both
     * emitted; each later answer emission rebuilds everything from the same details without
     * loading again.
     */
    override fun reload() {
        super.reload()
        loadDisposable?.dispose()
        val promotions = promotionsRepository.loadPromotionDetails(promotionId)
        // Wraps the subject object itself, so basket.value is read afresh on every rebuild and
        // product quantities reflect the basket at that moment.
        val singleObservable = Single.just(basketRepository.basketSubject())
        loadDisposable = Observables.combineLatest(
            promotions.zipWith(singleObservable).toObservable(),
            answersSubject
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // The list shows LOADING until the first combined emission.
                itemsData.value = Data(DataState.LOADING)
            }
            .subscribe({ (result, opens) ->
                val (details, basket) = result

                // result pairs the details with the basket subject, and opens is the current
                // answers map.
                promotionDetails = details

                // Allows addActionButton to add one button during this pass.
                actionInProgress = false
                if (promotionDetails.template.actionType == PromotionActionType.OPEN && !opened) {
                    takeAction()
                } else {
                    opened = false
                }

                description.value = promotionDetails.template.header?.toSpanned() ?: SpannedString("")

                // The list and the product ids are rebuilt from scratch on every emission.
                items.clear()
                productIds.clear()
                promotionDetails.template.photo?.let {
                    items.add(
                        PromotionImageViewItem(it)
                    )
                }

                // A null isPersonal counts as not personal, so no favorites row is shown.
                if (promotionDetails.isPersonal == true) {
                    items.add(
                        DividerItem(
                            color = ColorIds.divider,
                            marginStart = 16,
                            marginEnd = 16
                        )
                    )
                    items.add(
                        PromotionFavoritesViewItem(
                            inFavorites = promotionDetails.inFavorites ?: PromotionFavoritesStatus.NOT_IN_FAVORITES,
                            updateListFlow = favoritesStatusFlow
                        )
                    )
                }

                // Blocks are rendered in template order. Each type is tested by its own if; a
                // continue skips the rest of the current block only.
                for (item in promotionDetails.template.description) {
                    if (item.type == PromotionValueType.PRODUCTS) {
                        val products = (item.productsValue ?: emptyList()).map {
                            // The count prefers quantityPack, then quantityExt, then 0, and pack
                            // mode is on only when quantityPack exists. Example: quantityPack 3
                            // gives 3 in pack mode, only quantityExt 5 gives 5, and a product not
                            // in the basket gives 0.
                            val quantity = basket.value?.findBasketItem(
                                it.id
                            )
                            ProductItem(
                                product = it,
                                quantity = quantity?.quantityPack ?: (quantity?.quantityExt ?: 0),
                                quantityInPackMode = quantity?.quantityPack != null
                            )
                        }
                        items.addAll(products)
                        // Each PRODUCTS block adds at most its first ten ids.
                        productIds.addAll((item.productsValue?.map { it.id } ?: listOf()).take(10))
                    }

                    if (item.type == PromotionValueType.PRODUCTSNB) {
                        // Tops the list up to ten; with 7 ids already collected, 3 more are taken.
                        if (productIds.size < 10) {
                            productIds.addAll((item.productsValue?.map { it.id } ?: listOf()).take(10 - productIds.size))
                        }

                        val products = (item.productsValue ?: emptyList()).map {
                            val quantity = basket.value?.findBasketItem(
                                it.id
                            )
                            ProductItem(
                                product = it,
                                quantity = quantity?.quantityPack ?: (quantity?.quantityExt ?: 0),
                                quantityInPackMode = quantity?.quantityPack != null,
                                visibleInfo = arrayListOf(ProductItem.VisibleInfo.MAIN_INFO)
                            )
                        }
                        // All products of this block go into one grouped item, and each product
                        // shows main info only.
                        items.add(
                            ProductSimilarViewItem(
                                products = products.toMutableList()
                            )
                        )
                    }

                    if (item.type == PromotionValueType.TEXT) {
                        items.add(
                            PromotionTextViewItem(
                                message = item.stringValue ?: ""
                            )
                        )
                    }

                    // A QR block without a value is skipped.
                    if (item.type == PromotionValueType.QR && item.stringValue != null) {
                        items.add(
                            PromotionQrViewItem(
                                code = item.stringValue ?: ""
                            )
                        )
                    }

                    if (item.type == PromotionValueType.SURVEY) {
                        // A survey with no questions is skipped entirely, including its action
                        // button call.
                        val questions = item.survey?.questions ?: listOf()
                        if (questions.isEmpty()) {
                            continue
                        }

                        questions.forEachIndexed { questionIndex, question ->
                            val topMargin = questionIndex == 0
                            if (topMargin) {
                                items.add(
                                    IconTextItem(
                                        value = item.survey?.name ?: ""
                                    )
                                )
                            }
                            val isRequired = question.required == "1"
                            items.add(
                                SpannableItem(
                                    value = question.question,
                                    required = isRequired
                                )
                            )
                            if (isRequired) {
                                // At this point items.size equals the question item's index plus
                                // 1. Example: a question at index 4 gives size 5, and a scroll
                                // position of 4 gives 5, so the error follows that question. With
                                // no position, -10 + 1 = -9 never matches.
                                val errorPosition = (surveyScrollPosition.value ?: -10) + 1
                                if (errorPosition == items.size) {
                                    items.add(
                                        SizedTextItem(
                                            value = app.getString(MainResourceIds.surveyRequiredError),
                                            sizeText = 14
                                        )
                                    )
                                }
                            }

                            // Checked states are read from opens, the current answers, so taps
                            // survive each rebuild.
                            when (question.type) {
                                PromotionSurveyQuestionType.MULTI_SELECT, PromotionSurveyQuestionType.MULTI_SELECT_PRODUCT -> {
                                    question.answers?.forEach { answer ->
                                        val isChecked = opens[question]?.firstOrNull { it is CheckAnswer && it.answer == answer }
                                        // A missing entry or one that is not a CheckAnswer shows
                                        // unchecked.
                                        val checked = (isChecked as? CheckAnswer)?.checked ?: false

                                        items.add(
                                            CheckViewItem(
                                                title = answer.answer,
                                                isChecked = checked,
                                                item = QuestionWithAnswer(question, answer)
                                            )
                                        )
                                    }
                                }

                                PromotionSurveyQuestionType.SELECT, PromotionSurveyQuestionType.SELECT_PRODUCT -> {
                                    question.answers?.forEach { answer ->
                                        val isChecked = opens[question]?.firstOrNull { it is CheckAnswer && it.answer == answer }
                                        val checked = (isChecked as? CheckAnswer)?.checked ?: false

                                        items.add(
                                            RadioViewItem(
                                                title = answer.answer,
                                                isChecked = checked,
                                                item = QuestionWithAnswer(question, answer)
                                            )
                                        )
                                    }
                                }

                                // An INPUT question gets one field, prefilled with its stored
                                // TextAnswer.
                                PromotionSurveyQuestionType.INPUT -> {
                                    val textAnswer = opens[question]?.firstOrNull { it is TextAnswer }
                                    val text = (textAnswer as? TextAnswer)?.answer ?: ""

                                    items.add(
                                        PromotionInputViewItem(
                                            question = question,
                                            text = text,
                                            hint = app.getString(MainResourceIds.surveyInputHint)
                                        )
                                    )
                                }

                                else -> {
                                }
                            }

                            // A non-null alterType adds a divider and a free-text field. For INPUT
                            // this second field is bound to the same question and TextAnswer as
                            // the first and uses the ordinary hint; every other type uses the
                            // alternative-answer hint.
                            if (question.alterType != null) {
                                items.add(
                                    DividerItem(
                                        color = ColorIds.divider,
                                        marginStart = 16,
                                        marginEnd = 16
                                    )
                                )
                                val textAnswer = opens[question]?.firstOrNull { it is TextAnswer }
                                val text: String = (textAnswer as? TextAnswer)?.answer ?: ""
                                when (question.type) {
                                    PromotionSurveyQuestionType.INPUT -> {
                                        items.add(
                                            PromotionInputViewItem(
                                                question = question,
                                                text = text,
                                                hint = app.getString(MainResourceIds.surveyInputHint)
                                            )
                                        )
                                    }

                                    else -> {
                                        items.add(
                                            PromotionInputViewItem(
                                                question = question,
                                                text = text,
                                                hint = app.getString(MainResourceIds.surveyAlterAnswerHint)
                                            )
                                        )
                                    }
                                }
                            }
                        }
                        // Placed after this survey's questions and hidden until answers holds an
                        // entry; actionInProgress stops a second button from a later survey.
                        addActionButton(opens, PromotionValueType.SURVEY)
                    }

                    if (item.type == PromotionValueType.PROGRESS) {
                        // Null or empty progress lists add nothing.
                        if (item.progress.isNullOrEmpty()) continue
                        // INFO entries use the info styles; every other achievement type uses the
                        // achievement styles.
                        item.progress!!.forEach { progress ->
                            items.add(
                                ValueViewItem(
                                    title = progress.name ?: "",
                                    value = progress.value ?: "",
                                    titleAppearence = if (progress.type == AchievementType.INFO
                                    ) ExtraResourceIds.infoTitle else ExtraResourceIds.achievementTitle,
                                    valueAppearence = if (progress.type == AchievementType.INFO
                                    ) ExtraResourceIds.infoValue else ExtraResourceIds.achievementValue
                                )
                            )
                        }
                    }

                    if (item.type == PromotionValueType.BUTTON) {
                        item.linkValue?.let {
                            items.add(PromotionLinkButtonViewItem(it))
                        }
                    }
                    if (item.type == PromotionValueType.HREF) {
                        item.linkValue?.let {
                            items.add(PromotionHrefViewItem(it))
                        }
                    }
                    // YouTube links become an item with the id and start seconds parsed from the
                    // URI; any other URL becomes an ExoPlayer item. The continue only moves on to
                    // the next block.
                    if (item.type == PromotionValueType.VIDEO) {
                        if (item.stringValue != null) {
                            if (item.stringValue?.isYoutubeUrl() == true) {
                                items.add(
                                    ProductVideoViewItem(
                                        id = Uri.parse(item.stringValue ?: "").extractYoutubeId(),
                                        timeVideo = Uri.parse(item.stringValue ?: "").extractYoutubeStartSeconds(),
                                    )
                                )
                                continue
                            } else {
                                items.add(
                                    ProductVideoExoPlayerViewItem(
                                        url = item.stringValue!!,
                                        isStopVideo = expandedState,
                                    )
                                )
                            }
                        }
                    }
                }

                // Called with a type other than SURVEY, so the button is visible. Example: a CLICK
                // promotion without a survey gets its button at the end of the list; with a survey
                // the button already sits after the questions, and this call adds nothing.
                addActionButton(opens, PromotionValueType.PROGRESS)

                // Promotions with ANSWER_RECEIVED status end with the actionRe text, or an empty
                // string.
                if (promotionDetails.status == PromotionStatus.ANSWER_RECEIVED) {
                    items.add(
                        PromotionDoneViewItem(
                            doneText = promotionDetails.actionRe ?: ""
                        )
                    )
                }

                // The published Data holds the same items list that later calls change in place.
                itemsData.value = Data(DataState.SUCCESS, items)

            }, { throwable ->
                itemsData.value = Data(DataState.ERROR, error = throwable as? Failure)
            })
    }

    /**
     * These flags tell the base class which data to keep in sync: basket and favorites are synced,
     * the beam draft is not.
     */
    override fun shouldSyncBasket(): Boolean {
        return true
    }

    override fun shouldSyncBeamDraft(): Boolean {
        return false
    }

    override fun shouldSyncFavorites(): Boolean {
        return true
    }

    override fun onCleared() {
        // loadDisposable lives outside compositeDisposable, so it is disposed here before the base
        // cleanup runs.
        loadDisposable?.dispose()
        super.onCleared()
    }

    /**
     * Toggles favorites based on the cached inFavorites. Each branch emits LOADING, calls the
     * repository, then updates the cache and emits the new status. On an exception the handler
     * emits the previous status again, restores the cache and passes the exception to
     * errorCallback. A cached status other than the two handled ones does nothing.
     */
    fun addPromotionToFavorites() {
        val errorCallback = ErrorCallback { }

        when (promotionDetails.inFavorites) {
            PromotionFavoritesStatus.IN_FAVORITES -> {
                // emit is a suspend function and the handler is not, so the rollback runs in a new
                // coroutine.
                viewModelScope.launch(errorHandler.exceptionHandler { exception ->
                    viewModelScope.launch {
                        favoritesStatusFlow.emit(PromotionFavoritesStatus.IN_FAVORITES)
                        promotionDetails.inFavorites = PromotionFavoritesStatus.IN_FAVORITES
                    }
                    errorCallback.handler(exception)
                }) {
                    favoritesStatusFlow.emit(PromotionFavoritesStatus.LOADING)
                    promotionsRepository.removeFromFavorites(
                        id = promotionDetails.template.id,
                        errorCallback = errorCallback
                    )
                    // Reached only if removeFromFavorites returns without throwing.
                    promotionDetails.inFavorites = PromotionFavoritesStatus.NOT_IN_FAVORITES
                    favoritesStatusFlow.emit(PromotionFavoritesStatus.NOT_IN_FAVORITES)
                }
            }
            PromotionFavoritesStatus.NOT_IN_FAVORITES -> {
                viewModelScope.launch(errorHandler.exceptionHandler { exception ->
                    viewModelScope.launch {
                        favoritesStatusFlow.emit(PromotionFavoritesStatus.NOT_IN_FAVORITES)
                        promotionDetails.inFavorites = PromotionFavoritesStatus.NOT_IN_FAVORITES
                    }
                    errorCallback.handler(exception)
                }) {
                    favoritesStatusFlow.emit(PromotionFavoritesStatus.LOADING)
                    promotionsRepository.addToFavorites(
                        id = promotionDetails.template.id,
                        errorCallback = errorCallback
                    )
                    // On success the flow and the cache both move to IN_FAVORITES.
                    favoritesStatusFlow.emit(PromotionFavoritesStatus.IN_FAVORITES)
                    promotionDetails.inFavorites = PromotionFavoritesStatus.IN_FAVORITES
                }
            }
            else -> {
                /** do nothing */
            }
        }
    }
}
