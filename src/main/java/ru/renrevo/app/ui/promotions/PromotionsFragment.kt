/*
 * Builds the promotions screen in Compose inside a fragment: a title row with a search button, a
 * tab switch between common and personal promotions, and a pull-to-refresh list for the chosen
 * type. The chosen type lives in PromotionsListViewModel's promotionTypeState. Tab taps, deep
 * links, showing the fragment again and refreshes set or read it, then ask the view model for that
 * type's groups and promotion list. onStart reloads and opens the deep-link and promo-dialog
 * subscriptions, all held in stopDisposables. onViewCreated collects the view model's flows and
 * hands them to PromotionsWithGroupsListRender, whose callbacks route back into the view model,
 * analytics and fragment navigation.
 */
package ru.renrevo.app.ui.promotions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.R
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.subText1Color
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import actions.ShowPromotionsBottomSheetAction
import app.analytics2.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.ui.binding.ComposeSheetBinding
import app.api.DeepLinkSubjects
import javax.inject.Inject
import app.res.AppResources
import ru.renrevo.app.core.extension.showPromotionsBottomSheet
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.promotions.details.PromotionDetailsFragment
import ru.renrevo.app.ui.promotions.list.PromotionsListViewModel
import ru.renrevo.app.ui.promotions.list.PromotionsWithGroupsListRender
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.app.widgets.compose.SelectTab
import ru.renrevo.app.widgets.compose.renderTabLayout
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.core.common.OpenDeepLink
import ru.renrevo.core.model.promotion.PromotionType

/**
 * Draws the screen title centred and a 36 dp search icon aligned to the end. Clip comes after
 * background and before clickable, so the press ripple is cut to the same 12 dp rounded corners
 * the background is drawn with. Padding after clickable shrinks only the drawn icon and keeps the
 * whole 36 dp square tappable.
 */
@Composable
fun PromotionsTitle(onClickSearch: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = stringResource(R.string.promotions),
            style = getStyleText(TextSize.Regular(16.sp))
        )

        Icon(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(36.dp)
                .background(subBackgroundColor(), RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp))
                .clickable { onClickSearch() }
                .padding(8.dp),
            painter = painterResource(R.drawable.ic_search),
            contentDescription = null,
            tint = subText1Color()
        )
    }
}

class PromotionsFragment : BindingFragment<ComposeSheetBinding>() {

    @Inject
    lateinit var deepLink: DeepLinkSubjects

    @Inject
    lateinit var showPromotionsBottomSheetAction: ShowPromotionsBottomSheetAction

    /**
     * Created on first access rather than at construction, so viewModelFactory has to be ready by
     * the first lifecycle call that reads viewModel; a ViewModelProvider keyed to this fragment
     * returns the same instance on later calls.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(PromotionsListViewModel::class.java)
    }

    /**
     * Sets the type first so the Compose tree switches tab, then requests groups and the list for
     * it with false; only the string deep-link handlers call this.
     */
    private fun applyPromotionType(type: PromotionType) {
        viewModel.promotionTypeState.value = type
        viewModel.requestGroup(type, false)
        viewModel.loadPromotionList(type, false)
    }

    /**
     * Keeps the binding in the binding field before returning the root view, because onViewCreated
     * reads binding to host the Compose content.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeSheetBinding.inflate(inflater, container, false)
            .also { binding = it }.root
    }

    /**
     * Runs on show and hide transactions, not on start. When the fragment is shown again, reset
     * comes before the two requests so they run after it, and they pass true like onStart.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.reset()
            viewModel.requestGroup(viewModel.promotionTypeState.value, true)
            viewModel.loadPromotionList(viewModel.promotionTypeState.value, true)
        }
    }

    /**
     * Each start requests groups and the list for the current type with true and opens new
     * subscriptions; they all go into stopDisposables, so repeated start and stop cycles do not
     * pile up listeners.
     */
    override fun onStart() {
        super.onStart()
        viewModel.requestGroup(viewModel.promotionTypeState.value, true)
        viewModel.loadPromotionList(viewModel.promotionTypeState.value, true)
        // The collector ends at stop with the subscriptions below, so each start runs one.
        lifecycleScope.launchWhenStarted {
            // Each non-null template opens the promotions bottom sheet with the view model's
            // current date-time, unless a child fragment tagged PromoDialog is already present; a
            // null template does nothing.
            viewModel.promoDialogTemplateState.collect { template ->
                if (template != null && childFragmentManager.findFragmentByTag("PromoDialog") == null) {
                    fragmentNavigation.showPromotionsBottomSheet(
                        showPromotionsBottomSheetAction, template, viewModel.currentDateTime
                    )
                }
            }
        }.also { job -> stopDisposables.add(Disposables.fromAction { job.cancel() }) }
        // Each handled deep link is pushed back as READ so it is not applied again.
        stopDisposables.add(deepLink.stringLinkLogs().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Only NEW entries act, so a READ pair reaching this subscriber is ignored.
            // COMMON_DEFAULT selects the common type and PERSONAL_DEFAULT the personal one; other
            // strings are not marked READ here. The link is marked READ before the type is
            // applied.
            if (it.first == OpenDeepLink.NEW) {
                when (it.second) {
                    "COMMON_DEFAULT" -> {
                        deepLink.stringLinkLogs().onNext(OpenDeepLink.READ to it.second)
                        applyPromotionType(PromotionType.COMMON)
                    }
                    "PERSONAL_DEFAULT" -> {
                        deepLink.stringLinkLogs().onNext(OpenDeepLink.READ to it.second)
                        applyPromotionType(PromotionType.PERSONAL)
                    }
                }
            }
        })
        // Result links are handled the same way: COMMON_PROMOTIONS selects common and offers
        // selects personal, and each is marked READ before applyPromotionType runs.
        stopDisposables.add(deepLink.stringLinkResults().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it.first == OpenDeepLink.NEW) {
                when (it.second) {
                    "COMMON_PROMOTIONS" -> {
                        deepLink.stringLinkResults().onNext(OpenDeepLink.READ to it.second)
                        applyPromotionType(PromotionType.COMMON)
                    }
                    "offers" -> {
                        deepLink.stringLinkResults().onNext(OpenDeepLink.READ to it.second)
                        applyPromotionType(PromotionType.PERSONAL)
                    }
                }
            }
        })
        stopDisposables.add(deepLink.intLinkResults().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Integer result links carry a common group index. A NEW index equal to
            // commonSelection.selectedGroup is skipped and not marked READ. Otherwise it is marked
            // READ, the common type is set and the index goes to toggleSelection, with no
            // requestGroup or loadPromotionList call here. For example, with selectedGroup 2, a
            // NEW 2 does nothing, while a NEW 5 switches to common and toggles 5.
            if (it.first == OpenDeepLink.NEW && it.second != viewModel.commonSelection.selectedGroup) {
                deepLink.intLinkResults().onNext(OpenDeepLink.READ to it.second)
                viewModel.promotionTypeState.value = PromotionType.COMMON
                viewModel.toggleSelection(it.second, PromotionType.COMMON)
            }
        })
        stopDisposables.add(deepLink.intLinkEvents().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Integer event links follow the same rule against personalSelection.selectedGroup,
            // switching to the personal type instead.
            if (it.first == OpenDeepLink.NEW && it.second != viewModel.personalSelection.selectedGroup) {
                deepLink.intLinkEvents().onNext(OpenDeepLink.READ to it.second)
                viewModel.promotionTypeState.value = PromotionType.PERSONAL
                viewModel.toggleSelection(it.second, PromotionType.PERSONAL)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If binding is null, no content is set. Every flow is collected at the top of the
        // content, so both tabs' states stay observed whichever tab is shown. Each tab has its own
        // remembered LazyListState, which keeps its scroll position across tab switches.
        binding?.composeView?.setContent {
            val selection by viewModel.promotionTypeState.collectAsState()
            val promotionsList by viewModel.personalPromotionsState.collectAsState()
            val selectionPromotion by viewModel.personalViewState.collectAsState()
            val groupsState by viewModel.personalGroupState.collectAsState()
            val personalListState = rememberLazyListState()
            val commonPromotionsState by viewModel.commonPromotionsState.collectAsState()
            val commonPromotionState by viewModel.commonViewState.collectAsState()
            val commonGroup by viewModel.commonGroupState.collectAsState()
            val commonListState = rememberLazyListState()
            AppTheme {
                Column(modifier = Modifier.fillMaxWidth()) {
                    PromotionsTitle {
                        // The search icon pushes a new search container fragment.
                        fragmentNavigation.pushFragment(PromotionsSearchContainerFragment.createInstance())
                    }

                    // The left tab shows as selected only for COMMON, so any other type selects
                    // the right one. A tap logs the category event with All or PersonallyForYou,
                    // sets the type, then requests groups and the list without the boolean
                    // argument that the other callers pass.
                    renderTabLayout(
                        title1 = stringResource(id = AppResources.MainResourceIds.commonPromotionsTitle),
                        title2 = stringResource(id = AppResources.MainResourceIds.personalPromotionsTitle),
                        selectedTab = if (selection == PromotionType.COMMON) SelectTab.Left else SelectTab.Right
                    ) {
                        when (it) {
                            SelectTab.Left -> {
                                AnalyticsTracker.logEvent(
                                    requireContext(),
                                    AnalyticEvent.CategoryActions.toString(),
                                    mapOf(
                                        AnalyticParameters.Categories.displayName to AnalyticParameters.All.displayName,
                                    )
                                )
                                viewModel.promotionTypeState.value = PromotionType.COMMON
                                viewModel.requestGroup(PromotionType.COMMON)
                                viewModel.loadPromotionList(PromotionType.COMMON)
                            }
                            SelectTab.Right -> {
                                AnalyticsTracker.logEvent(
                                    requireContext(),
                                    AnalyticEvent.CategoryActions.toString(),
                                    mapOf(
                                        AnalyticParameters.Categories.displayName to AnalyticParameters.PersonallyForYou.displayName,
                                    )
                                )
                                viewModel.promotionTypeState.value = PromotionType.PERSONAL
                                viewModel.requestGroup(PromotionType.PERSONAL)
                                viewModel.loadPromotionList(PromotionType.PERSONAL)
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(12.dp))

                    // The indicator's refreshing flag starts false and is not changed here. A pull
                    // requests groups and the list with true for selection as read at the last
                    // recomposition, so it reloads whichever tab is shown.
                    SwipeRefresh(
                        state = rememberSwipeRefreshState(false),
                        onRefresh = {
                            viewModel.requestGroup(selection, true)
                            viewModel.loadPromotionList(selection, true)
                        },
                        modifier = Modifier.fillMaxHeight()
                    ) {
                        when (selection) {
                            PromotionType.PERSONAL -> {
                                // The personal list also gets refreshEvents and favourites
                                // handling. While inFavorites is set, the selected group index
                                // passed is 0 instead of selectedGroup. The favourites group logs
                                // the filter title and calls toggleFilter. Adding to favourites
                                // logs the text, or an empty string when it is null, before
                                // calling addPromotionToFavorites.
                                PromotionsWithGroupsListRender(
                                    viewModel.refreshEvents,
                                    personalListState,
                                    promotionsList,
                                    PromotionType.PERSONAL,
                                    selectionPromotion,
                                    groupsState,
                                    if (viewModel.personalSelection.inFavorites) 0 else viewModel.personalSelection.selectedGroup,
                                    loadNext = { viewModel.loadNext(PromotionType.PERSONAL) },
                                    onClickGroup = { index, text ->
                                        val event = AnalyticEvent.ActionsIcon
                                        AnalyticsTracker.logEvent(
                                            requireContext(),
                                            event.toString(),
                                            event.buildParams(listOf(text))
                                        )
                                        viewModel.toggleSelection(index, PromotionType.PERSONAL)
                                    },
                                    onClickPromotion = { code, type ->
                                        if (code != null) {
                                            // Promotions with a null code are ignored; otherwise
                                            // details open for the personal type with the Actions
                                            // source name.
                                            fragmentNavigation.pushFragment(PromotionDetailsFragment.newInstance(code, PromotionType.PERSONAL, AnalyticParameters.Actions.displayName))
                                        }
                                    },
                                    inFavoritesGroupClicked = {
                                        val event = AnalyticEvent.ActionsIcon
                                        AnalyticsTracker.logEvent(requireContext(),event.toString(), event.buildParams(listOf(getString(AppResources.MainResourceIds.filterTitle))))
                                        viewModel.toggleFilter()
                                    },
                                    onClickAddToFavorites =  { code, text ->
                                        val event = AnalyticEvent.SaveActionsShort
                                        AnalyticsTracker.logEvent(requireContext(),event.toString(), event.buildParams(listOf(text?:"")))
                                        viewModel.addPromotionToFavorites(code)
                                    },
                                )
                            }
                            PromotionType.COMMON -> {
                                // The common list omits refreshEvents and the favourites
                                // callbacks, so it uses the render's default values for them.
                                PromotionsWithGroupsListRender(
                                    listState = commonListState,
                                    promotionsPaging = commonPromotionsState,
                                    type = PromotionType.COMMON,
                                    statePromotionsList = commonPromotionState,
                                    groupsState = commonGroup,
                                    selectedGroupIndex = viewModel.commonSelection.selectedGroup,
                                    loadNext = { viewModel.loadNext(PromotionType.COMMON) },
                                    onClickGroup = { index, text ->
                                        val event = AnalyticEvent.ActionsIcon
                                        AnalyticsTracker.logEvent(requireContext(),event.toString(), event.buildParams(listOf(text)))
                                        viewModel.toggleSelection(index, PromotionType.COMMON)
                                    },
                                    onClickPromotion = { code, type ->
                                        if (code != null) {
                                            // The same details navigation, opened for the common
                                            // type.
                                            fragmentNavigation.pushFragment(PromotionDetailsFragment.newInstance(code, PromotionType.COMMON, AnalyticParameters.Actions.displayName))
                                        }
                                    },
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance() = PromotionsFragment()
    }
}
