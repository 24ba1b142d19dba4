/*
 * Holds the state of a product reviews screen in a short mode (at most two reviews per list) or a
 * long mode (full lists plus per-star rating bars and statistics). requestProductDetails stores
 * loaded reviews in reviewsMutable, and the collector started in init rebuilds uiState from each
 * new value, choosing the short or long builder by the current requestType. requestType is read
 * only when a value is collected or a tag filter runs, so a mode change takes effect on the next
 * emission or filter. User events arrive through onAction, which either updates uiState or sends
 * one-shot effects into a buffered channel exposed as actions.
 */
package ru.renrevo.app.ui.catalog.product.reviews

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import app.callback.ErrorCallback
import app.api.CatalogApi
import app.analytics.ErrorHandler
import app.rating.InitialProgressBar
import app.rating.ProgressBar
import app.rating.RatingStatistic
import app.reviews.ReviewUi
import app.reviews.toReviewUi
import app.reviews.ReviewsFragmentEffect
import app.reviews.ReviewsFragmentEvent
import app.reviews.ReviewsMainState
import app.reviews.TagsUI
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.core.platform.SingleLiveEvent
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.ui.catalog.product.details.reviewComponents.data.ReviewsRequestType
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.review.Review
import ru.renrevo.core.model.review.Reviews

/**
 * ViewModel для экрана с отзывами продукта.
 *
 * Отвечает за обработку событий UI, отображение списка отзывов,
 * фильтрацию по тегам, переключение вкладок, открытие окна ответов.
 *
 * @property catalogRepository Репозиторий для получения данных.
 * @property formattingService Сервис форматирования для отображения отзывов.
 * @property errorHandler Обёртка для обработки ошибок.
 */
class ReviewsViewModel @Inject constructor(
    private val catalogRepository: CatalogApi,
    private val formattingService: DateFormatter,
    private val errorHandler: ErrorHandler
) : DisposableViewModel() {

    // Текущий тип отображения
    private var requestType: ReviewsRequestType = ReviewsRequestType.REVIEWS_SHORT

    // Основное состояние UI
    private val uiStateMutable = MutableStateFlow(ReviewsMainState())

    /**
     * Основной [StateFlow] состояния UI.
     */
    val uiState: StateFlow<ReviewsMainState> = uiStateMutable.asStateFlow()
    // Канал событий, например: навигация, сообщения, события
    // Очередь UI-событий (one-time events). Канал живёт в рамках ViewModel, независим от lifecycle UI.
    private val actionChannel = Channel<ReviewsFragmentEffect>(Channel.BUFFERED)
    /**
     * Each effect is received once: with several collectors an effect goes to only one of them,
     * and effects sent while nobody collects wait in the buffer.
     */
    private val actionFlow: Flow<ReviewsFragmentEffect> = actionChannel.receiveAsFlow()

    /**
     * Экспортируемый поток событий (навигация, сообщения, одноразовые UI-события).
     */
    val actions: Flow<ReviewsFragmentEffect> get() = actionFlow

    // Поток отзывов
    private val reviewsMutable = MutableStateFlow<Reviews?>(null)
    /**
     * The unfiltered source for every rebuild: read by the init collector, by tag filtering and by
     * reply lookups.
     */
    val reviewsFlow: StateFlow<Reviews?> = reviewsMutable.asStateFlow()

    // Событие ошибки
    val errorEvents: MutableLiveData<Unit> = SingleLiveEvent()

    init {
        // Starts collecting before any request, so the StateFlow's initial null is collected first
        // and sets the default ReviewsMainState.
        reviewsDataState()
    }

    /**
     * Фильтрует отзывы по выбранным тегам.
     */
    private fun filterReviewsTag() {
        viewModelScope.launch {
            // With no reviews loaded nothing happens; filtering always starts from the full
            // unfiltered list, so deselecting a tag brings hidden reviews back.
            reviewsMutable.value?.let { reviews ->
                var filtered = reviews.reviews
                // A null tag list ends the coroutine without changing state.
                val tags = uiState.value.tags ?: return@launch
                val selectedTags = tags.filter { it.selected }.map { it.tag }

                // With no tag selected the full list is kept.
                if (selectedTags.isNotEmpty()) {
                    // A review passes if it has at least one selected tag; e.g. with a and b
                    // selected, a review tagged [b, c] passes and one tagged [c] does not.
                    filtered = filtered.filter { it.tags.any { tag -> tag in selectedTags } }
                }

                when (requestType) {
                    ReviewsRequestType.REVIEWS_SHORT -> {
                        val allReviews = filtered.take(2).map {
                            it.toReviewUi(formattingService)
                        }
                        // Manager reviews are those with at least one answer whose isManager is
                        // true, taken from the filtered list and cut to two.
                        val managers = filtered.filter { it.answers.any { ans -> ans.isManager } }
                            .take(2).map { it.toReviewUi(formattingService) }

                        // compareAndSet
                        uiStateMutable.update { current ->
                            current.copy(
                                allReviews = allReviews,
                                managerReviews = managers,
                                countAllReviews = reviewsCountLabel(filtered),
                                countManagerReviews = withPhotosCountLabel(filtered)
                            )
                        }
                    }

                    // Only the lists and labels are replaced here; the progress bars and rating
                    // statistics in reviewsFragmentState keep the values built from the unfiltered
                    // list.
                    ReviewsRequestType.REVIEWS_LONG -> {
                        val allReviews = filtered.map {
                            it.toReviewUi(formattingService)
                        }
                        val managers =
                            filtered.filter { it.answers.any { ans -> ans.isManager } }
                        // Holds the UI form of the manager-answered reviews.
                        val withPhotos = managers.map {
                            it.toReviewUi(formattingService)
                        }

                        // compareAndSet
                        uiStateMutable.update { current ->
                            current.copy(
                                allReviews = allReviews,
                                managerReviews = withPhotos,
                                countAllReviews = reviewsCountLabel(filtered),
                                countManagerReviews = withPhotosCountLabel(filtered)
                            )
                        }
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * Ищет отзыв по ID, включая ответы.
     */
    private fun findReviewById(reviews: List<Review>, id: String): Review? {
        // Depth-first search: each review is checked before its answers, which are searched
        // recursively, so the first match in that order wins; an empty list or an unknown id gives
        // null.
        for (review in reviews) {
            if (review.id == id) return review
            if (review.answers.isNotEmpty()) {
                findReviewById(review.answers, id)?.let { return it }
            }
        }
        return null
    }

    /**
     * Возвращает процент для конкретной звезды.
     */
    private fun ratingPercent(star: Int): Float {
        val state = uiStateMutable.value

        // Tab 0 reads managerReviewsProgress and tab 1 allReviewsProgress; any other index gives
        // 0.
        val percent = when (state.selectedTabIndex) {
            0 -> state.reviewsFragmentState.managerReviewsProgress
                .firstOrNull { it.star == star }
                ?.percent

            1 -> state.reviewsFragmentState.allReviewsProgress
                .firstOrNull { it.star == star }
                ?.percent

            else -> 0
        }

        // Turns the stored whole percent into a fraction, e.g. 40 becomes 0.4; a star with no
        // entry gives 0.
        return (percent ?: 0) / 100f
    }

    /**
     * Подписка на изменения потока с отзывами (Reviews).
     * Обрабатывает наличие и отсутствие данных.
     */

    private fun reviewsDataState() {
        viewModelScope.launch {
            // Runs for the ViewModel's lifetime; each emission replaces lists and tags, so any tag
            // selection is lost whenever new reviews arrive.
            reviewsFlow.collect { reviews ->
                if (reviews == null) {
                    // Null, the initial value or the value after reset, restores the default
                    // state.
                    uiStateMutable.value = ReviewsMainState()
                    return@collect
                }
                val reviewList = reviews.reviews
                // Tags are the distinct tags of all reviews in first-seen order, each starting
                // unselected.
                val tags = reviewList.flatMap { it.tags }.distinct().map { TagsUI(it, false) }

                // Any other mode leaves the state as it is.
                when (requestType) {
                    ReviewsRequestType.REVIEWS_SHORT -> applyShortReviewState(reviewList, tags)
                    ReviewsRequestType.REVIEWS_LONG -> applyLongReviewState(reviewList, tags)
                    else -> {}
                }
            }
        }
    }

    /** ShortReviews: считаем всё, что нужно, до one-shot мутации UI */

    private fun applyShortReviewState(
        reviewList: List<Review>,
        tags: List<TagsUI>
    ) {
        // Only the first two reviews of each list are shown, but both count labels cover the whole
        // list.
        val allReviews = reviewList.take(2).map { it.toReviewUi(formattingService) }
        val managers = reviewList.filter { it.answers.any { ans -> ans.isManager } }
            .take(2).map { it.toReviewUi(formattingService) }

        // The short builder clears isLoading itself; the long builder leaves isLoading to
        // requestProductDetails.
        uiStateMutable.update { current ->
            current.copy(
                isLoading = false,
                allReviews = allReviews,
                managerReviews = managers,
                isShortScreen = true,
                tags = tags,
                countAllReviews = reviewsCountLabel(reviewList),
                countManagerReviews = withPhotosCountLabel(reviewList)
            )
        }
    }

    /** LongReviews: считаем всё, что нужно, до one-shot мутации UI */

    private fun applyLongReviewState(
        reviewList: List<Review>,
        tags: List<TagsUI>
    ) {
        // Star counts and statistics below are built from the UI models, because buildStarCounts
        // reads ReviewUi.rating.
        val allReviews = reviewList.map { it.toReviewUi(formattingService) }
        val managerReviewsOrig = reviewList.filter { it.answers.any { ans -> ans.isManager } }
        val managerReviewsUi = managerReviewsOrig.map { it.toReviewUi(formattingService) }
        // нужно для формирования ProgressBar
        val allCounts = buildStarCounts(allReviews)
        val mgrCounts = buildStarCounts(managerReviewsUi)
        val allPercents = buildStarPercents(allReviews)
        val mgrPercents = buildStarPercents(managerReviewsUi)

        // The nested reviewsFragmentState is copied from the current one, so fields not set here,
        // such as initProgressBar, are kept.
        uiStateMutable.update { current ->
            val base = current.reviewsFragmentState.copy(
                allReviewsProgress = allCounts,
                managerReviewsProgress = mgrCounts,
                ratingStatisticsAll = allPercents,
                ratingStatisticsManager = mgrPercents
            )

            current.copy(
                allReviews = allReviews,
                managerReviews = managerReviewsUi,
                isShortScreen = false,
                tags = tags,
                countAllReviews = reviewsCountLabel(reviewList),
                countManagerReviews = withPhotosCountLabel(reviewList),
                reviewsFragmentState = base
            )
        }
    }

    /**
     * Вычисляет распределение отзывов по количеству звёзд.
     */

    private fun buildStarCounts(list: List<ReviewUi>): List<ProgressBar> {
        // Returns five bars ordered from 5 down to 1, each holding its share of the list as a
        // whole percent truncated toward zero; ratings outside 1..5 add to the total but get no
        // bar.
        val total = list.size
        val counts = list.map { it.rating }.groupingBy { it }.eachCount() // ключ — звезды

        return (5 downTo 1).map { star ->
            val cnt = counts[star] ?: 0
            // E.g. three reviews rated 5, 5, 4 give 66 for star 5, 33 for star 4 and 0 for the
            // rest; an empty list gives all zeros, and truncated percents can sum below 100.
            ProgressBar(star, if (total != 0) (cnt.toDouble() / total * 100).toInt() else 0)
        }
    }

    /**
     * Формирует статистику отзывов, включая проценты.
     */

    private fun buildStarPercents(list: List<ReviewUi>): List<RatingStatistic> {
        // Rows keep the 5-to-1 order of buildStarCounts; each pairs the raw count for its star
        // with the percent already computed there.
        val counts = buildStarCounts(list)
        val total = list.map { it.rating }.groupingBy { it }.eachCount()

        return counts.map { row ->
            RatingStatistic(
                star = row.star,
                count = total[row.star] ?: 0,
                percent = row.percent
            )
        }
    }

    /**
     * Инициализирует список прогрессбаров по рейтингу.
     */

    private fun updateRatingState() {
        // Builds five entries ordered from 1 up to 5, the reverse of buildStarCounts, with
        // fractions for the currently selected tab, so selectedTabIndex must be stored before this
        // runs.
        val progress = (1..5).map { InitialProgressBar(it, ratingPercent(it)) }
        uiStateMutable.update { current ->
            current.copy(
                reviewsFragmentState = current.reviewsFragmentState
                    .copy(initProgressBar = progress)
            )
        }
    }

    /**
     * Переключает выбранность тега и запускает фильтрацию.
     *
     * @param tag Название тега.
     */
    private fun toggleTagFilter(tag: String) {
        // With no tag list nothing is toggled or filtered.
        val tags = uiStateMutable.value.tags ?: return
        val updatedTags = tags.map {
            // Every entry with the matching name is flipped; an unknown tag leaves the list
            // unchanged but filtering still runs.
            if (it.tag == tag) it.copy(selected = !it.selected) else it
        }
        uiStateMutable.update { it.copy(tags = updatedTags) }

        // Runs after the update so filterReviewsTag reads the new selection from uiState.
        filterReviewsTag()
    }

    /**
     * Формирует строку вида "(число)" для общего количества отзывов.
     */

    private fun reviewsCountLabel(reviews: List<Review>?): String {
        // A null list counts as zero and gives "(0)".
        val count = reviews?.size ?: 0
        return "($count)"
    }

    /**
     * Формирует строку вида "(число)" для отзывов с ответом менеджера.
     */

    private fun withPhotosCountLabel(reviews: List<Review>?): String {
        // Counts reviews with any manager answer; e.g. three reviews of which one has a manager
        // answer give "(1)".
        val count = reviews?.count { it.answers.any { ans -> ans.isManager } } ?: 0
        return "($count)"
    }

    /**
     * Обработка действий пользователя на экране.
     *
     * @param action Событие интерфейса.
     */

    fun onAction(action: ReviewsFragmentEvent) {
        // Events either change state directly or send a one-shot effect; sends run in coroutines
        // because Channel.send suspends while the buffer is full.
        when (action) {
            is ReviewsFragmentEvent.OnClickTags -> {
                toggleTagFilter(action.tag)
            }

            is ReviewsFragmentEvent.OnClickReplay -> {
                viewModelScope.launch {
                    // The lookup uses the unfiltered loaded data, including nested answers;
                    // nothing is sent if no data is loaded or the id is not found.
                    reviewsFlow.value?.let { reviews ->
                        findReviewById(reviews.reviews, action.item.id)?.let { review ->
                            actionChannel.send(ReviewsFragmentEffect.OnClickReplay(review))
                        }
                    }
                }
            }

            is ReviewsFragmentEvent.OnTabChanged -> {
                uiStateMutable.update { it.copy(selectedTabIndex = action.index) }
                // Rating bars are rebuilt only in long mode, after the new index is stored, since
                // ratingPercent reads it.
                if (requestType == ReviewsRequestType.REVIEWS_LONG) {
                    updateRatingState()
                }
            }

            ReviewsFragmentEvent.OnAddReviewClicked -> {
                viewModelScope.launch { actionChannel.send(ReviewsFragmentEffect.OnAddReviewClicked) }
            }

            ReviewsFragmentEvent.OnAllReviewsClicked -> {
                viewModelScope.launch { actionChannel.send(ReviewsFragmentEffect.OnAllReviewsClicked) }
            }

            ReviewsFragmentEvent.OnBackClicked -> {
                viewModelScope.launch { actionChannel.send(ReviewsFragmentEffect.OnBackClicked) }
            }

            ReviewsFragmentEvent.OnRefresh -> {
                // Refresh only forwards an effect; no request is started here.
                viewModelScope.launch { actionChannel.send(ReviewsFragmentEffect.OnRefresh) }
            }
        }
    }

    /**
     * Отправляет ошибку в канал событий.
     */
    fun onError() {
        // The state reset comes after the send, so while the buffer is full it waits until the
        // effect is accepted.
        viewModelScope.launch {
            actionChannel.send(
                ReviewsFragmentEffect.Error
            )
            uiStateMutable.value = ReviewsMainState()
        }
    }

    /**
     * Запрашивает отзывы продукта.
     */
    fun requestProductDetails(productId: String, isBeam: Boolean) {
        // Passed to getReviews, but it does nothing with the failure it receives.
        val onError = ErrorCallback { _: Failure -> }
        // A failure caught by this handler ends loading with isError set; in short mode onError
        // also launches a coroutine whose later reset replaces the whole state, isError included.
        val handler = errorHandler.exceptionHandler { _: Failure ->
            if (requestType == ReviewsRequestType.REVIEWS_SHORT) {
                this@ReviewsViewModel.onError()
            }
            uiStateMutable.update { current ->
                current.copy(isLoading = false, isError = true)
            }
        }
        viewModelScope.launch(handler) {
            // Clears any earlier error before the request starts.
            uiStateMutable.update { it.copy(isLoading = true, isError = false) }
            val response = catalogRepository.getReviews(productId, isBeam, onError)
            // A null response stores null, which the collector turns into the default state.
            reviewsMutable.value = response?.reviews
            uiStateMutable.update { it.copy(isLoading = false, isError = false) }
        }
    }

    /**
     * Устанавливает режим отображения отзывов (короткий/длинный).
     */
    fun setRequestType(mode: ReviewsRequestType) {
        // Only stored; nothing is rebuilt until the next reviews emission or tag filter.
        requestType = mode
    }

    /**
     * Сброс состояния экрана.
     */
    fun reset() {
        // If reviews were loaded, the null also reaches the collector, which resets the state once
        // more.
        reviewsMutable.value = null
        uiStateMutable.value = ReviewsMainState()
    }
}
