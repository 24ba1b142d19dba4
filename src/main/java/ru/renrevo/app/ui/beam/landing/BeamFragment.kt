/*
 * Runs the beam screen, which shows two brand status cards with fill progress, a list of promo
 * packets, and links to the draft, promo and rules screens. onCreateView inflates the shared list
 * layout. onViewCreated gets an activity-scoped BeamViewModel, routes each of its five streams to
 * one handle method, and asks for the beam status and packets. The same two requests are repeated
 * on pull to refresh. The handle methods only change views and the adapter. Navigation goes
 * through fragmentNavigation, and onStart also listens for deep link requests that open a promo by
 * id.
 */
package ru.renrevo.app.ui.beam.landing

import java.time.LocalDateTime
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.plusAssign
import app.adapter.DiffItem
import app.analytics2.AnalyticsTracker
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import beam.BeamPacketListener
import ru.renrevo.app.ui.beam.promo.BeamPromoAdapter
import beam.BeamPromoSpecialListener
import app.ui.binding.ListScreenBinding3
import decor.SpaceDecoration
import app.api.DeepLinkSubjects
import drawables.AppDrawables
import io.appmetrica.analytics.AppMetrica
import javax.inject.Inject
import actions.ShowPromotionsBottomSheetAction
import res.MainDrawableIds
import app.res.MainResourceIds
import res.MainViewTypeIds
import ru.renrevo.app.core.extension.dpToPx
import ru.renrevo.app.core.extension.gone
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showPromotionsBottomSheet
import ru.renrevo.app.core.extension.visible
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.domain.model.BrandUIO
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.beam.draft.BeamDraftFragment
import ru.renrevo.app.ui.beam.promo.BeamPromoFragment
import ru.renrevo.app.ui.common.adapter.delegates.LoadingViewItem
import ru.renrevo.app.ui.more.about.AboutFragment
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.core.common.OpenDeepLink
import ru.renrevo.core.model.beam.BeamPacket
import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate
import ru.renrevo.core.model.shop.Brand

class BeamFragment :
    BindingFragment<ListScreenBinding3>(),
    BackPressHandler,
    BeamPacketListener,
    BeamPromoSpecialListener {
    /**
     * Assigned in onViewCreated, so handlePromoDialog and onRefresh must not run before the view
     * is created.
     */
    private lateinit var beamViewModel: BeamViewModel

    /**
     * onStart both reads this subject and writes back to it.
     */
    @Inject
    lateinit var deepLink: DeepLinkSubjects

    @Inject
    lateinit var promoAdapter: BeamPromoAdapter

    @Inject
    lateinit var showPromotionsBottomSheetAction: ShowPromotionsBottomSheetAction

    private fun handlePromoDialog(promoDialogTemplate: PromoDialogTemplate?) {
        // A null template is ignored. The tag lookup only searches this fragment's child manager
        // for "PromoDialog" and skips showing the sheet if one is found there. The view model's
        // clock is preferred, and the device clock is used only when getNow() returns null.
        if (childFragmentManager.findFragmentByTag("PromoDialog") == null && promoDialogTemplate != null) {
            fragmentNavigation.showPromotionsBottomSheet(
                showPromotionsBottomSheetAction,
                promoDialogTemplate,
                beamViewModel.getNow() ?: LocalDateTime.now()
            )
        }
    }

    /**
     * Attached only when the status loads successfully. It logs the same event as the rest card,
     * with Meat as the parameter, then opens the draft for Brand.MIASNOV.
     */
    private fun onMeatPlaceClick(view: View) {
        AppMetrica.reportEvent(
            AnalyticEvent.LuchPlace.toString(),
            AnalyticEvent.LuchPlace.buildParams(
                listOf(
                    AnalyticParameters.Meat
                )
            )
        )
        openBrandDraft(Brand.MIASNOV)
    }

    /**
     * The twin of onMeatPlaceClick: it logs the same event with Rest as the parameter and opens
     * the draft for Brand.OTDOHNI.
     */
    private fun onRestPlaceClick(view: View) {
        AppMetrica.reportEvent(
            AnalyticEvent.LuchPlace.toString(),
            AnalyticEvent.LuchPlace.buildParams(
                listOf(
                    AnalyticParameters.Rest
                )
            )
        )
        openBrandDraft(Brand.OTDOHNI)
    }

    /**
     * Logs through AnalyticsTracker with a Bundle, not AppMetrica like the place clicks, then
     * pushes the about page with its title and page address.
     */
    private fun onRulesClick(view: View) {
        AnalyticsTracker.EcommerceTracker.logEvent(
            requireContext(),
            AnalyticEvent.ElementClick.toString(),
            Bundle().apply {
                putString(AnalyticParameters.Type.displayName, AnalyticParameters.LuchRules.displayName)
            }
        )
        fragmentNavigation.pushFragment(
            AboutFragment.newInstance(
                MainResourceIds.luchAboutTitle,
                "https://html.example/html/aboutluch/index.html"
            )
        )
    }

    private fun onRefresh() {
        // The swipe spinner is turned off at once instead of staying on until data arrives. Any
        // loading display after that comes from the handlers.
        binding?.refreshLayout?.isRefreshing = false
        beamViewModel.requestBeam()
        beamViewModel.requestPackets()
    }

    private fun setupToolbar() {
        binding?.toolbarLayout?.toolbar?.apply {
            setNavigationIcon(AppDrawables.backArrow)
            setTitle(getString(MainResourceIds.beamTitle))
            // Back navigation is handed to the activity, since handleBackPress returns false.
            setNavigationOnClickListener(this@BeamFragment::onToolbarNavigationClick)
        }
    }

    private fun onToolbarNavigationClick(view: View) {
        requireActivity().onBackPressed()
    }

    private fun openBrandDraft(brand: Brand) {
        fragmentNavigation.pushFragment(BeamDraftFragment.newInstance(brand))
    }

    private fun setupRecyclerView() {
        binding?.recyclerView?.apply {
            // Two 16 dp top insets are added. Only the second is given the header view type.
            addItemDecoration(SpaceDecoration(Rect(0, 16.dpToPx(), 0, 0)))
            addItemDecoration(SpaceDecoration(Rect(0, 16.dpToPx(), 0, 0), MainViewTypeIds.typeHeader1))
            layoutManager = LinearLayoutManager(this@BeamFragment.context)
            adapter = promoAdapter
        }
    }

    /**
     * Null data leaves the card as it was. filled is turned into a Float before dividing, so
     * filled 3 and max 10 give progress 0.3 and the text "3 / 10".
     */
    private fun handleBeamInfoMiasnov(data: BeamInfo?) {
        if (data != null) {
            binding?.topStatusView?.apply {
                progress = data.filled.toFloat() / data.max
                count = "${data.filled} / ${data.max}"
                description = data.changeStatus
            }
        }
    }

    /**
     * Same as the Miasnov handler, but for the bottom card.
     */
    private fun handleBeamInfoOtdohni(data: BeamInfo?) {
        if (data != null) {
            binding?.bottomStatusView?.apply {
                progress = data.filled.toFloat() / data.max
                count = "${data.filled} / ${data.max}"
                description = data.changeStatus
            }
        }
    }

    /**
     * Sets the fixed logo, colour and title of each card once, before any status data arrives.
     */
    private fun bindBrandStatuses() {
        binding?.topStatusView?.apply {
            logo = MainDrawableIds.meatLogo
            progressColor = BrandUIO.MIASNOV.color
            productTitle = getString(MainResourceIds.meatProductTitle)
        }
        binding?.bottomStatusView?.apply {
            logo = MainDrawableIds.restLogo
            progressColor = BrandUIO.OTDOHNI.color
            productTitle = getString(MainResourceIds.restProductTitle)
        }
    }

    private fun handleProducts(data: Data<Unit>?) {
        binding?.let {
            // A null Data or null state changes nothing. SUCCESS is the only branch that attaches
            // the card click listeners. ERROR does not remove them, so cards stay clickable after
            // an earlier success.
            when (data?.state) {
                // LOADING leaves scrollView and errorView as they were, so the previous content
                // or error stays on screen during a reload.
                DataState.LOADING -> {
                    it.progressView.show()
                    it.bottomStatusView.loading = true
                    it.topStatusView.loading = true
                }
                DataState.SUCCESS -> {
                    it.progressView.hide()
                    it.scrollView.visible()
                    it.errorView.gone()
                    it.bottomStatusView.loading = false
                    it.topStatusView.loading = false
                    it.topStatusView.setOnClickListener(this::onMeatPlaceClick)
                    it.bottomStatusView.setOnClickListener(this::onRestPlaceClick)
                }
                DataState.ERROR -> {
                    it.progressView.hide()
                    it.scrollView.gone()
                    it.errorView.visible()
                    // data is not null here, since its state matched ERROR.
                    it.errorView.failure = data?.error
                    it.bottomStatusView.loading = false
                    it.topStatusView.loading = false
                }
                null -> Unit
            }
        }
    }

    private fun handleBeamPromotions(data: Data<List<DiffItem>>?) {
        data?.let {
            when (it.state) {
                // LOADING replaces the list with a single placeholder. A SUCCESS with null data
                // leaves the current items, placeholder included. ERROR empties the list.
                DataState.LOADING -> promoAdapter.setItems(listOf(LoadingViewItem))
                DataState.SUCCESS -> it.data?.let { promoAdapter.setItems(it) }
                DataState.ERROR -> promoAdapter.setItems(emptyList())
            }
        }
    }

    override fun handleBackPress(): Boolean {
        // Returns false in every case.
        return false
    }

    override fun onPacketSelected(packet: BeamPacket) {
        // Opens the same promo screen as onPromoSelected and openPromotion, keyed by packet id.
        fragmentNavigation.pushFragment(BeamPromoFragment.newInstance(packet.id))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = ListScreenBinding3.inflate(inflater, container, false)
        // Kept in the base class field. Every handler reaches views through binding?, so calls
        // made while it is null do nothing.
        binding = viewBinding
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Requests are subscribed on the io scheduler and delivered on the main thread, where
        // fragment navigation happens. The subscription is kept in stopDisposables.
        stopDisposables += deepLink.intLinkRequests()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (action, value) ->
                // Mark the link as handled before opening the promotion
                if (action == OpenDeepLink.NEW) {
                    // This READ pair comes back through the same stream to this subscriber. It is
                    // ignored there because only NEW opens a promotion.
                    deepLink.intLinkRequests().onNext(OpenDeepLink.READ to value)
                    openPromotion(value)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView()
        bindBrandStatuses()
        // Scoping to the activity returns the same view model each time this fragment's view is
        // recreated. The five observers below are registered before the first requests are made.
        beamViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
            BeamViewModel::class.java
        ).apply {
            this@BeamFragment.observeInViewLifecycle(beamLoadState, this@BeamFragment::handleProducts)
            this@BeamFragment.observeInViewLifecycle(miasnovInfo, this@BeamFragment::handleBeamInfoMiasnov)
            this@BeamFragment.observeInViewLifecycle(otdohniInfo, this@BeamFragment::handleBeamInfoOtdohni)
            this@BeamFragment.observeInViewLifecycle(packetsData, this@BeamFragment::handleBeamPromotions)
            this@BeamFragment.observeInViewLifecycle(promoDialog, this@BeamFragment::handlePromoDialog)
        }
        // list_screen.xml is shared with other screens: the beam shows its statuses and pull to refresh.
        binding?.containerLayout?.visible()
        binding?.refreshLayout?.isEnabled = true
        binding?.refreshLayout?.setOnRefreshListener(this::onRefresh)
        binding?.contentLayout?.setOnClickListener(this::onRulesClick)
        // The same request pair as onRefresh. It is made after the observers are registered so
        // their results reach the handlers.
        beamViewModel.requestBeam()
        beamViewModel.requestPackets()
    }

    companion object {
        /**
         * Sets an empty arguments bundle, because this screen takes no parameters.
         */
        fun newInstance() = BeamFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onPromoSelected(packet: BeamPacket) {
        fragmentNavigation.pushFragment(BeamPromoFragment.newInstance(packet.id))
    }

    /**
     * Public so the deep link subscription can open a promo by its raw id.
     */
    fun openPromotion(id: Int) {
        fragmentNavigation.pushFragment(BeamPromoFragment.newInstance(id))
    }
}
