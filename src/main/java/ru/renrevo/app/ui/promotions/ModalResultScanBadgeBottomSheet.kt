/*
 * Shows the outcome of a badge scan in a bottom sheet whose Compose content is chosen by an
 * integer result code passed through the arguments. newInstance packs the result code and an
 * optional error code into the arguments, and onViewCreated reads the cached QR-scan strings, asks
 * the view model for promotions and renders PositiveScanBadge for RESULT_OK or NegativeScanBadge
 * for 2. onCreateDialog hooks configureBottomSheet to the show event, so the sheet opens expanded,
 * skips the collapsed state and dismisses itself when hidden. The positive branch picks its header
 * and button texts from the paging count of the loaded offers and shows the first offer as a
 * CardPromotion, while the negative branch picks its texts by error code 1100 or 1101. Button
 * clicks log analytics, pass deep-link strings to showMessage or publish a fragment result, and
 * close the sheet.
 */
package ru.renrevo.app.ui.promotions

import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.collectAsState
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.ComposeHostBinding as ChangeProtectCodeFragmentBinding
import javax.inject.Inject
import app.api.AppCache
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.app.core.extension.showMessage
import ru.renrevo.common.ui.core.RenreVoTheme
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import coil.compose.AsyncImage
import ru.renrevo.app.R
import ru.renrevo.app.core.extension.formatDate
import ru.renrevo.app.ui.more.scanner.ScanBadgeActivity
import ru.renrevo.app.widgets.compose.pxToDp
import ru.renrevo.common.extensions.customBrush
import ru.renrevo.common.extensions.toSpanned
import ru.renrevo.common.ui.UiState
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonText
import ru.renrevo.common.ui.basecompose.func.HtmlText
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.TextType
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.textStyle
import ru.renrevo.core.model.helper.QrScanResponse
import ru.renrevo.core.model.promotion.OfferBadge

class ModalResultScanBadgeBottomSheet : BaseThemedActivity<ChangeProtectCodeFragmentBinding>() {

    /**
     * Injected; in the Success state it receives one event for each card or button click, under
     * the attached-badge event name.
     */
    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Source of the QR-scan texts; onViewCreated reads the current value of observeStrings only
     * once, so a value that arrives later is not shown by this sheet.
     */
    @Inject
    lateinit var helperRepository: AppCache

    /**
     * Null when no arguments were set and 0 when the key is absent; neither matches a branch in
     * onViewCreated, so nothing is drawn in those cases.
     */
    private val resultScan by lazy {
        arguments?.getInt("RESULT_SCAN_BADGE")
    }

    /**
     * A null errorCode given to newInstance is read back as 0 by getInt, which matches neither
     * 1100 nor 1101 in NegativeScanBadge, so all of its texts stay empty.
     */
    private val errorMessage by lazy {
        arguments?.getInt("errorMessage")
    }

    /**
     * Built lazily from viewModelFactory on first use, which happens in the getPromotions call in
     * onViewCreated.
     */
    private val viewModel: ModalResultScanBadgeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ModalResultScanBadgeViewModel::class.java)
    }

    companion object {
        /**
         * The bundle keys must match the ones the lazy resultScan and errorMessage properties
         * read, or those properties fall back to null or 0.
         */
        fun newInstance(resultScan: Int, errorMessage: Int?): ModalResultScanBadgeBottomSheet {
            val addPromotionEintsFragment = ModalResultScanBadgeBottomSheet()
            val bundle = bundleOf("RESULT_SCAN_BADGE" to resultScan, "errorMessage" to errorMessage)
            addPromotionEintsFragment.arguments = bundle
            return addPromotionEintsFragment
        }
    }


    // Dismisses the sheet once it has been swiped away
    class DismissOnHiddenCallback(private val sheet: ModalResultScanBadgeBottomSheet) :
        BottomSheetBehavior.BottomSheetCallback() {
        /**
         * Left empty because only the final state decides whether the sheet is dismissed.
         */
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }

        /**
         * dismissAllowingStateLoss keeps a hide that happens after the host has saved its state
         * from throwing, which dismiss would do.
         */
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                sheet.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Configuration is deferred to the show listener, so the bottom-sheet container lookup runs
     * against the dialog as it is displayed.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface ->
            configureBottomSheet(this, dialogInterface)
        }
        return dialog
    }

    /**
     * attachToParent is false, which leaves attaching the view to the caller.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): ChangeProtectCodeFragmentBinding {
        return ChangeProtectCodeFragmentBinding.inflate(layoutInflater, parent, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds the already inflated view again instead of keeping a stored binding.
        val binding = ChangeProtectCodeFragmentBinding.bind(view)

        // Null when the cache has no value yet; every label below then falls back to an empty
        // string through its ?: "" default.
        val strings = helperRepository.observeStrings().value?.qrScan
        // Called for both result codes, although only the RESULT_OK branch reads viewModel.state.
        viewModel.getPromotions()

        binding.composeView.setContent {
            RenreVoTheme {
                // RESULT_OK is -1 and the negative branch uses the literal 2; any other code,
                // including 0 from a missing argument, renders an empty theme.
                when (resultScan) {
                    Activity.RESULT_OK -> {
                        // collectAsState is called inside this branch, so the sheet recomposes as
                        // the view model's state changes. All three click callbacks log the same
                        // event name and store the clicked text under either the actions key or
                        // the button key.
                        PositiveScanBadge(
                            uiState = viewModel.state.collectAsState().value,
                            scanDesc = strings,
                            eventOpenDeepLink = {
                                showMessage(it)
                            },
                            eventCloseBottomSheet = {
                                dismiss()
                            },
                            clickPromotionEvent = {
                                analytics.trackEvent(
                                    AnalyticParameters.SuccessfullyAttachedBadge.displayName,
                                    Bundle().apply { putString(AnalyticParameters.ActionsBadge.displayName, it) })
                            },
                            onClickButton1 = {
                                analytics.trackEvent(
                                    AnalyticParameters.SuccessfullyAttachedBadge.displayName,
                                    Bundle().apply { putString(AnalyticParameters.ButtonBadge.displayName, it) })
                            },
                            onClickButton2 = {
                                analytics.trackEvent(
                                    AnalyticParameters.SuccessfullyAttachedBadge.displayName,
                                    Bundle().apply { putString(AnalyticParameters.ButtonBadge.displayName, it) })
                            }
                        )
                    }

                    // replaceBottomSheet publishes a CLICK_BUTTON fragment result on the
                    // activity's fragment manager, and a listener registered for that key decides
                    // what happens next.
                    2 -> {
                        NegativeScanBadge(
                            qrScan = strings,
                            fragmentActivity = requireActivity(),
                            replaceBottomSheet = {
                                requireActivity().supportFragmentManager.setFragmentResult(
                                    "CLICK_BUTTON",
                                    bundleOf("CLICK_BUTTON" to true)
                                )
                            },
                            errorCode = errorMessage,
                            eventCloseBottomSheet = {
                                dismiss()
                            })
                    }
                }
            }
        }
    }


    /**
     * Expands the sheet fully and sets skipCollapsed, so a downward swipe goes straight to
     * STATE_HIDDEN, which DismissOnHiddenCallback turns into a dismissal. If the
     * design_bottom_sheet container is not found, nothing is configured and the default behavior
     * stays.
     */
    private fun configureBottomSheet(sheet: ModalResultScanBadgeBottomSheet, dialog: DialogInterface) {
        val bottomSheet = (dialog as BottomSheetDialog)
            .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
                addBottomSheetCallback(DismissOnHiddenCallback(sheet))
            }
        }
    }
}

/**
 * Renders one offer as a card with two outline boxes peeking out below it. The card row reports
 * its pixel size through onGloballyPositioned, and those sizes set the outlines to half the card's
 * height and to the card's width minus 100 or 50 px, each passed through pxToDp. For example, a
 * 1000 x 300 px card gives outlines 150 px high and 900 or 950 px wide before pxToDp. Clicking the
 * card passes the current header text to clickCard.
 */
@RequiresApi(Build.VERSION_CODES.O)
@Composable
fun CardPromotion(
    offerBadge: OfferBadge,
    clickCard: (String) -> Unit,
) {
    val context = LocalContext.current
    // Zero until the row is first measured; writing the measured values here triggers a
    // recomposition that resizes the outlines.
    var widthCard by remember { mutableStateOf(0f) }
    var heightCard by remember { mutableStateOf(0f) }
    // Moves toward 3 dp only once heightCard is non-zero, so the outlines slide down over 2000 ms
    // after the first measurement; the rear outline uses twice this offset.
    val offset by animateDpAsState(
        targetValue = if (heightCard == 0f) 0.dp else 3.dp,
        animationSpec = tween(durationMillis = 2000),
    )
    // Written during composition from the template header when both dates are present, and read by
    // both the title Text and the click handler; remember keeps it across recompositions.
    var header by remember { mutableStateOf("") }
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Two outlines stacked behind the card, sized from the measured card
        Box(
            modifier = Modifier
                .height(pxToDp(context, heightCard / 2).dp)
                .width(pxToDp(context, widthCard - 100).dp)
                .offset(y = offset * 2)
                .animateContentSize()
                .border(
                    width = 1.dp,
                    shape = RoundedCornerShape(16),
                    color = borderColor()
                )
                .background(
                    color = subBackgroundColor(),
                    shape = RoundedCornerShape(16)
                )
        ) {}
        // The front outline is 50 px narrower than the card and moved down by one offset step, so
        // it sits between the card and the rear outline.
        Box(
            modifier = Modifier
                .height(pxToDp(context, heightCard / 2).dp)
                .width(pxToDp(context, widthCard - 50).dp)
                .offset(y = offset)
                .animateContentSize()
                .border(
                    width = 1.dp,
                    shape = RoundedCornerShape(16),
                    color = borderColor()
                )
                .background(
                    color = subBackgroundColor(),
                    shape = RoundedCornerShape(16)
                )
        ) {}
        // Drawn last so it covers both outlines; its measured size is what drives them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned {
                    widthCard = it.size.width.toFloat()
                    heightCard = it.size.height.toFloat()
                }
                .background(
                    color = backgroundColor()
                )
                .border(
                    width = 1.dp,
                    shape = RoundedCornerShape(16),
                    color = subBackgroundColor()
                )
                .padding(
                    16.dp
                )
                .clipToBounds()
                .clickable {
                    // Passes the header text, not the offer id; PositiveScanBadge looks up the id
                    // itself.
                    clickCard.invoke(header)
                },
        ) {
            // Uses the bundled ic_cat drawable when the template, its photo or the photo string is
            // missing or empty; the == true check treats null as false.
            if (offerBadge.template?.photo?.isNotEmpty() == true) {
                AsyncImage(
                    model = offerBadge.template?.photo,
                    contentDescription = null,
                    modifier = Modifier
                        .size(80.dp)
                        .clip(CircleShape),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop,
                )
            } else {
                Image(
                    painter = painterResource(R.drawable.ic_cat),
                    contentDescription = null,
                    modifier = Modifier
                        .size(80.dp, 80.dp)
                        .clip(CircleShape),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop,
                )
            }
            Spacer(modifier = Modifier.size(16.dp))
            Column {
                // The tag chip and the spacer after it appear only for a tags string that is not
                // blank.
                offerBadge.template?.tags?.let {
                    if(it.isNotBlank()) {
                        Text(
                            text = it,
                            modifier = Modifier
                                .background(
                                    color = borderColor(),
                                    shape = RoundedCornerShape(16.dp)
                                )
                                .padding(8.dp),
                            style = textStyle(AppTextStyles.Regular(12.sp))
                        )
                        Spacer(modifier = Modifier.size(4.dp))
                    }
                }
                // With either date missing, no date line is drawn and header is not updated, so
                // the title below stays empty.
                if (offerBadge.startDate != null && offerBadge.endDate != null) {
                    header = offerBadge.template?.header ?: ""
                    Text(
                        text = (if (offerBadge.startDate?.dayOfYear == offerBadge.endDate?.dayOfYear) {
                            if (offerBadge.startDate?.year == offerBadge.endDate?.year) {
                                offerBadge.startDate?.formatDate()
                            } else {
                                "${offerBadge.startDate?.formatDate()}-${offerBadge.endDate?.formatDate()}"
                            }
                        } else {
                            "${offerBadge.startDate?.formatDate()}-${offerBadge.endDate?.formatDate()}"
                        }) ?: "",
                        style = textStyle(AppTextStyles.Regular(12.sp))
                    )
                }
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = header,
                    style = textStyle(TextType.Medium(16.sp))
                )

            }
        }
    }
}

/**
 * Skeleton shown while offers load: a drag handle, then placeholders shaped like the header, a
 * card with an 80 dp image and three text lines, and two 48 dp buttons. Every placeholder is
 * painted by customBrush with the same argument, half of the hosting view's pixel width less 16.
 * For example, a view 1080 px wide gives (1080 - 16) / 2 = 532f.
 */
@RequiresApi(Build.VERSION_CODES.O)
@Composable
fun CardPromotionLoading() {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.size(8.dp))
        // Drawn the same way as the handle in HeaderScanBadge, so the top of the sheet keeps the
        // same look while loading.
        Box(
            modifier = Modifier
                .size(width = 24.dp, 4.dp)
                .background(
                    color = subBackgroundColor(),
                    shape = RoundedCornerShape(16.dp)
                )
        ) {}
        Spacer(modifier = Modifier.size(16.dp))
        Box(
            modifier = Modifier
                .padding(horizontal = 44.dp)
                .fillMaxWidth()
                .height(20.dp)
                .customBrush((LocalView.current.width - 16) / 2f)
        )
        Spacer(modifier = Modifier.size(8.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
                .customBrush((LocalView.current.width - 16) / 2f)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = backgroundColor(),
                )
                .padding(
                    16.dp
                )
        ) {
            Box(
                modifier = Modifier
                    .size(80.dp, 80.dp)
                    .customBrush((LocalView.current.width - 16) / 2f)
            )
            Spacer(modifier = Modifier.size(16.dp))
            Column {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(20.dp)
                        .customBrush((LocalView.current.width - 16) / 2f)
                )
                Spacer(modifier = Modifier.size(4.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(20.dp)
                        .customBrush((LocalView.current.width - 16) / 2f)
                )
                Spacer(modifier = Modifier.size(8.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(20.dp)
                        .customBrush((LocalView.current.width - 16) / 2f)
                )
            }
        }
        Spacer(modifier = Modifier.size(24.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .customBrush((LocalView.current.width - 16) / 2f)
                .clip(RoundedCornerShape(16.dp))
        )
        Spacer(modifier = Modifier.size(8.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .customBrush((LocalView.current.width - 16) / 2f)
                .clip(RoundedCornerShape(16.dp))
        )
        Spacer(modifier = Modifier.size(16.dp))
    }
}

/**
 * Draws the drag handle, a centered title and an HTML body. secondText goes through toSpanned
 * before reaching HtmlText, and gravityText is passed through unchanged; it is null unless a
 * caller sets it, as NegativeScanBadge does with 1.
 */
@Composable
@RequiresApi(Build.VERSION_CODES.O)
fun HeaderScanBadge(
    firstText: String,
    secondText: String,
    gravityText: Int? = null,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.size(8.dp))
        Box(
            modifier = Modifier
                .size(width = 24.dp, 4.dp)
                .background(
                    color = subBackgroundColor(),
                    shape = RoundedCornerShape(16.dp)
                )
        ) {}
        Spacer(modifier = Modifier.size(16.dp))
        Text(
            text = firstText,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = textStyle(AppTextStyles.Title(20.sp)),
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.size(8.dp))
        HtmlText(
            html = secondText.toSpanned(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            fontSize = 16f,
            gravity = gravityText
        )
    }
}

/**
 * Error view whose four texts come from qrScan by error code: 1100 uses the qrErr group and 1101
 * uses the scanErr group. Any other code leaves the title, body and both labels empty. The text
 * button closes the sheet and then calls replaceBottomSheet; the action button closes the sheet
 * and starts ScanBadgeActivity with 4.
 */
@RequiresApi(Build.VERSION_CODES.O)
@Composable
fun NegativeScanBadge(
    qrScan: QrScanResponse?,
    fragmentActivity: FragmentActivity,
    replaceBottomSheet: (() -> Unit)?,
    errorCode: Int?,
    eventCloseBottomSheet: () -> Unit,
) {
    // These locals are recomputed on each composition; for codes other than 1100 and 1101 they
    // stay empty or null and fall back to empty strings below.
    var firstButtonText = ""
    var textForFirstButton: String? = null
    var descriptionText: String? = null
    var secondButtonText: String? = null
    when (errorCode) {
        1100 -> {
            firstButtonText = qrScan?.qrErrBtn1?.title ?: ""
            textForFirstButton = qrScan?.qrErr?.title
            descriptionText = qrScan?.qrErr?.description
            secondButtonText = qrScan?.qrErrBtn2?.title ?: ""
        }

        1101 -> {
            firstButtonText = qrScan?.scanErrBtn1?.title ?: ""
            textForFirstButton = qrScan?.scanErr?.title
            descriptionText = qrScan?.scanErr?.description
            secondButtonText = qrScan?.scanErrBtn2?.title ?: ""
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor(), shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HeaderScanBadge(
            firstText = textForFirstButton ?: "",
            secondText = descriptionText ?: "",
            gravityText = 1
        )
        Spacer(modifier = Modifier.size(54.dp))
        Text(
            text = firstButtonText,
            modifier = Modifier
                .padding(vertical = 16.dp)
                .fillMaxWidth()
                .clickable {
                    // The dismissal runs first, so the CLICK_BUTTON result is published after the
                    // sheet has been asked to close.
                    eventCloseBottomSheet.invoke()
                    replaceBottomSheet?.invoke()
                }
                .align(Alignment.CenterHorizontally),
            style = textStyle(AppTextStyles.Regular(16.sp)),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.size(22.dp))
        // The shown code never changes this remembered state, so the button stays Enabled.
        val stateActionPressButton = remember { mutableStateOf(ActionButtonStates.Enabled) }
        ActionButtonText(
            text = secondButtonText ?: "",
            state = stateActionPressButton,
            mode = ActionButtonModes.Soft(),
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth(),
            onClick = {
                eventCloseBottomSheet.invoke()
                ScanBadgeActivity.start(fragmentActivity, 4)
            }
        )
        Spacer(modifier = Modifier.size(16.dp))
    }
}

/**
 * Success view. The texts default to the pp0 group. On Success they are chosen from the offer
 * data: an empty list or a total of 0 uses pp0; a total above 1 uses manyPp, appends the count to
 * the second label and links to the personal offers; any other total, such as 1, uses pp1. Loading
 * shows the skeleton, Success shows the header, the first offer card and two buttons, and
 * ErrorState shows the header and buttons without reporting clicks. Any other state draws nothing.
 */
@Composable
@RequiresApi(Build.VERSION_CODES.O)
fun PositiveScanBadge(
    uiState: UiState,
    scanDesc: QrScanResponse?,
    eventOpenDeepLink: (String) -> Unit,
    eventCloseBottomSheet: () -> Unit,
    clickPromotionEvent: (String) -> Unit,
    onClickButton1: (String) -> Unit,
    onClickButton2: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor(), shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Starts from the pp0 texts so ErrorState has them; for any state other than Success,
        // headerNullText is later set to the pp0 description.
        var textForFirstButton = scanDesc?.pp0Btn1?.title ?: ""
        var textForSecondButton = scanDesc?.pp0Btn2?.title ?: ""
        var headerText = scanDesc?.pp0?.title ?: ""
        val defaultDescription = scanDesc?.pp0?.description ?: ""
        var headerNullText = ""
        var actionForSecondButton = "renrevo://offers/common"
        // An empty offer list is checked before totalCount, so a non-zero total with no items
        // still gets the pp0 texts.
        if (uiState is Success) {
            val data = uiState.data
            if (data.offerBadge.isEmpty()) {
                textForFirstButton = scanDesc?.pp0Btn1?.title ?: ""
                textForSecondButton = scanDesc?.pp0Btn2?.title ?: ""
                headerText = scanDesc?.pp0?.title ?: ""
                headerNullText = scanDesc?.pp0?.description ?: ""
                actionForSecondButton = "renrevo://offers/common"
            } else {
                when {
                    data.paging.totalCount == 0 -> {
                        textForFirstButton = scanDesc?.pp0Btn1?.title ?: ""
                        textForSecondButton = scanDesc?.pp0Btn2?.title ?: ""
                        headerText = scanDesc?.pp0?.title ?: ""
                        headerNullText = scanDesc?.pp0?.description ?: ""
                        actionForSecondButton = "renrevo://offers/common"
                    }

                    // For example, a totalCount of 5 with a manyPpBtn2 title of T gives "T (5)";
                    // with no title it gives " (5)".
                    data.paging.totalCount > 1 -> {
                        textForFirstButton = scanDesc?.manyPpBtn1?.title ?: ""
                        textForSecondButton =
                            (scanDesc?.manyPpBtn2?.title ?: "") + " (${data.paging.totalCount})"
                        headerText = scanDesc?.manyPp?.title ?: ""
                        headerNullText = scanDesc?.manyPp?.description ?: ""
                        actionForSecondButton = "renrevo://offers/personal"
                    }

                    else -> {
                        // Reached for any total that is neither 0 nor above 1.
                        textForFirstButton = scanDesc?.pp1Btn1?.title ?: ""
                        textForSecondButton = scanDesc?.pp1Btn2?.title ?: ""
                        headerText = scanDesc?.pp1?.title ?: ""
                        headerNullText = scanDesc?.pp1?.description ?: ""
                        actionForSecondButton = "renrevo://offers/common"
                    }
                }
            }
        } else {
            // Loading and error states show the default pp0 description.
            headerNullText = defaultDescription
        }
        when (uiState) {
            is UiState.LoadingState -> {
                CardPromotionLoading()
                Spacer(modifier = Modifier.size(24.dp))
            }

            is Success -> {
                HeaderScanBadge(
                    firstText = headerText,
                    secondText = headerNullText
                )
                Spacer(modifier = Modifier.size(16.dp))
                val data = uiState.data
                // The card needs both a positive total and at least one item, and only the first
                // item is shown.
                if (data.paging.totalCount > 0) {
                    if (data.offerBadge.isNotEmpty()) {
                        val item = data.offerBadge[0]
                        // Click order: log the header text, close the sheet, then open the offer
                        // link if the item has an id; with a null id only the first two steps run.
                        CardPromotion(item) {
                            clickPromotionEvent.invoke(it)
                            eventCloseBottomSheet.invoke()
                            item.id?.let { id ->
                                eventOpenDeepLink.invoke("renrevo://offer/$id")
                            }
                        }
                        Spacer(modifier = Modifier.size(24.dp))
                    }
                }
                Spacer(modifier = Modifier.size(24.dp))
                val stateActionPressButton = remember { mutableStateOf(ActionButtonStates.Enabled) }
                ActionButtonText(
                    text = textForFirstButton,
                    state = stateActionPressButton,
                    mode = ActionButtonModes.Soft(),
                    modifier = Modifier
                        .height(48.dp)
                        .fillMaxWidth(),
                    onClick = {
                        onClickButton1.invoke(textForFirstButton)
                        eventOpenDeepLink.invoke("renrevo://luch")
                        eventCloseBottomSheet.invoke()
                    }
                )
                Spacer(modifier = Modifier.size(8.dp))
                // No mode is passed, so this button takes ActionButtonText's default mode, unlike
                // the Soft first button.
                val stateActionPressButton2 = remember { mutableStateOf(ActionButtonStates.Enabled) }
                // The second button opens actionForSecondButton, which is the personal offers link
                // only when the total is above 1.
                ActionButtonText(
                    text = textForSecondButton,
                    state = stateActionPressButton2,
                    modifier = Modifier
                        .height(48.dp)
                        .fillMaxWidth(),
                    onClick = {
                        onClickButton2.invoke(textForSecondButton)
                        eventOpenDeepLink.invoke(actionForSecondButton)
                        eventCloseBottomSheet.invoke()
                    }
                )
                Spacer(modifier = Modifier.size(16.dp))
            }

            is UiState.ErrorState -> {
                // Shows the pp0 title and description with the pp0 button labels and the common
                // offers link. Unlike Success, clicks here are not passed to onClickButton1 or
                // onClickButton2.
                HeaderScanBadge(
                    firstText = headerText,
                    secondText = headerNullText
                )
                Spacer(modifier = Modifier.size(16.dp))
                // Together the two spacers give 40 dp, the same gap Success leaves (16 + 24) when
                // it shows no card.
                Spacer(modifier = Modifier.size(24.dp))
                val stateActionPressButton = remember { mutableStateOf(ActionButtonStates.Enabled) }
                ActionButtonText(
                    text = textForFirstButton,
                    state = stateActionPressButton,
                    mode = ActionButtonModes.Soft(),
                    modifier = Modifier
                        .height(48.dp)
                        .fillMaxWidth(),
                    onClick = {
                        eventOpenDeepLink.invoke("renrevo://luch")
                        eventCloseBottomSheet.invoke()
                    }
                )
                Spacer(modifier = Modifier.size(8.dp))
                val stateActionPressButton2 = remember { mutableStateOf(ActionButtonStates.Enabled) }
                ActionButtonText(
                    text = textForSecondButton,
                    state = stateActionPressButton2,
                    modifier = Modifier
                        .height(48.dp)
                        .fillMaxWidth(),
                    onClick = {
                        eventOpenDeepLink.invoke(actionForSecondButton)
                        eventCloseBottomSheet.invoke()
                    }
                )
                Spacer(modifier = Modifier.size(16.dp))
            }

            else -> {}
        }
    }
}
