/*
 * Loads a catalog grid screen for one category from three calls (hotkeys, recommendations and
 * sections) and merges them into one CatalogGridRootState published on state. Each finished state
 * is also kept in an in-memory list by categoryId, so asking again for the same category without
 * fullRefresh reuses it without a network call. Any promo templates in the responses are emitted
 * on promoDialog after the state is set. A failure in any call sets an error state instead and
 * leaves the cache unchanged.
 */
package ru.renrevo.app.ui.catalog.grid.sections.root

import androidx.lifecycle.viewModelScope
import app.api.AppCache
import app.api.CatalogApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate

class CatalogGridSectionsViewModel @Inject constructor(
    private val catalogRepository: CatalogApi,
    private val helperRepository: AppCache,
    private val errorHandler: ErrorHandler
) : DisposableViewModel() {

    /**
     * Starts in LoadingState and then holds whichever loading, error or loaded state was set last.
     */
    val state: MutableStateFlow<UiState> = MutableStateFlow(UiState.LoadingState)
    private val sections = ArrayList<CatalogGridRootState>()
    /**
     * Built with default settings, so a template emitted while nothing collects is dropped.
     */
    val promoDialog: MutableSharedFlow<PromoDialogTemplate?> = MutableSharedFlow()
    /**
     * Read fresh from helperRepository on every access rather than stored.
     */
    val serverTime: LocalDateTime? get() = helperRepository.observeTime().value

    private suspend fun showPromoDialog(alert: PromoDialogTemplate?) {
        if (alert != null) {
            promoDialog.emit(alert)
        }
    }

    fun requestSectionsWithRecomWithHotkeys(categoryId: Int, fullRefresh: Boolean) {
        val callback = ErrorCallback {}
        // For example, a first call for category 5 loads it; a later call for 5 with fullRefresh
        // false only sets state back to the cached entry.
        val oldState = sections.find { categoryId == it.categoryId }
        if (oldState == null || fullRefresh) {
            // An exception anywhere in the block sets ErrorState, and no cache entry is written,
            // so the next request for that category loads again.
            viewModelScope.launch(errorHandler.exceptionHandler {
                state.value = UiState.ErrorState(it)
                callback.handler(it)
            }) {
                state.value = UiState.LoadingState
                // The three calls run one after another, so if one fails the rest don't run.
                val hotkeys = catalogRepository.getGridHotkeys(categoryId, callback)
                val recommendations = catalogRepository.getGridRecommendation(categoryId, callback)
                val response = catalogRepository.getGridSections(categoryId, callback)

                val newState = CatalogGridRootState(
                    categoryId = categoryId,
                    listHotkeys = hotkeys.catalogTab,
                    catalogGridRecommendation = recommendations.catalogCarousel,
                    catalogGridSections = response.catalogCarousel
                )
                state.value = newState

                // Removing before adding keeps at most one entry per category.
                sections.removeAll { it.categoryId == categoryId }
                sections.add(newState)

                // Up to three dialogs go out in this order, and null templates are skipped.
                showPromoDialog(hotkeys.alertTemplate)
                showPromoDialog(recommendations.alertTemplate)
                showPromoDialog(response.alertTemplate)
            }
        } else {
            state.value = oldState
        }
    }
}
