/*
 * Shows one promotion as a list of products and survey questions in a two-column staggered grid,
 * driven by the LiveData of PromotionDetailsViewModel. The promotion id, type and place event come
 * from the arguments that newInstance writes. onCreate puts the id into the view model and starts
 * a reload; view observers then switch the progress, error and adapter content and send analytics.
 * Adapter callbacks for answers, typed text, links, favorites, product taps and retry reach this
 * fragment through its listener interfaces and become view-model calls or navigation. The result
 * of taking the promotion then decides between opening the offers list, reloading, or moving to
 * another promotion.
 */
package ru.renrevo.app.ui.promotions.details

import app.analytics2.AnalyticsTracker
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import databinding.ProductsListBinding
import decor.DividerRule
import decor.GridSpacingDecoration
import decor.RulesDividerDecoration
import drawables.AppDrawables
import app.dialog.ConfirmDialogFragment
import javax.inject.Inject
import app.api.BasketApi
import app.res.MainResourceIds
import app.res.StringIds
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.hideKeyboard
import java.util.Date
import ru.renrevo.app.core.extension.hideView
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.extension.showMessage
import ru.renrevo.app.core.extension.showView
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseProductListFragment
import ru.renrevo.app.ui.catalog.product.details.ProductDetailsFragment
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.app.ui.common.adapter.delegates.PromotionInfoData
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener
import ru.renrevo.app.ui.promotions.details.adapter.PromotionDetailsActions
import ru.renrevo.app.ui.promotions.details.adapter.PromotionDetailsAdapter
import ru.renrevo.app.ui.promotions.details.adapter.PromotionInputViewItem
import ru.renrevo.app.ui.promotions.details.adapter.PromotionLinkClickListener
import ru.renrevo.app.ui.promotions.details.adapter.PromotionLinkOpenListener
import ru.renrevo.app.ui.promotions.details.adapter.PromotionRetryCallback
import ru.renrevo.app.ui.promotions.details.adapter.QuestionWithAnswer
import ru.renrevo.app.ui.promotions.details.adapter.TextActionListener
import ru.renrevo.app.ui.root.RootActivity
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.promotion.PromotionLinkParam
import ru.renrevo.core.model.promotion.PromotionTakenInfo
import ru.renrevo.core.model.promotion.PromotionTakenInfoAction
import ru.renrevo.core.model.promotion.PromotionType

class PromotionDetailsFragment :
    BaseProductListFragment<ProductsListBinding>(),
    CheckedItemCallback<QuestionWithAnswer>,
    CheckedItemListener<QuestionWithAnswer>,
    PromotionRetryCallback,
    TextActionListener,
    PromotionItemListener,
    PromotionLinkClickListener,
    PromotionLinkOpenListener,
    PromotionDetailsActions {

    @Inject
    lateinit var adapter: PromotionDetailsAdapter

    @Inject
    lateinit var basketRepository: BasketApi

    /**
     * The result is cast to a non-null PromotionType, so the arguments must hold EXTRA_TYPE or the
     * first read throws; newInstance always stores it.
     */
    val promotionType: PromotionType by lazy { arguments?.getSerializable(EXTRA_TYPE) as PromotionType }
    /**
     * Null when the arguments lack EXTRA_PLACE_EVENT; the analytics call then receives an empty
     * string.
     */
    val placeEvent: String? by lazy { arguments?.getString(EXTRA_PLACE_EVENT) }

    /**
     * Built lazily through the fragment-scoped ViewModelProvider, so the same instance survives
     * configuration changes for this fragment.
     */
    override val viewModel: PromotionDetailsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(PromotionDetailsViewModel::class.java)
    }

    // Pending refresh request, consumed in onActive()
    private val refreshRelay = MutableLiveData<Unit?>()

    /**
     * promotionId is set before the first reload(), and a missing argument becomes an empty id.
     * Each profile change sets refreshRelay until the basket-cleared stream emits, which ends the
     * subscription; onActive later consumes the flag.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.promotionId = arguments?.getString(EXTRA_PROMOTION) ?: ""
        viewModel.reload()
        destroyDisposables.add(
            profileRepository.observeProfileChanges()
                .takeUntil(basketRepository.observeBasketCleared())
                .subscribe { refreshRelay.setValue(Unit) }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ProductsListBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * expandedState follows the hidden flag. The soft-input mode is paired with it, RESIZE while
     * hidden and PAN while visible, which matches onStart and onStop.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        viewModel.expandedState.value = hidden

        if (hidden) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        } else {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
    }

    /**
     * When visible and started, the view model sees a non-expanded state and the keyboard pans the
     * window instead of resizing it.
     */
    override fun onStart() {
        super.onStart()
        viewModel.expandedState.value = false
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    /**
     * This reverses onStart, restoring RESIZE for whatever screen is shown next.
     */
    override fun onStop() {
        super.onStop()
        viewModel.expandedState.value = true
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            toolbar.setNavigationIcon(AppDrawables.navigationIcon)
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

            // The swipe spinner is cleared at once because the separate progress view shows the
            // reload.
            refreshLayout.setOnRefreshListener {
                refreshLayout.isRefreshing = false
                viewModel.reload()
            }

            // A null Data has a null state and falls into the empty else branch, so the screen
            // keeps its current look.
            observeInViewLifecycle(viewModel.itemsData) { data ->
                when (data?.state) {
                    DataState.LOADING -> {
                        progress.show()
                    }
                    DataState.SUCCESS -> {
                        progress.hide()
                        errorLayout.hideView()

                        // Null data is shown as an empty list rather than leaving old items in
                        // place.
                        adapter.setItems(data.data ?: listOf())
                        // Reports the promotion view; COMMON maps to the General label and every
                        // other type maps to Personal.
                        AnalyticsTracker.EcommerceTracker.viewPromotion(
                            requireContext(),
                            viewModel.productIds,
                            viewModel.promotionId,
                            viewModel.description.value.toString(),
                            if (promotionType == PromotionType.COMMON) AnalyticParameters.General.displayName
                            else AnalyticParameters.Personal.displayName,
                            placeEvent ?: ""
                        )

                        // The flag is set only by the GO_TO_PP action. Posting the scroll lets the
                        // list lay out the new items first, so the jump to position 0 applies to
                        // the new promotion's content.
                        if (scrollResetPending) {
                            scrollResetPending = false
                            productsList.post {
                                productsList.scrollToPosition(0)
                            }
                        }

                        val bundle = Bundle()
                        bundle.putString(AnalyticParameters.ScreenType.displayName, AnalyticParameters.Actions.displayName)
                        analytics.trackEvent(AnalyticEvent.View.toString(), bundle)
                    }
                    // A 400 ApiFailure also refreshes the navigation stack, but the list is still
                    // cleared and the error layout still shows the failure.
                    DataState.ERROR -> {
                        val error = data.error
                        if (error is ApiFailure && error.code == 400) {
                            fragmentNavigation.refresh()
                        }
                        progress.hide()
                        adapter.setItems(emptyList())
                        progress.hide()
                        errorLayout.showView()
                        errorLayout.failure = data.error
                    }
                    else -> {
                    }
                }
            }

            // Null descriptions are ignored, so the toolbar keeps its last title.
            observeInViewLifecycle(viewModel.description) {
                if (it != null) {
                    toolbar.title = it
                }
            }

            // The first lambda argument is ignored; a divider inset 16 dp on each side is drawn
            // only when both compared values equal StringIds.dividedItemType.
            val dividerRule = DividerRule(
                shouldShowDivider = { _, position1, position2 -> if (position1 == StringIds.dividedItemType && position2 == StringIds.dividedItemType) true else false },
                paddingLeftDps = 16, paddingRightDps = 16)

            val divider = RulesDividerDecoration(requireContext(), setOf(dividerRule))

            var Rdivider = divider

            productsList.addItemDecoration(Rdivider)

            // Two vertical columns, so items of differing heights pack without row alignment.
            val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

            val deco = GridSpacingDecoration(requireContext(), 4, 16, StringIds.spacedItemType)

            productsList.adapter = adapter
            productsList.layoutManager = staggeredGridLayoutManager
            productsList.addItemDecoration(deco)
            productsList.setWillNotDraw(false)

            (productsList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            // Any touch on the list hides the keyboard; returning false leaves scrolling and
            // clicks to the list itself.
            productsList.setOnTouchListener { view, _ ->
                view.context.hideKeyboard(view)
                false
            }
        }

        // Results of the take action go to handleTakeAction, and survey validation positions go to
        // handleErrorEmptyField.
        observeInViewLifecycle(viewModel.promotionTakenInfo, ::handleTakeAction)

        observeInViewLifecycle(viewModel.surveyScrollPosition, ::handleErrorEmptyField)
    }

    /**
     * The relay is cleared before the refresh, so a burst of profile changes leads to only one
     * navigation refresh at the next activation.
     */
    override fun onActive() {
        if (refreshRelay.value != null) {
            refreshRelay.setValue(null)
            fragmentNavigation.refresh()
        }
        binding?.productsList?.scheduleDelayedUpdate()
    }

    /**
     * position must index adapter.getItems(). Only input items react: the text is stored on the
     * item so a rebind shows what was typed, and the view model receives the answer for that
     * question.
     */
    override fun showText(position: Int, text: String) {
        val item = adapter.getItems()[position]

        if (item is PromotionInputViewItem) {
            item.text = text
            viewModel.onTextAnswerChanged(item.question, text)
        }
    }

    /**
     * A dialog with only an OK button, shown under the child fragment manager.
     */
    override fun onPromotionInfoClicked(promotionInfoData: PromotionInfoData) {
        ConfirmDialogFragment.Builder()
            .setTitle(promotionInfoData.title)
            .setMessage(promotionInfoData.message)
            .setCancelVisible(false)
            .setOkButtonRes(MainResourceIds.okButtonText)
            .build()
            .show(childFragmentManager, "ConfirmationDialog")
    }

    /**
     * Set when switching to another promotion and cleared by the next successful itemsData
     * emission.
     */
    private var scrollResetPending: Boolean = false

    /**
     * LOADING and unknown states do nothing. ERROR reloads the details and then shows the failure.
     */
    private fun handleTakeAction(data: Data<PromotionTakenInfo>?) {
        when (data?.state) {
            DataState.LOADING -> {

            }
            DataState.SUCCESS -> {
                val message = data.data?.message
                // Null, empty and whitespace-only messages are not shown.
                if (message != null && !message.isBlank()) {
                    showMessage(message)
                }
                // Still active: started, or no start date, and not yet ended.
                val now = Date()
                val details = viewModel.promotionDetails
                // The after-action runs only inside the promotion period. A start date of tomorrow
                // makes after(now) true and skips it; a null start date gives null, which is not
                // true, and passes; an end date of yesterday makes before(now) true and skips it.
                if (details.startDate?.after(now) != true && details.endDate?.before(now) != true) {
                    when (data.data?.afterTimeAction) {
                        PromotionTakenInfoAction.GO_TO_LIST -> {
                            fragmentNavigation.refresh()
                            RootActivity.openOffers(requireContext())
                        }
                        PromotionTakenInfoAction.REFRESH -> {
                            // opened is set before reload() so that the reload sees it.
                            viewModel.opened = true
                            viewModel.reload()
                        }
                        PromotionTakenInfoAction.GO_TO_PP -> {
                            // A null target offer leaves the screen unchanged; otherwise the same
                            // fragment reloads with the new id and scrolls to the top afterwards.
                            val promotionId = data.data?.afterTimeOffer
                            if (promotionId != null) {
                                viewModel.promotionId = promotionId
                                scrollResetPending = true
                                viewModel.reload()
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
            DataState.ERROR -> {
                viewModel.reload()
                showFailureMessage(data.error)
            }
            else -> {
            }
        }
    }

    /**
     * Scrolls only for positive positions; 0 and null are ignored, so the first item is never the
     * target.
     */
    private fun handleErrorEmptyField(numberItem: Int?) {
        val binding = binding
        if (binding != null && numberItem != null) {
            if (numberItem > 0) {
                binding.productsList.scrollToPosition(numberItem)
            }
        }
    }

    /**
     * Both checked-item interfaces send the same call to the view model.
     */
    override fun onCheckedChanged(item: QuestionWithAnswer, checked: Boolean) {
        viewModel.onAnswerChecked(item, checked)
    }

    /**
     * Retry repeats the take action instead of a reload.
     */
    override fun onRetry() {
        viewModel.takeAction()
    }

    override fun onItemChecked(item: QuestionWithAnswer, checked: Boolean) {
        viewModel.onAnswerChecked(item, checked)
    }

    override fun onLinkClick(item: PromotionLinkParam) {
        openLink(item)
    }

    override fun onLinkOpen(item: PromotionLinkParam) {
        openLink(item)
    }

    /**
     * Links flagged webView open inside the app, with null text or link passed as empty strings.
     * Other links go to an ACTION_VIEW intent, and any exception, for example when no app can
     * handle the link, is swallowed so the tap does nothing.
     */
    private fun openLink(item: PromotionLinkParam) {
        if (item.webView) {
            fragmentNavigation.pushFragment(
                PromotionWebViewFragment.newInstance(item.text ?: "", item.link ?: "")
            )
        } else {
            try {
                val uri = Uri.parse(item.link)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            } catch (ex: Exception) { }
        }
    }

    /**
     * The template id is logged before the favorite request is sent.
     */
    override fun onFavoritesClick() {
        AnalyticsTracker.logEvent(
            requireContext(),
            AnalyticEvent.SaveActionsDetailed.toString(),
            AnalyticEvent.SaveActionsDetailed.buildParams(listOf(viewModel.promotionDetails.template.id))
        )
        viewModel.addPromotionToFavorites()
    }

    /**
     * Opens the tapped product's details with the current brand, the promotion type and the
     * toolbar title as the previous screen's title.
     */
    override fun onProductRemoved(item: ProductItem) {
        fragmentNavigation.pushFragment(
            ProductDetailsFragment.newInstance(
                productId = item.product.id,
                isBeam = false,
                brand = viewModel.selectedBrand,
                fromFragment = ProductDetailsFragment.Fragments.PromotionDetails,
                promotionType = promotionType,
                titlePrevious = viewModel.description.value.toString()
            )
        )
    }

    /**
     * EXTRA_TYPE is private, so outside code can supply the type only through newInstance; the
     * other two keys are public.
     */
    companion object {
        private const val EXTRA_TYPE = "EXTRA_TYPE"
        const val EXTRA_PROMOTION = "EXTRA_PROMOTION"
        const val EXTRA_PLACE_EVENT = "EXTRA_PLACE_EVENT"

        fun newInstance(promotionId: String, type: PromotionType, placeEvent: String): PromotionDetailsFragment {
            return PromotionDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_PROMOTION, promotionId)
                    putString(EXTRA_PLACE_EVENT, placeEvent)
                    putSerializable(EXTRA_TYPE, type)
                }
            }
        }
    }
}
