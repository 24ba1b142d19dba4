package ru.renrevo.app.ui.catalog.grid.sections

import androidx.lifecycle.viewModelScope
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.BaseViewModel
import ru.renrevo.common.ui.BasketState
import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate
import app.callback.ErrorCallback
import si.CatalogRepository

/**
 *  Loads sections, recommendations and hotkeys of a category.
 *  Caches the results in [sections] by "categoryId".
 */
class CatalogGridSectionsViewModel @Inject constructor(
    private val catalogRepository: CatalogRepository,
    private val errorHandler: ErrorHandler
) : BaseViewModel() {

    /**
     *  Section tab (category item's children) content.
     */
    val state = MutableStateFlow<BasketState>(BasketState.Loading)

    /**
     *  Cache for categories and their responses
     */
    private val sections = mutableListOf<CatalogGridSectionContent>()

    private var loadJob: Job? = null

    /**
     * Promo dialogs to show
     */
    val promoDialogFlow = MutableSharedFlow<PromoDialogTemplate>()

    private suspend fun appendAlertTemplates(alert: PromoDialogTemplate?) {
        // A null alert emits nothing.
        alert?.also {
            promoDialogFlow.emit(it)
        }
    }

    /**
     *  Requests sections, recommendations and hotkeys for passed category.
     *  Cached content is reused unless [fullRefresh] is set.
     */
    fun requestSectionsWithRecomWithHotkeys(categoryId: Int, fullRefresh: Boolean) {
        val onError = ErrorCallback {}
        loadJob?.cancel()
        // This local shadows the state property, so the flow is reached through this.
        val state = sections.firstOrNull {
            categoryId == it.categoryId
        }
        if (!fullRefresh && state != null) this.state.value = state
        else {
            val exceptionHandler = errorHandler.createExceptionHandler { falure ->
                this.state.value = BasketState.Error(falure)
                onError.handler(falure)
            }
            loadJob = viewModelScope.launch(exceptionHandler) {
                // Loading is set even on a full refresh of cached content.
                this@CatalogGridSectionsViewModel.state.value = BasketState.Loading

                // The three requests run one after another. If any of them throws, the state
                // becomes Error and the cache keeps its old entry.
                val sectionResponse = catalogRepository
                        .getSections(categoryId, onError)
                val recomResponse = catalogRepository
                        .getRecom(categoryId, onError)
                val hotkeysResponse = catalogRepository
                        .getHotkeys(categoryId, onError)

                val newContentForCategory = CatalogGridSectionContent(
                        categoryId,

                        sectionResponse.data,
                        recomResponse.data,
                        hotkeysResponse.data
                )
                this@CatalogGridSectionsViewModel.state.value = newContentForCategory

                // Drops any existing entry for the category, so the cache holds one entry per
                // categoryId.
                sections.removeAll { it.categoryId == categoryId }
                sections.add(newContentForCategory)

                // current alerts
                appendAlertTemplates(sectionResponse.alert)
                // Alerts are emitted in the order sections, recommendations, hotkeys. Without a
                // replay buffer, an alert emitted while nothing collects is lost.
                appendAlertTemplates(recomResponse.alert)
                appendAlertTemplates(hotkeysResponse.alert)
            }
        }
    }
}
