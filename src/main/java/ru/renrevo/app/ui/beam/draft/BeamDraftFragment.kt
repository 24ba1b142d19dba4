/*
 * Shows one brand's draft product list as a two-column staggered grid and lets the user save,
 * cancel or edit the draft, or fill it from ratings or recommendations. onCreate restores the
 * dialog tags, sets the brand and starts a load on the fragment-scoped BeamStatelessViewModel.
 * onViewCreated wires the buttons and maps each LiveData's state onto views. The selection and
 * confirm dialogs report back through activity-scoped view models, so every result is filtered by
 * requestId, dialogTag or "CancelDraftTag". A main-thread Handler times the draft warning banner,
 * and onStop clears that timer.
 */
package ru.renrevo.app.ui.beam.draft

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import beam.ActionCallback
import beam.BeamDraftRouter
import beam.ConfigureClickListener
import app.ui.binding.ProductsScreenBinding
import drawables.AppDrawables
import decor.GridSpacingDecoration
import app.dialog.ConfirmDialogFragment
import app.dialog.ConfirmViewModel
import res.Colors
import res.Ids
import res.Menus
import res.Strings
import app.selection.SelectionDialogFragment
import app.selection.SelectionViewModel
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.extension.showMessageRes
import ru.renrevo.app.core.extension.dpToPx
import ru.renrevo.app.core.extension.gone
import ru.renrevo.app.core.extension.invisible
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.visible
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.domain.model.BeamFailure
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.domain.model.toBrandUIO
import ru.renrevo.app.ui.beam.draft.add.BeamAddProductFragment
import ru.renrevo.app.ui.beam.draft.add.BeamOptionSubjectViewModel
import ru.renrevo.app.ui.beam.draft.edit.BeamEditContract
import ru.renrevo.app.ui.catalog.BaseProductListFragment
import app.res.MainResourceIds
import ru.renrevo.app.ui.catalog.product.details.ProductDetailsFragment
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.app.ui.common.adapter.delegates.PromotionInfoData
import ru.renrevo.app.ui.common.dialogs.DialogButton
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.app.utils.enums.ButtonState
import ru.renrevo.common.di.TypeLuchGenerated
import ru.renrevo.core.model.shop.Brand
import java.util.UUID
import javax.inject.Inject
import kotlin.collections.emptyList

class BeamDraftFragment : BaseProductListFragment<ProductsScreenBinding>(), ActionCallback,
    ConfigureClickListener {

    @Inject
    lateinit var adapter: BeamDraftRouter

    @Inject
    lateinit var dataService: DateFormatter

    /**
     * Read lazily from the arguments written by newInstance. The non-null cast throws on first
     * access if EXTRA_BRAND is missing, so the fragment must be created through newInstance.
     */
    private val brand: Brand by lazy { arguments?.getSerializable(EXTRA_BRAND) as Brand }
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is created. A null result from the editor is ignored, and any other result is
     * passed to saveDraft.
     */
    private val editLauncher = registerForActivityResult(BeamEditContract()) {
        when (it) {
            null -> Unit
            else -> viewModel.saveDraft(it)
        }
    }

    /**
     * Scoped to this fragment through viewModelFactory. The lazy delegate first builds it in
     * onCreate, so it outlives configuration changes but not the fragment.
     */
    override val viewModel: BeamStatelessViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(BeamStatelessViewModel::class.java)
    }

    /**
     * Generated once per fragment, kept across recreation, and sent as the selection dialog's tag.
     * SelectionViewModel is activity-scoped, so the tag check below keeps this fragment from
     * acting on selections made for other screens.
     */
    private var requestId = UUID.randomUUID().toString()
    /**
     * Tags the confirmation dialog opened after a selection. An OK result carrying this tag runs
     * the chosen generation, and it is kept apart from "CancelDraftTag" and from dialogs opened by
     * other screens.
     */
    private var dialogTag = UUID.randomUUID().toString()

    /**
     * Bound to the main looper, so warningHider runs on the UI thread and may touch titleView.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Fades the draft warning out after it has been shown
    private val warningHider = Runnable { fadeOutWarning() }

    companion object {
        private const val EXTRA_BRAND = "EXTRA_BRAND"
        private const val CONFIRMATION_DIALOG_TAG = "ConfirmationDialog"
        private const val STATE_REQUEST_ID = "STATE_REQUEST_ID"
        private const val STATE_DIALOG_TAG = "STATE_DIALOG_TAG"

        /**
         * Puts the brand in the arguments bundle so it survives recreation, where a constructor
         * argument would be lost.
         */
        fun newInstance(brand: Brand) = BeamDraftFragment()
            .apply { arguments = Bundle().apply { putSerializable(EXTRA_BRAND, brand) } }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring replaces the fresh UUIDs from the field initializers. A dialog result that
        // arrives after recreation still carries the old tag, so it has to match.
        savedInstanceState?.getString(STATE_REQUEST_ID)?.let { requestId = it }
        savedInstanceState?.getString(STATE_DIALOG_TAG)?.let { dialogTag = it }
        // The brand is set before reload so the load is made for this brand.
        viewModel.setSelectedBrand(brand)
        // Each new fragment instance reloads, including after recreation, while the view model
        // keeps its LiveData in between.
        viewModel.reload()
        analytics.trackEvent(AnalyticEvent.View.toString(), Bundle().apply {
            putString(AnalyticParameters.ScreenType.displayName, AnalyticParameters.Luch.displayName)
        })

        // Another screen can ask for a generation through the activity-scoped optionSubject.
        // Unlike the confirm-dialog path below, this runs the request directly with no
        // confirmation and no analytics. The subscription goes into destroyDisposables.
        destroyDisposables.add(
            ViewModelProvider(requireActivity(), viewModelFactory)
                .get(BeamOptionSubjectViewModel::class.java)
                .optionSubject
                .subscribe {
                    if (it.fromRating) {
                        viewModel.requestRatings()
                    }
                    // The two flags are checked independently, so an event with both set starts
                    // both requests.
                    if (it.fromRecomendations) {
                        viewModel.requestRecommendations()
                    }
                }
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_REQUEST_ID, requestId)
        outState.putString(STATE_DIALOG_TAG, dialogTag)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ProductsScreenBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onStop() {
        // Drops a pending fade so it cannot fire after the fragment has stopped. The banner is
        // then hidden, so it does not reappear when the user returns.
        handler.removeCallbacks(warningHider)
        super.onStop()
        binding?.titleView?.gone()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar menu must be inflated before the secondaryButtonState observer below calls
        // findItem on it.
        setupToolbar()
        setupRecycler()

        binding?.apply {
            buttonPrimary.setOnClickListener { viewModel.saveBeam() }
            buttonSecondary.setOnClickListener { showCancelDialog() }

            refreshLayout.setOnRefreshListener {
                // The pull indicator is cleared at once; loading is shown by the progress view
                // driven by itemsData.
                refreshLayout.isRefreshing = false
                viewModel.reload()
            }

            observeInViewLifecycle(this@BeamDraftFragment, viewModel.warningLiveData) {
                if (it != null) {
                    handler.removeCallbacks(warningHider)
                    titleView.animate().cancel()
                    titleView.setText(MainResourceIds.beamFilledTitle)
                    titleView.alpha = 1f
                    titleView.visible()
                    // Every warning cancels any pending hide and any running fade, then resets
                    // alpha to 1. Repeated warnings therefore restart one 2000 ms timer and do not
                    // stack.
                    handler.postDelayed(warningHider, 2000)
                }
            }

            observeInViewLifecycle(
                this@BeamDraftFragment,
                viewModel.primaryButtonState
            ) { state ->
                when (state) {
                    // Both buttons share a single state: ENABLED and DISABLED only toggle
                    // isEnabled, and GONE hides both.
                    ButtonState.ENABLED -> {
                        buttonPrimary.visible()
                        buttonPrimary.isEnabled = true
                        buttonSecondary.visible()
                        buttonSecondary.isEnabled = true
                    }

                    ButtonState.DISABLED -> {
                        buttonPrimary.visible()
                        buttonPrimary.isEnabled = false
                        buttonSecondary.visible()
                        buttonSecondary.isEnabled = false
                    }

                    ButtonState.GONE -> {
                        buttonPrimary.gone()
                        buttonSecondary.gone()
                    }

                    else -> Unit
                }

                // The bottom padding keeps the last rows clear of the buttons. It is 24 dp when
                // they are gone and 132 dp for any other state, including states the when ignores.
                // At a density of 2.0, 132 dp becomes 264 px.
                productsList.setPadding(
                    productsList.paddingLeft,
                    productsList.paddingTop,
                    productsList.paddingRight,
                    resources.dpToPx(
                        if (state == ButtonState.GONE) 24 else 132
                    ).toInt()
                )
            }

            // This state drives the toolbar's edit-draft menu item, not a button. The item reaches
            // ConfigureClickListener only through the menu click handler in setupToolbar.
            observeInViewLifecycle(
                this@BeamDraftFragment,
                viewModel.secondaryButtonState
            ) { state ->
                val item = toolbarLayout.toolbar.menu.findItem(Ids.actionEditDraft)

                when (state) {
                    ButtonState.ENABLED -> {
                        item.isVisible = true
                        item.isEnabled = true
                    }

                    ButtonState.DISABLED -> {
                        item.isVisible = true
                        item.isEnabled = false
                    }

                    // Only visibility changes here, so the item keeps its last isEnabled value
                    // until it is shown again.
                    ButtonState.GONE -> {
                        item.isVisible = false
                    }

                    else -> Unit
                }
            }

            observeInViewLifecycle(this@BeamDraftFragment, viewModel.failureLiveData) {
                when (it) {
                    is BeamFailure.BeamRecommendsEmpty -> {
                        showMessageRes(Strings.recommendsEmpty)
                    }

                    is BeamFailure.BeamRatingEmpty -> {
                        // The empty-rating message depends on the brand. For brands other than
                        // MIASNOV and OTDOHNI, nothing is shown.
                        when (it.brand) {
                            Brand.MIASNOV -> {
                                showMessageRes(Strings.ratingEmpty)
                            }

                            Brand.OTDOHNI -> {
                                showMessageRes(Strings.ratingEmptyAlt)
                            }

                            else -> Unit
                        }
                    }

                    else -> {
                        // Any other failure, including a null value, goes to the shared
                        // showFailureMessage extension.
                        showFailureMessage(it)
                    }
                }
            }

            observeInViewLifecycle(
                this@BeamDraftFragment,
                viewModel.itemsData
            ) {
                when (it?.state) {
                    // LOADING only shows progress and keeps the current items on screen until the
                    // next SUCCESS or ERROR.
                    DataState.LOADING -> {
                        progressView.show()
                    }

                    DataState.SUCCESS -> {
                        progressView.invisible()
                        errorView.gone()
                        // A SUCCESS with null data is shown as an empty list.
                        adapter.setItems(it.data ?: emptyList())
                    }

                    DataState.ERROR -> {
                        progressView.invisible()
                        // On error the list is cleared first, so errorView is not drawn over stale
                        // items.
                        adapter.setItems(emptyList())
                        errorView.visible()
                        errorView.failure = it.error
                    }

                    else -> Unit
                }
            }

            observeInViewLifecycle(this@BeamDraftFragment, viewModel.saveLiveData) {
                when (it?.state) {
                    DataState.LOADING -> {
                        buttonPrimary.progress = true
                    }

                    DataState.SUCCESS -> {
                        // On a successful save, openLuchScreen records a brand-view analytics
                        // event. The primary button's progress is then cleared.
                        openLuchScreen()
                        buttonPrimary.progress = false
                    }

                    DataState.ERROR -> {
                        buttonPrimary.progress = false
                        showFailureMessage(it.error)
                    }

                    else -> Unit
                }
            }

            // The draft save started by editLauncher through saveDraft reports here and drives
            // only the secondary button's progress.
            observeInViewLifecycle(this@BeamDraftFragment, viewModel.draftLiveData) {
                when (it?.state) {
                    DataState.LOADING -> {
                        buttonSecondary.progress = true
                    }

                    DataState.SUCCESS -> {
                        buttonSecondary.progress = false
                    }

                    DataState.ERROR -> {
                        buttonSecondary.progress = false
                        showFailureMessage(it.error)
                    }

                    else -> Unit
                }
            }
        }

        observeInViewLifecycle(
            this@BeamDraftFragment,
            ViewModelProvider(requireActivity(), viewModelFactory)
                .get(SelectionViewModel::class.java)
                .results
        ) {
            // SelectionViewModel is shared by the activity, so only results tagged with this
            // fragment's requestId open the confirmation. The picked item travels on as the dialog
            // payload.
            when (it?.tag) {
                requestId -> {
                    ConfirmDialogFragment.Builder()
                        .setTitle(getString(Strings.buildLuchConfirmTitle))
                        .setMessage(getString(Strings.buildLuchConfirmMessage))
                        .setOkButtonRes(Strings.buildLuchButton)
                        .setCancelButtonRes(Strings.cancel)
                        .setPayload(it.item)
                        .setTag(dialogTag)
                        .build()
                        .show(childFragmentManager, CONFIRMATION_DIALOG_TAG)
                }
                else -> Unit
            }
        }

        // A result is acted on only when OK was pressed, and is then routed by its tag. A
        // dialogTag result runs a generation, and a "CancelDraftTag" result clears the draft.
        // Other tags and other buttons do nothing.
        observeInViewLifecycle(
            this@BeamDraftFragment,
            ViewModelProvider(requireActivity(), viewModelFactory)
                .get(ConfirmViewModel::class.java)
                .result
        ) {
            if (it?.button == DialogButton.OK) {
                when (it.tag) {
                    dialogTag -> {
                        ((it.payload as? BuildLuchOption))
                            ?.let { option ->
                                if (option.fromRating) {
                                    // Analytics are recorded only on this confirmed path, once per
                                    // flag, just before the matching request.
                                    analytics.trackLuchGenerated(
                                        TypeLuchGenerated.RATING,
                                        brand
                                    )
                                    viewModel.requestRatings()
                                }
                                if (option.fromRecomendations) {
                                    analytics.trackLuchGenerated(
                                        TypeLuchGenerated.RECOMMENDATION,
                                        brand
                                    )
                                    viewModel.requestRecommendations()
                                }
                            }
                    }
                    "CancelDraftTag" -> {
                        viewModel.clearDraftBeam()
                    }
                }
            }
        }
    }

    /**
     * The tag here must match the "CancelDraftTag" branch in the ConfirmViewModel observer.
     * CONFIRMATION_DIALOG_TAG is only the fragment-manager tag and is shared by all three confirm
     * dialogs.
     */
    private fun showCancelDialog() {
        ConfirmDialogFragment.Builder()
            .setTitle(getString(Strings.cancelDraftTitle))
            .setMessage(getString(Strings.cancelDraftMessage))
            .setOkButtonRes(Strings.confirm)
            .setCancelButtonRes(Strings.cancel)
            .setTag("CancelDraftTag")
            .build()
            .show(childFragmentManager, CONFIRMATION_DIALOG_TAG)
    }

    /**
     * Offers two BuildLuchOption items, one for rating and one for recommendation, under
     * requestId. The choice comes back through SelectionViewModel, then a confirmation, before any
     * request runs.
     */
    override fun onConfigure() {
        SelectionDialogFragment.Builder()
            .setTitle(getString(Strings.buildLuchTitle))
            .setTag(requestId)
            .setOkButton(Strings.confirm)
            .setCancelButton(Strings.cancel)
            .setItems(
                listOf(
                    BuildLuchOption(
                        true,
                        false,
                        getString(Strings.buildLuchRating)
                    ),
                    BuildLuchOption(
                        false,
                        true,
                        getString(Strings.buildLuchRecommendation)
                    )
                )
            )
            .build()
            .show(childFragmentManager, "SelectDialog")
    }

    /**
     * Opens the add-product screen for the same brand.
     */
    override fun onDone() {
        fragmentNavigation.pushFragment(
            BeamAddProductFragment.newInstance(brand)
        )
    }

    override fun onPromotionInfoClicked(promotionInfoData: PromotionInfoData) {
        // An information-only dialog: no tag is set and the cancel button is hidden.
        ConfirmDialogFragment.Builder()
            .setTitle(promotionInfoData.title)
            .setMessage(promotionInfoData.description)
            .setCancelVisible(false)
            .setOkButtonRes(Strings.ok)
            .build()
            .show(childFragmentManager, CONFIRMATION_DIALOG_TAG)
    }

    /**
     * Opens the product details screen for the item's product in beam mode. It passes BeamDraft as
     * the origin and the brand's title as the previous-screen title.
     */
    override fun onProductRemoved(item: ProductItem) {
        val product = item.product
        val productDetailsFragment = ProductDetailsFragment.newInstance(
            productId = product.id,
            isBeam = true,
            brand = brand,
            fromFragment = ProductDetailsFragment.Fragments.BeamDraft,
            titlePrevious = getString(brand.toBrandUIO().title),
        )
        fragmentNavigation.pushFragment(productDetailsFragment)
    }

    override fun onActive() {
        super.onActive()
        binding?.productsList?.scheduleDelayedUpdate()
    }

    private fun openLuchScreen() {
        analytics.trackBrandView(brand)
    }


    private fun setupRecycler() {
        // The bottom decoration is added before the adapter and the top one after it. RecyclerView
        // draws decorations in the order they were added, so the top one paints over the bottom
        // one.
        val decorationTop = GridSpacingDecoration(
            requireContext(),
            4,
            16,
            Colors.gridDecorationTop
        )
        val decorationBottom = GridSpacingDecoration(
            requireContext(),
            4,
            16,
            Colors.gridDecorationBottom
        )
        binding?.apply {
            productsList.addItemDecoration(decorationBottom)
            productsList.setWillNotDraw(false)
            (productsList.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
            productsList.layoutManager = StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL
            )
            productsList.adapter = adapter
            productsList.addItemDecoration(decorationTop)
        }

    }

    private fun fadeOutWarning() {
        // ViewPropertyAnimator starts on its own without start(). hideWarning runs when the fade
        // ends, and every call goes through the nullable binding because the view may already be
        // destroyed.
        binding?.titleView?.animate()?.alpha(0f)?.withEndAction(::hideWarning)
    }

    private fun hideWarning() {
        binding?.titleView?.gone()
    }

    private fun setupToolbar() {
        binding?.toolbarLayout?.apply {
            toolbar.setNavigationIcon(AppDrawables.back)
            toolbar.setTitle(brand.toBrandUIO().title)
            toolbar.inflateMenu(Menus.beamDraft)
            toolbar.setOnMenuItemClickListener {
                // The menu click is always reported as consumed. If draftState is null,
                // the editor is not launched.
                if (it.itemId == Ids.actionEditDraft) {
                    // Launching with the current draftState opens the editor, whose result returns
                    // through editLauncher to saveDraft.
                    viewModel.draftState?.let(editLauncher::launch)
                }
                return@setOnMenuItemClickListener true
            }

            toolbar.setNavigationOnClickListener {
                // The navigation icon uses the activity's back handling, with no separate handling
                // here.
                requireActivity().onBackPressed()
            }
        }
    }

}
