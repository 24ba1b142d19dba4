/*
 * Shows the catalog sections for one category id and sends the user's picks on to the parent
 * container or to a link. The id comes from the fragment arguments or from selectCategory, and the
 * view model is then asked to load sections with recommendations and hotkeys. Two coroutines tied
 * to the view lifecycle collect the view model's flows. One opens a promotions sheet when a
 * template arrives. The other shows either a Compose error cell or a three-item recycler list. A
 * click appends a SubSectionsWithProductList state to the parent CatalogGridContainerFragment's
 * state list or opens a link, and records analytics along the way.
 */
package ru.renrevo.app.ui.catalog.grid.sections.root

import java.time.LocalDateTime
import kotlinx.coroutines.launch
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import cloud.galvenor.mobile_sdk.Galvenor
import actions.ShowPromotionsBottomSheetAction
import app.analytics.AnalyticsTracker
import galvenor.sendCategory
import drawables.AppDrawables
import commonres.CommonStringRes
import app.res.ColorIds
import app.ui.binding.ComposeRefreshBinding
import javax.inject.Inject
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showPromotionsBottomSheet
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.catalog.grid.CatalogGridContainerFragment
import ru.renrevo.app.ui.catalog.grid.CatalogStates
import ru.renrevo.app.ui.catalog.grid.sections.allrecommendation.CatalogGridAllRecommendationItem
import ru.renrevo.app.ui.catalog.grid.sections.allrecommendation.CatalogRecommendationListener
import ru.renrevo.app.ui.common.adapter.delegates.DividerItem
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.common.extensions.openLink
import ru.renrevo.common.extensions.registerResultListeners
import ru.renrevo.common.ui.UiState
import ru.renrevo.common.ui.basecompose.func.ErrorViewCell
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.core.model.catalog.CatalogCarouselItem
import ru.renrevo.core.model.catalog.CatalogGridSectionItem
import ru.renrevo.core.model.error.VpnFailure

/**
 * Implements both listener interfaces, and the callbacks below handle section, retry, deeplink and
 * item clicks.
 */
class CatalogGridSectionsFragment : BindingFragment<ComposeRefreshBinding>(),
    CatalogRecommendationListener, CatalogGridSectionActions {

    @Inject
    lateinit var analytic: AnalyticsTracker

    @Inject
    lateinit var adapterSections: CatalogGridSectionsAdapter

    @Inject
    lateinit var showPromotionsBottomSheetAction: ShowPromotionsBottomSheetAction

    /**
     * Null until onCreate or selectCategory sets it; while it is null, reloadSections and onRetry
     * do nothing.
     */
    var categoryId: Int? = null
        private set

    companion object {
        /**
         * Stores the id under "CATEGORY_ID", the key onCreate reads back.
         */
        fun create(categoryId: Int): CatalogGridSectionsFragment {
            return CatalogGridSectionsFragment().apply {
                arguments = bundleOf("CATEGORY_ID" to categoryId)
            }
        }
    }

    /**
     * Lazy, so the view model is first fetched when onCreate requests data; it is scoped to this
     * fragment.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(CatalogGridSectionsViewModel::class.java)
    }

    /**
     * The same string goes to trackDeepLink and to the HotkeysCategory parameter; onDeeplinkClick
     * passes the item name here, not the link.
     */
    private fun trackHotkeysDeepLink(stringDeepLink: String) {
        analytic.trackDeepLink(stringDeepLink)
        analytic.trackEvent(AnalyticEvent.HotkeysNew.toString(), Bundle().apply {
            putString(AnalyticParameters.HotkeysCategory.displayName, stringDeepLink)
        })
    }

    private fun trackCatalogSelection(
        categoryName: String?,
        sectionHeading: String?,
        id: Int?,
        elementGroup: String?,
        isRecommendation: Boolean = false,
    ) {
        // category ids 1 and 2 are reported as the meat and rest catalogs
        val category = when (categoryId) {
            1 -> AnalyticParameters.Meat.displayName
            2 -> AnalyticParameters.Rest.displayName
            else -> null
        }

        // No event is sent when the clicked item has no name. A null id is sent as the text
        // "null", because toString works on a nullable Int.
        if (categoryName != null) {
            analytic.trackSectionView(
                categoryName,
                id.toString(),
                isRecommendation
            )
            analytic.trackEvent(
                AnalyticEvent.SelectCatalogNew.toString(),
                Bundle().apply {
                    putString(AnalyticParameters.CatalogHeading.displayName, categoryName)
                    putString(AnalyticParameters.SectionHeading.displayName, sectionHeading)
                    putString(AnalyticParameters.SectionIdId.displayName, id.toString())
                    putString(AnalyticParameters.Category.displayName, category)
                    putString(AnalyticParameters.ElementGroup.displayName, elementGroup)
                })
        }
    }

    /**
     * Appends a new state to the parent's list, and orEmpty turns a null list into an empty one
     * first. If the parent is not a CatalogGridContainerFragment, the click does nothing.
     */
    override fun onSectionSelected(gridId: Int, name: String) {
        (parentFragment as? CatalogGridContainerFragment)?.currentState?.value = (parentFragment as? CatalogGridContainerFragment)?.currentState?.value.orEmpty() + CatalogStates.SubSectionsWithProductList(
            gridId = gridId,
            isSsgMode = false,
        )
    }

    /**
     * Retry does not reload in place: it pushes a product-list state for the current category, and
     * only when an id is known.
     */
    override fun onRetry() {
        categoryId?.also {
            (parentFragment as? CatalogGridContainerFragment)?.currentState?.value = (parentFragment as? CatalogGridContainerFragment)?.currentState?.value.orEmpty() + CatalogStates.SubSectionsWithProductList(
                categoryId = it,
                isSsgMode = false,
            )
        }
    }

    override fun onDeeplinkClick(name: String, strDeeplink: String) {
        // The name is tracked before the deeplink string is opened.
        trackHotkeysDeepLink(name ?: "")
        openLink(strDeeplink)
    }

    fun selectCategory(categoryId: Int) {
        // The id is stored before the request so that later reloads and retries use the new
        // category.
        this.categoryId = categoryId
        viewModel.requestSectionsWithRecomWithHotkeys(categoryId, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If arguments are present but have no key, Bundle.getInt returns 0, so categoryId becomes
        // 0 rather than null; with no arguments at all it stays null.
        categoryId = arguments?.getInt("CATEGORY_ID")
        categoryId?.let { viewModel.requestSectionsWithRecomWithHotkeys(it, false) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        val binding = ComposeRefreshBinding.inflate(inflater, container, false)
        // The binding is kept on the base class field, so the later code reaches the views through
        // nullable binding access.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.recyclerView?.let { rv ->
            rv.layoutManager = LinearLayoutManager(rv.context)
            rv.setWillNotDraw(false)
            rv.adapter = adapterSections
            (rv.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        // When a result arrives under this key, the sections are reloaded with the current
        // category.
        registerResultListeners(listOf("BASKET_SETUP_NEW_DATA_AND_TIME")) { requestKey, _ ->
            if (requestKey == "BASKET_SETUP_NEW_DATA_AND_TIME") {
                reloadSections()
            }
        }

        binding?.refreshLayout?.setOnRefreshListener {
            // The spinner is dismissed at once, so the reload runs without a refresh indicator.
            binding?.refreshLayout?.isRefreshing = false
            reloadSections()
        }

        // Each flow gets its own coroutine because collect suspends until the view lifecycle scope
        // is cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.promoDialog.collect { template ->
                // No template means no sheet.
                template ?: return@collect
                fragmentNavigation.showPromotionsBottomSheet(
                    showPromotionsBottomSheetAction,
                    template,
                    viewModel.serverTime ?: LocalDateTime.now(),
                )
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { data ->

                if (data is UiState.ErrorState) {
                    binding?.recyclerView?.hide()
                    binding?.composeView?.show()

                    binding?.composeView?.setContent {
                        RenreVoTheme {
                            Column(
                                modifier = Modifier.fillMaxWidth().padding(top = 72.dp),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                ErrorViewCell(
                                    modifier = Modifier,
                                    drawable = AppDrawables.errorIcon,
                                    textTitle = when (val failure = data.failure) {
                                        is VpnFailure -> failure.msg
                                        else -> stringResource(CommonStringRes.defaultError)
                                    }
                                )
                            }
                        }
                    }
                } else {
                    if (data is CatalogGridRootState) {
                        // Reports the category for root states only, and sends 0 when no id is
                        // set.
                        Galvenor.sendCategory(requireContext(), categoryId ?: 0)
                    }
                    binding?.recyclerView?.show()
                    binding?.composeView?.hide()
                    // This local value shadows the property; any non-root state falls back to the
                    // default MyasnovSections category id.
                    val categoryId =
                        (data as? CatalogGridRootState)?.categoryId ?: CatalogStates.MyasnovSections().categoryId
                    // Every emission builds the same three rows: the recommendation block, a
                    // divider and the section grid. Both content rows wrap the same state object.
                    val newData = listOf(
                        CatalogGridAllRecommendationItem(
                            data,
                            categoryId
                        ),
                        DividerItem(ColorIds.divider),
                        CatalogGridSectionItemState(
                            data
                        )
                    )
                    // The list is cleared first, so each state fully replaces what was shown.
                    adapterSections.clear()
                    adapterSections.setItems(newData)
                }
            }
        }

    }

    fun reloadSections() {
        // Passes true, whereas onCreate and selectCategory pass false.
        categoryId?.let { viewModel.requestSectionsWithRecomWithHotkeys(it, true) }
    }

    /**
     * Carousel clicks are tracked with the recommendation flag set. The item's id is then used as
     * the categoryId of the next state.
     */
    override fun onItemClick(item: CatalogCarouselItem, headSection: String?) {
        trackCatalogSelection(item.name,
            headSection,
            item.id,
            AnalyticParameters.RenrevoRecomendation.displayName,
            true)
        (parentFragment as? CatalogGridContainerFragment)?.currentState?.value = (parentFragment as? CatalogGridContainerFragment)?.currentState?.value.orEmpty() + CatalogStates.SubSectionsWithProductList(
            categoryId = item.id,
            isSsgMode = false,
        )
    }

    override fun onItemClick(item: CatalogGridSectionItem, sectionHeading: String) {
        // An item with a non-empty actionLink opens that link and is tracked as a story. Otherwise
        // it is tracked as a tile and opens its product list through the parent container.
        if (!item.actionLink.isNullOrEmpty()) {
            openLink(item.actionLink ?: "")
            trackCatalogSelection(item.name,
                sectionHeading,
                item.id,
                AnalyticParameters.CatalogStory.displayName)
        } else {
            trackCatalogSelection(item.name,
                sectionHeading, item.id,
                AnalyticParameters.CatalogTile.displayName)
            (parentFragment as? CatalogGridContainerFragment)?.currentState?.value = (parentFragment as? CatalogGridContainerFragment)?.currentState?.value.orEmpty() + CatalogStates.SubSectionsWithProductList(
                categoryId = item.id,
                isSsgMode = false,
            )
        }
    }

}
