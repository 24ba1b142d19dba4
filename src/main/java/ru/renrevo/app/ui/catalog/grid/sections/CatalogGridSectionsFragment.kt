/*
 * Shows the sections of one catalog category in a RecyclerView and turns taps into navigation by
 * appending a CatalogStates.SubSectionsWithProductList entry to the parent
 * CatalogGridContainerFragment's states list. The category id arrives in the arguments bundle
 * built by newInstance and is read in onCreate, which passes it to the view model's
 * requestSections. The view model's state flow is collected in onViewCreated, which switches
 * between a compose error screen and a three-row list. Click callbacks report each event to both
 * YandexMetrica and the injected AnalyticsTracker before navigating, and refreshes call
 * requestSections with the second flag true instead of false.
 */
package ru.renrevo.app.ui.catalog.grid.sections

import kotlinx.coroutines.launch
import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import catalog.CatalogCategory
import cloud.galvenor.mobile_sdk.Galvenor
import com.yandex.metrica.YandexMetrica
import databinding.CatalogGridSectionsBinding
import javax.inject.Inject
import promotions.PromotionsBottomSheetAction
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.platform.BaseFragment
import ru.renrevo.app.ui.catalog.grid.CatalogGridContainerFragment
import ru.renrevo.app.ui.catalog.grid.CatalogStates
import ru.renrevo.app.ui.common.adapter.delegates.DividerItem
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.common.extensions.showToast
import ru.renrevo.common.ui.BasketState
import res.Colors
import galvenor.sendCategory

class CatalogGridSectionsFragment : BaseFragment<CatalogGridSectionsBinding>(),
    CatalogGridSectionsView, CatalogGridSectionActions {


    @Inject
    lateinit var analytic: AnalyticsTracker

    @Inject
    lateinit var adapterSections: CatalogGridSectionsAdapter

    /**
     * Null only when the fragment has no arguments, because Bundle.getInt returns 0 for a missing
     * key. Outside code can read it, but only selectCategory and onCreate change it.
     */
    var categoryId: Int? = null
        private set

    /**
     * Created on first access, which is in onCreate, and scoped to this fragment through
     * ViewModelProvider(this).
     */
    private val viewModel: CatalogGridSectionsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory()).get(CatalogGridSectionsViewModel::class.java)
    }

    @Inject
    lateinit var showPromotionsBottomSheetAction: PromotionsBottomSheetAction


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate rather than onViewCreated, so the first request is made per fragment
        // instance, not each time the view is rebuilt.
        categoryId = arguments?.getInt(CATEGORY_ID)
        categoryId?.let {
            viewModel.requestSections(it, false)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigned before returning so that onViewCreated can reach recycler, swipeRefresh and
        // composeView through binding.
        val viewBind = CatalogGridSectionsBinding.inflate(inflater, container, false)
        binding = viewBind
        return viewBind.root
    }

    /**
     * Items without a deep link navigate inside the catalog. The parent's states value works as a
     * growing list: its current value, or an empty list when null, plus one new state is assigned.
     * Nothing happens if the parent is not a CatalogGridContainerFragment.
     */
    override fun onItemClick(item: CatalogCategory) {
        if (item.deepLink.isNullOrEmpty()) {
            reportCatalogSelected(item.name, item.id)
            // A null id skips only the rubricator report; the state below is still appended,
            // carrying that null id.
            item.id?.let {
                reportRubricatorClick(it)

            }
            (parentFragment as? CatalogGridContainerFragment)?.states?.value = ((parentFragment as? CatalogGridContainerFragment)?.states?.value ?: emptyList()) +
                    CatalogStates.SubSectionsWithProductList(
                        item.id)
        } else {
            // Reached only with a non-empty deepLink, whose text becomes the toast.
            showToast(requireContext(), item.deepLink ?: "")

        }
    }
    /**
     * Appends a state keyed by gridId, using the same append pattern as onItemClick.
     */
    override fun onSubSectionAdded(gridId: Int, name: String) {
        logSectionName(name)
        (parentFragment as? CatalogGridContainerFragment)?.states?.value = ((parentFragment as? CatalogGridContainerFragment)?.states?.value ?: emptyList()) +
                CatalogStates.SubSectionsWithProductList(
                gridId = gridId)
    }


    override fun onDeepLinkClick(naem: String?, stringDeepLink: String) {
        // A null naem is reported as an empty hotkey name.
        reportHotkeyClick(naem ?: "")
        showToast(requireContext(), stringDeepLink)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.recycler?.apply {
            layoutManager =
                LinearLayoutManager(context)
            setWillNotDraw(false)
            adapter = adapterSections
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations =
                false
        }
        // The spinner is cleared at once in refreshContent, not when new data arrives.
        binding?.swipeRefresh?.setOnRefreshListener { refreshContent() }

        // Both collectors run in the view lifecycle scope, so they stop with the view and start
        // again when a new view is created.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted template opens one promotions bottom sheet built by the injected
            // action.
            viewModel.promoDialogFlow.collect { template ->
                promotionsDialog.show(
                    action = showPromotionsBottomSheetAction.createPromoDialog(
                        template
                    )
                )
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->
                when(state) {
                    is BasketState.Error -> {
                        // On error the list is hidden and composeView shows ErrorScreen instead.
                        binding?.recycler?.hide()
                        binding?.composeView?.show()
                        binding?.composeView?.setContent { ErrorScreen()  }
                    }
                    else ->{
                        if (state is CatalogGridSectionContent) {
                            // Sent only for CatalogGridSectionContent states, with 0 when
                            // categoryId is null. It runs on every such emission, including after
                            // a refresh.
                            Galvenor.sendCategory(requireContext(), categoryId?:0)
                        }
                        binding?.recycler?.show()
                        binding?.composeView?.hide()
                        // Every non-error state becomes the same three rows: header, divider and
                        // section item, each built from that state.
                        val content = listOf(
                            CatalogGridSectionHeader(
                                state,
                                // States without section content fall back to the default Myasnov section id
                                (state as? CatalogGridSectionContent)?.categoryId ?: CatalogStates.MyasnovSections().id
                            ),
                            DividerItem(color = Colors.dividerColor),
                            CatalogGridSectionItem(state)
                        )
                        adapterSections.clear()
                        adapterSections.submitList(content)
                    }
                }
            }
        }
    }

    private fun reportHotkeyClick(name: String) {
        val event = AnalyticEvent.HotkeysNew
        YandexMetrica.reportEvent(event.toString(), event.buildParams(listOf(name.toString())))
        analytic.trackEvent(event.toString(), Bundle().apply {
            putString(
                AnalyticParameters.HotkeysCategory.displayName,
                name
            )
        })
    }

    override fun onCategoryReselected() {
        // Does nothing while categoryId is null; otherwise appends a state for the current
        // category again.
        categoryId?.let {
            (parentFragment as? CatalogGridContainerFragment)?.states?.value = ((parentFragment as? CatalogGridContainerFragment)?.states?.value ?: emptyList()) +
                    CatalogStates.SubSectionsWithProductList(
                        it)
        }
    }


    /**
     * The parameter categoryId hides the property of the same name, so navigation uses the tapped
     * carousel id, not this fragment's category.
     */
    override fun onCarouselRecommendationClick(headCategory: String, categoryId: Int) {
        analytic.trackEvent(
            AnalyticEvent.SelectCaruselRenrevoRecommendation.toString(),
            Bundle().apply {
                putString("HeadingRenrevoRecommendation", headCategory)
            })
        YandexMetrica.reportEvent(
            AnalyticEvent.SelectCaruselRenrevoRecommendation.toString(),
            AnalyticEvent.SelectCaruselRenrevoRecommendation.buildParams(listOf(headCategory)))

        (parentFragment as? CatalogGridContainerFragment)?.states?.value = ((parentFragment as? CatalogGridContainerFragment)?.states?.value ?: emptyList()) +
                CatalogStates.SubSectionsWithProductList(
                categoryId)
    }


    private fun refreshContent() {
        binding?.swipeRefresh?.isRefreshing = false
        // The reloaded result comes back through the state collector in onViewCreated.
        reloadSections()
    }


    private fun reportCatalogSelected(name: String?, id: Int?) {
        // A null name sends no report. A null id is sent as the text "null", because id.toString()
        // on an Int? returns "null".
        when(name){
            null ->{}
            else -> {
                val event = AnalyticEvent.SelectCatalogNew
                YandexMetrica.reportEvent(
                    event.toString(),
                    event.buildParams(listOf(name, id.toString()))
                )
                analytic.trackEvent(event.toString(), Bundle().apply {
                    putString(
                        AnalyticParameters.CatalogHeading.displayName,
                        name
                    )
                    putString(
                        AnalyticParameters.SectionIdId.displayName,
                        id.toString()
                    )
                    putString(
                        AnalyticParameters.Category.displayName,
                        when (categoryId) {
                            1 -> AnalyticParameters.Meat.displayName
                            2 -> AnalyticParameters.Rest.displayName
                            else -> ""
                        }
                    )
                })
            }
        }

    }

    private fun logSectionName(name: String?) {
    }


    private fun reportRubricatorClick(id: Int) {
        val event = AnalyticEvent.RubricatorClickNew
        // The id is put into the tracker Bundle as an Int and also passed to buildParams in a
        // one-element list.
        analytic.trackEvent(event.toString(), Bundle().apply {
            putInt(
                AnalyticParameters.SectionIdNew.displayName,
                id
            )
        })
        YandexMetrica.reportEvent(event.toString(), event.buildParams(listOf(id)))
    }

    fun reloadSections() {
        // Does nothing until categoryId is set. The true flag marks a reload, as opposed to the
        // initial load in onCreate and selectCategory.
        categoryId?.let { viewModel.requestSections(it, true) }
    }

    fun selectCategory(id: Int) {
        // Set before the request so that later reloads, reselection and analytics use the new id.
        // The arguments are not updated, so onCreate reads the id from newInstance whenever it
        // runs again.
        categoryId = id
        viewModel.requestSections(id, false)
    }


    companion object {
        /**
         * The only place the arguments are set; onCreate reads them back with the same key.
         */
        fun newInstance(categoryId: Int) = CatalogGridSectionsFragment().apply {
            arguments = bundleOf(CATEGORY_ID to categoryId)
        }

        private const val CATEGORY_ID = "CATEGORY_ID"
    }
}
