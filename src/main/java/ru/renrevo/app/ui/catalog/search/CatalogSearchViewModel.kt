/*
 * Drives catalog product search for a screen: text changes and paging requests feed one stream of
 * page states, and each state becomes either an empty result or a repository search. The sections
 * and products from each search are appended to that state's list. Observers read the LiveData
 * fields for results, item count, overall loading and search history. resetPaging must run before
 * loadNextPage, because both the pipeline's subscriber and loadNextPage dereference the subject's
 * current value. Setting searchText refreshes suggestions and restarts paging, while brand and
 * filterEnabled are only read when the next page is fetched.
 */
package ru.renrevo.app.ui.catalog.search

import app.adapter.DiffItem
import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.api.CatalogApi
import categories.CategoryItem
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import paging.PageState
import ru.renrevo.app.core.extension.reassignValue
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseCatalogViewModel
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.core.model.catalog.SearchQuery
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.shop.Brand
import search.ui.SearchProductItem
import io.reactivex.Observable

/**
 * Контроллер для управления результатами поиска в каталоге.
 * Отслеживает изменение запроса и загружает результаты поиска.
 * @param catalogRepository репозиторий каталога
 */
class CatalogSearchViewModel @Inject constructor(
    val catalogRepository: CatalogApi,
    val application: Application
) : DisposableViewModel() {

    /** Поток листаний каталога */
    private val pageStates = BehaviorSubject.create<PageState<MutableList<DiffItem>>>()

    /** История запросов */
    var searchHistory = androidx.lifecycle.MutableLiveData<List<SearchQuery>>()
        private set

    /** Число загруженных результатов */
    var totalCount = androidx.lifecycle.MutableLiveData<Int>()
        private set

    /** Общий статус загрузки */
    var loadingState = androidx.lifecycle.MutableLiveData<Boolean>()
        private set

    /** Состояние данных с результатами */
    val results = androidx.lifecycle.MutableLiveData<Data<List<DiffItem>>>()

    /** Строка поиска */
    var searchText: String = String.emptyString()
        set(value) {
            // Only a real change triggers work, so assigning the same text again neither refetches
            // suggestions nor resets paging.
            if (value != field) {
                field = value
                saveSearchHistory()
                // The reset runs after the field update because the pipeline reads searchText when
                // the new page state arrives.
                resetPaging()
            }
        }

    /** Последний запрос */
    var lastQuery: String = String.emptyString()

    /** Бренд, в котором ведется поиск */
    var brand: Brand? = null

    /** Флаг активности фильтра в поиске */
    var filterEnabled = false

    /**
     * switchMap drops the result of any request still running when a newer page state is emitted,
     * so a reset during a load discards the stale page.
     */
    init {
        // Если запрос пустой, то вернуть пустой результат,
        // если нет, то загрузить поиск товаров по запросу

        compositeDisposable.add(
            pageStates
                .switchMap { pageState ->
                    if (searchText.isBlank()) {
                        // Blank text short-circuits without calling the repository: the count
                        // becomes 0 and an empty successful list is emitted.
                        totalCount.postValue(0)
                        io.reactivex.Observable.just(Data<List<DiffItem>>(DataState.SUCCESS, mutableListOf<DiffItem>()))
                    } else {
                        catalogRepository
                            .searchProducts(
                                currentPage = pageState.page,
                                query = searchText,
                                brand = brand
                            )
                            .toObservable()
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .doOnSubscribe {
                                results.setValue(Data(DataState.LOADING))
                            }
                            .map { response ->
                                pageState.page = response.paging.currentPage + 1
                                // Advances to the page after the one returned; e.g. currentPage 2
                                // of totalPages 2 gives page 3 and marks the last page, as does a
                                // zero total count.
                                pageState.isLastPage = response.paging.totalCount == 0
                                        || response.paging.currentPage == response.paging.totalPages
                                val categories = response.items.sections.map {
                                    CategoryItem(
                                        id = it.id,
                                        title = it.name,
                                        icon = it.icon,
                                        isAvailable = it.isAvailable
                                    )
                                }
                                // With the filter on, only products having a non-null luchProject
                                // pass; with it off, every product passes.
                                val products = response.items.products.filter {
                                    (it.luchProject != null && filterEnabled) || !filterEnabled
                                }.map {
                                    SearchProductItem(
                                        id = it.id,
                                        title = it.name,
                                        price = it.dataPrice?.price ?: 0.0,
                                        units = BaseCatalogViewModel.buildPriceLabel(
                                            displayPrice = it.dataPrice,
                                            app = application
                                        ),
                                        images = it.photosResized,
                                        nsiCode = it.nsiCode.orEmpty()
                                    )
                                }
                                // Sections precede products within each page, and pages accumulate
                                // in the same list until resetPaging supplies a new one.
                                pageState.items.addAll(categories + products)
                                // The count covers all accumulated items, categories included, not
                                // just products.
                                totalCount.postValue(pageState.items.size)
                                // The emitted list is the same instance that later pages append
                                // to.
                                Data<List<DiffItem>>(DataState.SUCCESS, pageState.items)
                            }
                            .onErrorReturn {
                                // Turning errors into a value keeps the stream alive for later
                                // page states; errors that are not a Failure leave the error field
                                // null.
                                Data(DataState.ERROR, error = it as? Failure)
                            }
                    }
                }
                .subscribe { resultData ->
                    val pageState = pageStates.value!!
                    // Clearing the flag lets loadNextPage issue the next request.
                    pageState.isLoading = false
                    loadingState.setValue(false)
                    results.setValue(resultData)
                    searchHistory.reassignValue()
                }
        )
    }

    /**
     * Сохранить поиск в истории
     */
    private fun saveSearchHistory() {
        if (searchText.isBlank()) {
            // Blank text has no suggestions to fetch.
            return
        }
        // Failures are swallowed, leaving the current history untouched.
        compositeDisposable.add(
            catalogRepository
                .getSearchSuggestions(searchText)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { value ->
                        searchHistory.setValue(value.queries)
                    },
                    {}
                )
        )
    }

    /**
     * Загружает ещё один раздел, если такой имеется в зависимости
     * от текущей страницы о общего числа страниц
     */
    fun loadNextPage() {
        // Throws if resetPaging has never run, since the subject then holds no value.
        val pageState = pageStates.value!!

        // Guards against duplicate requests while one is in flight and against paging past the
        // last page.
        if (!pageState.isLoading && !pageState.isLastPage) {
            pageState.isLoading = true

            // Re-emitting the same state object makes the pipeline fetch the page stored in it.
            pageStates.onNext(pageState)
        }
    }

    /**
     * Сбросить листание каталога и загрузить первую страницу
     */
    fun resetPaging() {
        loadingState.setValue(true)
        // A fresh empty list starts a new accumulation; marking it as loading blocks loadNextPage
        // until the first page returns.
        pageStates.onNext(PageState(ArrayList(), isLoading = true))
    }

    /**
     * Загрузить историю поиска
     */
    fun loadSearchHistory() {
        // Errors are ignored, so the history stays as it was on failure.
        compositeDisposable.add(
            catalogRepository
                .getSearchHistory()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { value ->
                        searchHistory.setValue(value.queries)
                    },
                    {}
                )
        )
    }
}
