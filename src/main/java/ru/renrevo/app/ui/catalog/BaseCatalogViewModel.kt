/*
 * Keeps two catalog tabs, each with its own stack of CatalogStackItem entries, and publishes their
 * state to the UI through LiveData and one StateFlow. On start it seeds each tab's stack with a
 * root item and loads the category list. loadCategories groups the sections by parentId into
 * categoriesByParent, and refreshSelectedCategories then gives each tab's selected item its
 * children. Navigation methods push items onto the current tab's stack or pop them and set the
 * tab's route, and every stack change is followed by publishNavigation so the title and back flag
 * stay in step. Rx results are observed on the main thread, so the shared maps, stacks and
 * currentPage are changed from there.
 */
package ru.renrevo.app.ui.catalog

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.AppCache
import app.api.BasketApi
import app.api.BeamApi
import app.api.CatalogApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.clearValue
import ru.renrevo.app.core.extension.setInitialValue
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.core.platform.SingleLiveEvent
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.beam.BeamDraftState
import ru.renrevo.core.model.catalog.Category
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.helper.CatalogTextsResponse
import ru.renrevo.core.model.product.DataPrice
import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate
import ru.renrevo.core.model.shop.Brand

/**
 * Streams that live as long as the ViewModel go into compositeDisposable. The three replaceable
 * requests are kept in separate fields so that a new request disposes the previous one.
 */
abstract class BaseCatalogViewModel(
    private val catalogRepository: CatalogApi,
    private val basketRepository: BasketApi,
    private val beamRepository: BeamApi,
    private val errorHandler: ErrorHandler,
    private val helperRepository: AppCache,
    private val sharedPreferences: SharedPreferences
) : DisposableViewModel() {

    companion object {
        /**
         * Формирует строку цены для карточки/строки каталога по [DataPrice].
         */
        fun buildPriceLabel(displayPrice: DataPrice?, app: Context) =
            app.getString(MainResourceIds.priceLabelPrefix) + "/" +
                    (if ((displayPrice?.unit ?: 0) > 1) displayPrice?.unit.toString() else String.emptyString()) +
                    (displayPrice?.measure)
    }

    private var categoriesDisposable: Disposable? = null
    private var spareDisposable: Disposable? = null
    private var beamStatusDisposable: Disposable? = null
    var filterActive = false

    /**
     * Index order matters: 0 is MASNOV and 1 is OTDOHNI. pageSelection and loadCategoryPromotions
     * address tabs by these indexes.
     */
    private val pages: ArrayList<CatalogPage> = arrayListOf(
        CatalogPage(CatalogPage.Brand.MASNOV),
        CatalogPage(CatalogPage.Brand.OTDOHNI),
    )

    val filterVisibility = MutableLiveData<Boolean>().setInitialValue(true)

    val promoDialogTemplate = MutableLiveData<PromoDialogTemplate>()

    val categoriesReady =
        MutableLiveData<Boolean>().setInitialValue(false)

    /**
     * Emits Unit on every putFilter call so observers reread filtersByCategory.
     */
    private val filterUpdates = MutableLiveData<Unit>()

    val navigation = MutableLiveData<NavigationData>()
    val dataState = MutableLiveData<DataState>()
    val failure = MutableLiveData<Failure>()

    val searchVisible = MutableLiveData<Boolean>()

    val searchQuery = MutableLiveData<String>()

    /**
     * Событие переключения активной вкладки каталога.
     */
    private val pageSelection = SingleLiveEvent<Int>()

    val refreshSubject: PublishSubject<Unit> = catalogRepository.getRefreshSubject()

    val beamDraftState = MutableLiveData<BeamDraftState>()

    val basket = MutableLiveData<Basket>()

    /**
     * The tab that all stack operations act on. Only selectPageByIndex, selectPageByBrand and
     * selectCategoryOnMatchingPage change it.
     */
    private var currentPage = pages[0]

    /**
     * Категории каталога, сгруппированные по `parentId`: `Map<parentId, children>`.
     */
    private val categoriesByParent: MutableMap<Int?, MutableList<Category>> = mutableMapOf()

    private val filtersByCategory = mutableMapOf<Int, CatalogFilter>()

    /**
     * Holds null until loadSectionByTranslit gets a section id.
     */
    private val sectionIdFlow = MutableStateFlow<Int?>(null)

    init {
        // Для каждой вкладки создаём корневой элемент стека и делаем его активным
        pages.forEach { p: CatalogPage ->
            val firstStack = CatalogStackItem(
                p.brand.rootCatalogKey, p.brand.title,
                restoreCategories = true
            )
            // The root item is never popped: goBack and resetPages stop at a stack size of 1.
            p.stack.add(firstStack)
            p.state.selectedStack.value = firstStack
        }
        // Forces a refresh on creation. refreshSelectedCategories later fills the root items once
        // the groups arrive.
        loadCategories(true)

        basketRepository.basketSubject()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { basket.value = it }
            .let { compositeDisposable.add(it) }
    }

    /**
     * Находит вершину дерева для любого `categoryId`.
     */
    private fun findRootCategoryId(parentId: Int): Int {
        var root = parentId
        for (category in categoriesByParent.values.flatten()) {
            if (category.id == root && category.parentId != null) {
                root = findRootCategoryId(category.parentId ?: 0)
                break
            }
        }
        return root
    }


    /**
     * The back flag is true only when the stack is deeper than its root item. The title always
     * comes from the top item.
     */
    private fun publishNavigation() {
        val stack = currentPage.stack
        if (stack.size > 1) navigation.value = NavigationData(
            stack.last().title,
            true,
            NavigationData.Mode.CATALOG
        )
        else navigation.value = NavigationData(
            stack.last().title,
            false,
            NavigationData.Mode.CATALOG
        )
    }

    /**
     * Reapplies the freshly loaded children to each tab's selected item. The promotions option is
     * reset to false until loadPromotionsOption answers. The value is cleared and set again so
     * observers receive the item even though it is the same object.
     */
    private fun refreshSelectedCategories() {
        pages.forEach { p: CatalogPage ->
            val c = p.state.selectedStack.value
            if (c != null) {
                categoriesByParent[c.categoryId]?.let {
                    c.categories = it
                    c.optionPromotions = false
                    p.state.selectedStack.clearValue()
                    loadPromotionsOption(p, c)
                }
                p.state.selectedStack.value = c
            }
        }
    }

    fun getPageCount() = pages.size

    fun getPageState(pageNumber: Int): CatalogState {
        return pages[pageNumber].state
    }

    /**
     * [refresh] - флаг повторной загрузки категорий.
     *
     * [goToSection], [goToAction], [goToFilter] - переход после загрузки категорий.
     */
    fun loadCategories(
        refresh: Boolean,
        goToSection: Int? = null,
        goToAction: Int? = null,
        goToFilter: Boolean = false
    ) {
        // Only the latest request may apply its result, so any request still in flight is dropped.
        categoriesDisposable?.dispose()
        categoriesDisposable = catalogRepository.getCategories(refresh)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { dataState.value = DataState.LOADING }
            .toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                // Группируем плоский список категорий по parentId
                val categoriesByParent = mutableMapOf<Int?, MutableList<Category>>()
                response.sections.forEach { category ->
                    categoriesByParent
                        .getOrPut(category.parentId) { mutableListOf() }
                        .add(category)
                }
                dataState.value = DataState.SUCCESS

                this.categoriesByParent.clear()
                this.categoriesByParent.putAll(categoriesByParent)

                categoriesReady.value = true
                response.promoDialogTemplate?.let(promoDialogTemplate::setValue)
                // Must run after the shared map is filled, because it reads the children from it.
                refreshSelectedCategories()
                goToSection?.let {
                    // In the filter case the section id itself is not used: the current top
                    // category is pushed again and its product list opens.
                    if (goToFilter) {
                        filterVisibility.value = false
                        pushSameCategory()
                    } else
                        openCategory(it)
                }
                // Runs after any section navigation, so promotions open for whatever item is then
                // on top.
                goToAction?.let(::selectPromotionsFromCurrentCategory)
            }, { throwable ->
                if (throwable is Failure) this.failure.value = throwable
                dataState.value = DataState.ERROR

            })
    }


    /**
     * Returns the live mutable map, not a copy, so callers see later reloads.
     */
    fun getCategoriesByParent() = categoriesByParent



    fun getCurrentPage() = currentPage

    /**
     * Null when the cache holds no time yet.
     */
    fun getLocalTime() = helperRepository.observeTime().value


    fun getPageSelection(): SingleLiveEvent<Int> = pageSelection

    fun getFilterUpdates() = filterUpdates

    fun getFilterByCategory(categoryId: Int) = filtersByCategory[categoryId]

    fun getCatalogTexts(): CatalogTextsResponse? =
        helperRepository.observeStrings().value?.catalog





    fun getSectionIdFlow(): MutableStateFlow<Int?> = sectionIdFlow



    fun requestBeamStatus(brand: Brand) {
        beamStatusDisposable?.dispose()
        // Only one brand is observed at a time. A call for another brand cancels the previous
        // subscription.
        beamStatusDisposable = beamRepository.observeDraftState(brand)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { status ->
                beamDraftState.postValue(status)
            }
    }

    fun clearCategoryFilters() {
        filtersByCategory.clear()
    }

    /**
     * Сбрасываем все вкладки к корневой категории
     */
    fun resetPages() {
        // Pops every tab back to its root item. The navigation bar, however, reflects only
        // currentPage.
        pages.forEach { p: CatalogPage ->
            while (p.stack.size > 1) {
                p.stack.pollLast()
            }
            p.state.selectedStack.value = p.stack.last()
        }
        publishNavigation()
    }

    /**
     * Повторно кладём текущую категорию в стек и открываем список её товаров
     */
    fun pushSameCategory() {
        // Example: stack [root, 12] becomes [root, 12, 12]. The new item has no children, so going
        // back returns to the categories list of 12.
        val lastStack = currentPage.stack.last()
        val item = CatalogStackItem(
            lastStack.categoryId, lastStack.title
        )
        currentPage.stack.add(item)
        currentPage.state.navigation.value = CatalogRoute.CatalogItems(lastStack.categoryId)
        publishNavigation()
    }

    fun selectPromotion(promoId: Int) {
        val lastStack = currentPage.stack.last()
        // The title comes from the promotions of the top item, with "Акции" as the fallback. The
        // pushed item carries promoId as its id, while the route keeps the category id.
        val title = lastStack.promotions?.firstOrNull { it.id == promoId }?.name ?: "Акции"
        val item = CatalogStackItem(promoId, title)
        currentPage.stack.add(item)
        currentPage.state.navigation.value =
            CatalogRoute.CatalogPromotions(lastStack.categoryId, promoId)
    }

    /**
     * Открытие дочерней категории по id.
     * Если у категории есть дочерние категории, показываем их список.
     * Иначе переходим на список товаров этой категории.
     */
    fun openCategory(id: Int, title: String? = null) {
        val state = currentPage.state
        val stack = currentPage.stack
        // The title is resolved in this order: the explicit title, then the top item's children,
        // then a scan of every group. In the scan the last match wins, and the title stays empty
        // if nothing matches.
        val titleData =
            title ?: stack.last().categories?.firstOrNull { it.id == id }?.name ?: String.emptyString()
        val titleExact =
            if (titleData.isEmpty()) {
                var found = titleData
                categoriesByParent.forEach { (_, list) ->
                    val category = list.firstOrNull { it.id == id }
                    if (category != null) {
                        found = category.name
                    }
                }
                found
            } else titleData
        // A category with children opens as a new categories level. A leaf opens its product list
        // instead.
        categoriesByParent[id]?.let {
            val nextStack = CatalogStackItem(
                id,
                titleExact,
                categories = categoriesByParent[id],
                fromBackStack = false
            )
            currentPage.stack.add(nextStack)
            state.selectedStack.value = nextStack
            publishNavigation()
            loadPromotionsOption(currentPage, nextStack)
        } ?: run {
            val nextStack = CatalogStackItem(
                id,
                titleExact
            )
            currentPage.stack.add(nextStack)
            state.navigation.value = CatalogRoute.CatalogItems(id)
            publishNavigation()
        }
    }

    /**
     * Открываем категорию только на той вкладке, к которой она принадлежит
     */
    fun selectCategoryOnMatchingPage(id: Int, title: String) {
        // The catalog route is set on the tab that is current before any switch.
        showCatalog()
        val parentCatalog = findRootCategoryId(id)

        for (i in 0 until pages.size) {
            val p = pages[i]
            // A tab is chosen when its root key equals the category's root and it is not already
            // showing that category. If no tab matches, only showCatalog takes effect.
            if (p.brand.rootCatalogKey == parentCatalog
                && p.stack.last().categoryId != id
            ) {
                pageSelection.value = i
                currentPage = pages[i]
                openCategory(id, title)
                break
            }
        }
    }


    override fun onCleared() {
        categoriesDisposable?.dispose()
        beamStatusDisposable?.dispose()
        spareDisposable?.dispose()
        super.onCleared()
    }

    fun selectPageByIndex(index: Int) {
        // An index that is too large is ignored. Unlike selectPageByBrand, this does not emit
        // pageSelection.
        if (index < pages.size) {
            currentPage = pages[index]
            publishNavigation()
        }
    }

    fun selectPageByBrand(brand: CatalogPage.Brand) {
        pages.forEachIndexed { i, p: CatalogPage ->
            if (p.brand == brand) {
                pageSelection.value = i
                currentPage = pages[i]
            }
        }
        // Runs even when no tab has the brand, in which case currentPage is unchanged.
        publishNavigation()
    }

    /**
     * Из любого уровня каталога переходим на тот же уровень,
     * только в подкатегорию акции
     */
    fun selectPromotionsFromCurrentCategory(goToAction: Int? = null) {
        val lastStack = currentPage.stack.last()
        val categoryId = lastStack.categoryId
        // At the root the default title "Акции" is used. Otherwise the top item's title is reused.
        val title =
            if (currentPage.stack.size > 1) currentPage.stack.last().title else "Акции"
        val item = CatalogStackItem(
            categoryId,
            title
        )
        currentPage.stack.add(item)
        publishNavigation()
        // The item pushed just before is the one that loadCategoryPromotions rewrites, because it
        // edits the stack top when the response arrives.
        loadCategoryPromotions(categoryId, currentPage, goToAction)
    }

    /**
     * A categories item offers the "all promotions" row once the backend lists promotions for its
     * category; the item is published again if it is still the selected one.
     */
    private fun loadPromotionsOption(page: CatalogPage, item: CatalogStackItem) {
        catalogRepository.getCategoryPromotions(item.categoryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                item.optionPromotions = it.isNotEmpty()
                // The identity check republishes the item only if the user has not moved on.
                // Errors are ignored and leave the option false.
                if (page.state.selectedStack.value === item) page.state.selectedStack.value = item
            }, { })
            .let { compositeDisposable.add(it) }
    }

    private fun loadCategoryPromotions(
        categoryId: Int,
        page: CatalogPage,
        goToAction: Int? = null
    ) {
        val disposable = catalogRepository.getCategoryPromotions(categoryId)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { dataState.value = DataState.LOADING }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dataState.value = DataState.SUCCESS
                // Reads the page's top item when the response arrives, not when the request was
                // made.
                val stackItem = page.stack.last()
                stackItem.optionPromotions = false
                stackItem.optionAllProducts = true
                stackItem.categories = null
                stackItem.promotions = it
                page.state.selectedStack.value = stackItem
                goToAction?.let { action ->
                    pages[if (currentPage.brand != CatalogPage.Brand.MASNOV) 1 else 0].state.navigation.value =
                        CatalogRoute.CatalogPromotions(categoryId, action)
                }
            }, { throwable ->
                if (throwable is Failure) this.failure.value = throwable
                dataState.value = DataState.ERROR
                // On failure the pushed promotions item is popped from currentPage's stack.
                goBack()
            })
        compositeDisposable.add(disposable)
    }

    fun goBack(): Boolean {
        val stack = currentPage.stack
        // Returns false at the root so the caller can handle the back press itself.
        if (stack.size > 1) {
            stack.pollLast()
            currentPage.state.selectedStack.value = stack.last()
            publishNavigation()
            return true
        } else {
            publishNavigation()
            return false
        }
    }

    fun showCatalog() {
        currentPage.state.navigation.value = CatalogRoute.CatalogSearch
        publishNavigation()
    }

    /**
     * A null filter drops the one stored for the category.
     */
    fun putFilter(categoryId: Int, filter: CatalogFilter?) {
        if (filter == null) filtersByCategory.remove(categoryId) else filtersByCategory[categoryId] = filter
        filterUpdates.value = Unit
    }

    fun openSearch() {
        currentPage.state.navigation.value = CatalogRoute.CatalogHome
        // Search mode never shows a back arrow.
        navigation.value = NavigationData("Поиск", false, NavigationData.Mode.SEARCH)
    }

    fun setSearchQuery(query: String) {
        searchQuery.value = query
    }


    /**
     * Запрашиваем номер секции по транслиту и, если запрос успешен,
     * публикуем его в [sectionIdFlow].
     */
    fun loadSectionByTranslit(translit: String) {
        val error = ErrorCallback {}
        // Exceptions thrown by the request are passed through errorHandler to the callback, whose
        // handler does nothing. A null response sets the flow to null. Because StateFlow skips
        // equal values, loading the same id twice does not emit again.
        viewModelScope.launch(errorHandler.exceptionHandler { error.handler(it) }) {
            sectionIdFlow.value =
                catalogRepository.getSectionIdByTranslit(translit, error)?.sectionId
        }
    }


    fun getBrandForPage(pageNumber: Int) = pages[pageNumber].brand


}
