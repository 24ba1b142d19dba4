/*
 * Shows a preview carousel of promotions in a Compose view and picks the common or personal layout
 * from the PROMO_TYPE argument. Promotions are requested from the view model on every onStart and
 * again when the user retries after an error. The UI collects viewModel.state and redraws whenever
 * it changes. Clicks log an analytics event and then navigate: a tapped item pushes a details
 * fragment, and "all" opens a list screen through RootActivity. In the personal layout, each
 * refreshEvents emission flips a boolean passed as updateState, and a favorites tap logs an event
 * and passes the id to the view model.
 */
package ru.renrevo.app.ui.promotions.preview

import app.analytics2.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ComposeHostBinding as ChangeProtectCodeFragmentBinding
import io.appmetrica.analytics.AppMetrica
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.promotions.details.PromotionDetailsFragment
import ru.renrevo.app.ui.root.RootActivity
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.core.model.promotion.PromotionType

open class PreviewPromoFragment : BindingFragment<ChangeProtectCodeFragmentBinding>() {

    /**
     * Falls back to COMMON when there are no arguments or when PROMO_TYPE is missing or not a
     * PromotionType.
     */
    private val promotionType by lazy {
        this.arguments?.getSerializable("PROMO_TYPE") as? PromotionType ?: PromotionType.COMMON
    }

    /**
     * Built on first access with this fragment as owner, so the view model is scoped to this
     * fragment.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(PreviewPromoViewModel::class.java)
    }

    private fun openPromotionDetails(id: String) {
        // Only the logged parameter depends on the type: COMMON logs ClickPromotionAndEvents, and
        // every other type logs ClickPersonallyForYou.
        if (promotionType == PromotionType.COMMON) {
            AppMetrica.reportEvent(AnalyticEvent.CarouselMain.toString(), AnalyticEvent.CarouselMain.buildParams(listOf(AnalyticParameters.ClickPromotionAndEvents)))
        } else {
            AppMetrica.reportEvent(AnalyticEvent.CarouselMain.toString(), AnalyticEvent.CarouselMain.buildParams(listOf(AnalyticParameters.ClickPersonallyForYou)))
        }
        // The details screen gets the same promotionType and the Home display name as arguments.
        fragmentNavigation.pushFragment(PromotionDetailsFragment.newInstance(
            id,
            promotionType,
            AnalyticParameters.Home.displayName,
        ))
    }

    /**
     * Called from onStart and from both renders' onClickError, so an error retry repeats the same
     * request.
     */
    fun loadPromotions(){
        viewModel.getPromotions(promotionType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ChangeProtectCodeFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        this.binding?.root?.fitsSystemWindows = false
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not just the first, so coming back to this screen requests
        // promotions again.
        loadPromotions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.composeView?.setContent {
            val previewPromotionState by viewModel.state.collectAsState()
            // Only changes to this value matter, not the value itself; remember keeps it across
            // recompositions.
            val pair = remember { mutableStateOf(true) }
            // With a Unit key, the effect starts one collector for the life of this composition.
            // Each emission flips pair, for example true to false, which changes updateState and
            // recomposes the personal render.
            LaunchedEffect(Unit) {
                viewModel.refreshEvents.collect {
                    pair.value = !pair.value
                }
            }
            RenreVoTheme(darkTheme = false) {
                // The common render gets neither updateState nor a favorites callback.
                when(promotionType){
                    PromotionType.COMMON -> PreviewCommonPromotionsRender(
                        previewPromotionState = previewPromotionState,
                        onClickAll = { RootActivity.openCommonPromotions(requireContext()); AppMetrica.reportEvent(
                            AnalyticEvent.CarouselMain.toString(),
                            AnalyticEvent.CarouselMain.buildParams(listOf(AnalyticParameters.PromotionAndEventsAll))
                        ) },
                        onPromotionClicked = { promotionId, _ -> promotionId?.let {
                            // A null id is ignored, so no analytics event is logged and no
                            // navigation happens.
                            openPromotionDetails(it) } },
                        onClickError = { loadPromotions() },
                    )
                    // A favorites tap logs the promotion name, or an empty string when it is null,
                    // and then passes the id to the view model even if it is null.
                    PromotionType.PERSONAL -> PreviewPersonalPromotionsRender(
                        previewPromotionState = previewPromotionState,
                        onClickAll = { RootActivity.openOffers(requireContext()); AppMetrica.reportEvent(
                            AnalyticEvent.CarouselMain.toString(),
                            AnalyticEvent.CarouselMain.buildParams(listOf(AnalyticParameters.PersonallyForYouAll))
                        ) },
                        onPromotionClicked = { promotionId, _ ->  promotionId?.let { openPromotionDetails(it) } },
                        updateState = pair.value,
                        onClickAddToFavorites = { promotionId: String?, promotionName: String? ->
                            AnalyticsTracker.logEvent(
                                requireContext(),
                                AnalyticEvent.SaveActionsShort.toString(),
                                AnalyticEvent.SaveActionsShort.buildParams(listOf(promotionName ?: ""))
                            )
                            viewModel.addPromotionToFavorites(promotionId) },
                        onClickError = { loadPromotions() }
                    )
                }

            }
        }
    }

    companion object

}
