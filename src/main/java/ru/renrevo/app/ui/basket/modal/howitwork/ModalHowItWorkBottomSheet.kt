/*
 * Shows a bottom sheet explaining how one order type works, chosen by the HowItWorkType passed
 * through newInstance. When the view is created it logs analytics for that type, takes
 * HowItWorkViewModel from the activity scope, hands it the type and renders its uiState through
 * DialogBottomSheet; a missing type closes the sheet at once. Once the dialog is shown,
 * configureBottomSheet forces it fully expanded and stops it from being dragged. DialogBottomSheet
 * switches between a spinner, the CurrentTypeModal content and a one-shot error callback, keeps a
 * dismiss button pinned at the bottom, and its rules card pushes AboutFragment with the link's
 * text and url.
 */
package ru.renrevo.app.ui.basket.modal.howitwork

import ru.renrevo.app.ui.basket.modal.HowItWorkType
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import app.analytics2.AnalyticsTracker
import app.ui.binding.ComposeHostBinding as ChangeProtectCodeFragmentBinding
import coil.compose.AsyncImage
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.appmetrica.analytics.AppMetrica
import ru.renrevo.app.R
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.ui.more.about.AboutFragment
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.UiState
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonText
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.textStyle
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.modalhowitwork.Body
import ru.renrevo.core.model.modalhowitwork.TypeOrder

/**
 * Everything depends on the type stored in arguments, so instances must come from newInstance;
 * without that argument no content is set and the sheet closes itself.
 */
class ModalHowItWorkBottomSheet : BaseThemedActivity<ChangeProtectCodeFragmentBinding>() {

    companion object {
        private const val KEY_TYPE_MODAL_DIALOG = "type_modal_dialog"

        /**
         * Enum constants are Serializable, so the type goes into the Bundle directly and is read
         * back by typeModal under the same key.
         */
        fun newInstance(typeModal: HowItWorkType) = ModalHowItWorkBottomSheet().apply {
            arguments = Bundle().apply {
                putSerializable(KEY_TYPE_MODAL_DIALOG, typeModal)
            }
        }
    }

    /**
     * Null when arguments are absent or hold something other than a HowItWorkType, since the safe
     * cast yields null instead of throwing. Lazy, so the Bundle is read once and the result is
     * cached.
     */
    private val typeModal: HowItWorkType? by lazy {
        arguments?.getSerializable(KEY_TYPE_MODAL_DIALOG) as? HowItWorkType
    }

    /**
     * Maps the type to its analytics parameter and sends that parameter's displayName to both
     * AppMetrica and the ecommerce tracker. For example, EXPRESS_PICKUP sends
     * BasketSetupInfoExpressSelfPickup's name once to each tracker; a null type falls to else, and
     * nothing is sent.
     */
    private fun updateAnalytics() {
        val typeEvent = when (typeModal) {
            HowItWorkType.NO_DATE -> AnalyticParameters.BasketSetupInfoGeneral
            HowItWorkType.EXPRESS_DELIVERY -> AnalyticParameters.BasketSetupInfoExpressDostavka
            HowItWorkType.PRE_DELIVERY -> AnalyticParameters.BasketSetupInfoPredzakazDostavka
            HowItWorkType.EXPRESS_PICKUP -> AnalyticParameters.BasketSetupInfoExpressSelfPickup
            HowItWorkType.PRE_PICKUP -> AnalyticParameters.BasketSetupInfoPredzakazSelfPickup
            else -> null
        }
        typeEvent?.let {
            val nameEvent = typeEvent.displayName
            AppMetrica.reportEvent(nameEvent)
            AnalyticsTracker.EcommerceTracker.logEvent(requireContext(), nameEvent)
        }
    }

    /**
     * Configuration is done in the show listener rather than here, so the lookup of the
     * design_bottom_sheet container runs against the dialog after it is displayed.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) =
        super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener { di -> configureBottomSheet(di) }
        }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ChangeProtectCodeFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every onViewCreated, so each time the view is created the type event is logged
        // again.
        updateAnalytics()
        val binding = ChangeProtectCodeFragmentBinding.bind(view)

        // Express types also report a Prompts event with the ExpressOrder parameter, in addition
        // to the per-type event from updateAnalytics.
        if (typeModal == HowItWorkType.EXPRESS_DELIVERY || typeModal == HowItWorkType.EXPRESS_PICKUP) {
            AppMetrica.reportEvent(
                AnalyticEvent.Prompts.toString(),
                AnalyticEvent.Prompts.buildParams(listOf(AnalyticParameters.ExpressOrder))
            )
        }

        // Scoped to requireActivity(), so the view model and its uiState are shared with the
        // hosting activity and outlive this sheet.
        val viewModel =
            ViewModelProvider(requireActivity(), viewModelFactory)[HowItWorkViewModel::class.java]
        typeModal?.let { typeModal ->
            binding.composeView.setContent {
                // collectAsState recomposes this content each time the view model emits a new
                // UiState.
                val state by viewModel.uiState.collectAsState()
                viewModel.setType(typeModal)

                AppTheme {
                    DialogBottomSheet(
                        uiState = state,
                        clickRules = { name, url ->
                            fragmentNavigation.pushFragment(
                                AboutFragment.newInstanceWithTitle(name, url)
                            )
                        },
                        clickButton = {
                            dismiss()
                        },
                        errorEvent = {
                            showFailureMessage(it)
                        }
                    )
                }
            }
        } ?: run {
            // With no valid type there is nothing to render, so the sheet is closed straight away.
            dismiss()
        }
    }

    private fun configureBottomSheet(di: DialogInterface) {
        // The cast requires super.onCreateDialog to have produced a BottomSheetDialog, or it
        // throws; if the container view is not found, the sheet is left unconfigured.
        val bottomSheet = (di as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            val sheetBehavior = BottomSheetBehavior.from(it)
            // Skipping the collapsed stop, turning off dragging and hiding, then setting
            // STATE_EXPANDED last makes the sheet open at full height and stay there until dismiss
            // is called.
            sheetBehavior.skipCollapsed = true
            sheetBehavior.isDraggable = false
            sheetBehavior.isHideable = false
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            // The listener is still attached so that if the sheet ever reaches STATE_HIDDEN the
            // dialog is dismissed instead of lingering invisibly.
            sheetBehavior.addBottomSheetCallback(BottomSheetStateListener(this))
        }
    }

    /**
     * Acts only on STATE_HIDDEN by dismissing the sheet it holds; all other states and every slide
     * offset are ignored.
     */
    class BottomSheetStateListener(val sheet: ModalHowItWorkBottomSheet) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_HIDDEN -> sheet.dismiss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    }
}

/**
 * Renders one UiState: a spinner while loading, the type's content for CurrentTypeModal, a
 * one-shot errorEvent call for ErrorState and nothing for any other state, always with the dismiss
 * button on top at the bottom.
 */
@Composable
private fun DialogBottomSheet(
    uiState: UiState,
    clickRules: (nameAction: String, url: String) -> Unit,
    clickButton: () -> Unit,
    errorEvent: (Failure) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The 64dp bottom padding reserves room for the pinned button: 48dp of height plus its
        // 16dp bottom padding equals 64dp, so the content never ends under it.
        Column(modifier = Modifier.padding(bottom = 64.dp)) {
            TopBarBottomSheet(
                modifier = Modifier.padding(top = 8.dp),
                text = null,
                clickClose = {})
            Spacer(modifier = Modifier.size(16.dp))
            when (uiState) {
                is UiState.LoadingState -> {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(bottom = 16.dp))
                }
                is CurrentTypeModal -> {
                    // The header card is drawn even when data is null; it then has the type's
                    // color but no icon or text.
                    HeaderModalHowItWork(state = uiState.data, typeModal = uiState.type)
                    Spacer(modifier = Modifier.size(16.dp))
                    // The optional header line appears only when both modal and its header are
                    // non-null.
                    uiState.data?.modal?.let { modal ->
                        modal.header?.let { text ->
                            Text(
                                text = text,
                                style = textStyle(TextSize.Primary(16.sp))
                            )
                            Spacer(modifier = Modifier.size(16.dp))
                        }
                    }
                    // Only the body items and rules card sit inside verticalScroll; the bubble
                    // header and header text above it are outside it.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState())
                    ) {
                        // Each body entry is followed by a 16dp spacer, including the last one, so
                        // the rules card starts 16dp below the final item.
                        uiState.data?.modal?.let { modal ->
                            modal.body?.forEach { body ->
                                ItemHowItWork(body, uiState.type)
                                Spacer(modifier = Modifier.size(16.dp))
                            }
                        }
                        // The rules card needs the link, its text and its url all non-null; if any
                        // is missing, no card is shown.
                        uiState.data?.modal?.let { modal ->
                            modal.link?.text?.let { name ->
                                modal.link?.url?.let { url ->
                                    FullRules(name, url, clickRules)
                                }
                            }
                        }
                    }
                    Spacer(modifier = Modifier.size(8.dp))
                }
                is UiState.ErrorState -> {
                    // Keyed on the state, so it fires once per error state rather than on every
                    // recomposition.
                    LaunchedEffect(uiState) { errorEvent.invoke(uiState.failure) }
                }
                else -> {}
            }
        }
        // remember keeps this state across recompositions; nothing here changes it, so the button
        // stays Enabled.
        val buttonState = remember { mutableStateOf(ActionButtonStates.Enabled) }
        // Aligned to the Box's bottom center, the button overlays the space freed by the Column's
        // bottom padding and calls clickButton, which dismisses the sheet.
        ActionButtonText(
            text = "Понятно",
            modifier = Modifier
                .padding(bottom = 16.dp)
                .height(48.dp)
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            onClick = { clickButton() },
            state = buttonState
        )
    }
}

/**
 * Full-width card showing the link text and an icon; tapping anywhere on it passes the text and
 * url to clickRules.
 */
@Composable
private fun FullRules(
    nameAction: String,
    url: String,
    clickRules: (nameAction: String, url: String) -> Unit
) {
    // clip comes before clickable so the click ripple is confined to the same 12dp rounded corners
    // as the card shape.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .clickable { clickRules.invoke(nameAction, url) },
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.cardBackground())
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                text = nameAction,
                style = textStyle(TextSize.Primary(16.sp))
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_modal_cross),
                contentDescription = "cross icon"
            )
        }
    }
}

/**
 * Header bubble whose background comes from typeModal.backGroundColorHeader(); the icon, text and
 * subText are each drawn only when present in state.
 */
@Composable
private fun HeaderModalHowItWork(
    state: TypeOrder?,
    typeModal: HowItWorkType,
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // topEnd is not given, so it defaults to zero and that corner stays square while the other
        // three are rounded by 16dp.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(topStart = 16.dp, bottomEnd = 16.dp, bottomStart = 16.dp),
            colors = CardDefaults.cardColors(
                containerColor = typeModal.backGroundColorHeader()
            ),
            content = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 14.dp, bottom = 14.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon is drawn only when both bubble and icon exist; AsyncImage loads it
                    // from that value and stretches it to 24dp with FillBounds.
                    state?.modal?.bubble?.let { bubble ->
                        bubble.icon?.let { icon ->
                            AsyncImage(
                                model = icon,
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = 16.dp, end = 8.dp)
                                    .size(24.dp),
                                contentScale = ContentScale.FillBounds
                            )
                        }
                    }
                    // Text and subText stack 4dp apart; if either is missing, the other is drawn
                    // alone.
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        state?.modal?.bubble?.let { bubble ->
                            bubble.text?.let { text ->
                                Text(
                                    text = text,
                                    style = textStyle(TextSize.Primary(16.sp))
                                )
                            }
                        }
                        state?.modal?.bubble?.let { bubble ->
                            bubble.subText?.let { subText ->
                                Text(
                                    text = subText,
                                    style = textStyle(TextSize.Secondary(14.sp)))
                            }
                        }
                    }
                }
            }
        )
    }

}

/**
 * One body entry: a colored bullet followed by a column with the description above the title, each
 * shown only if non-null.
 */
@Composable
private fun ItemHowItWork(
    modal: Body,
    typeModal: HowItWorkType,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start
    ) {
        // An 8dp circle in the type's item color, pushed down 6dp so it lines up with the first
        // text line rather than the row's top edge.
        Box(modifier = Modifier
            .padding(top = 6.dp)
            .size(8.dp)
            .clip(CircleShape)
            .background(typeModal.backGroundItemColor()))
        Column(
            modifier = Modifier.padding(start = 16.dp)
        ) {
            // The description uses the primary 16sp style and sits 4dp above the title, which uses
            // the secondary 14sp style.
            modal.description?.let { description ->
                Text(
                    modifier = Modifier.padding(bottom = 4.dp),
                    text = description,
                    style = textStyle(TextSize.Primary(16.sp))
                )
            }
            modal.title?.let { title ->
                Text(
                    text = title,
                    style = textStyle(TextSize.Secondary(14.sp))
                )
            }
        }
    }
}
