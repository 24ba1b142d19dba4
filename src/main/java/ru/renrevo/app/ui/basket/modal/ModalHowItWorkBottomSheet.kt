/*
 * Shows a bottom sheet that explains how an order type works, chosen by a HowItWorkType passed in
 * the fragment arguments. newInstance stores the type in a Bundle, the lazy typeModal reads it
 * back, and onViewCreated hands it to an activity-scoped HowItWorkViewModel whose currentTypeModal
 * state drives the Compose tree. DialogBottomSheet switches on that BasketState: a
 * BindingResponseBankEvent draws the title row, the coloured header card, the item list and an
 * optional rules card, Loading shows a spinner, and Error passes the failure to handleFailure.
 * Once the dialog is shown, the sheet opens expanded and skips the collapsed state.
 */
package ru.renrevo.app.ui.basket.modal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import app.res.ResourceIds
import coil.compose.AsyncImage
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.yandex.metrica.YandexMetrica
import app.ui.binding.ComposeHostBinding as FragmentModalHowItWorkBinding
import drawables.ButtonDrawables
import howitwork.HowItWorkInfo
import howitwork.HowItWorkItem
import resources.StringRes
import ru.renrevo.app.core.extension.handleFailure
import ru.renrevo.app.ui.more.about.AboutFragment
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.app.widgets.BaseBottomSheet
import ru.renrevo.common.ui.BasketState
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.common.ui.core.appTextStyle
import ru.renrevo.common.ui.core.cardBackground
import ru.renrevo.core.model.error.Failure

class ModalHowItWorkBottomSheet : BaseBottomSheet() {

    private val typeModal by lazy {
        // The safe cast gives null when the Bundle from S1() is null, the key is missing or the
        // value is not a HowItWorkType, and onViewCreated then calls x4 without building any
        // content.
        S1()?.getSerializable(TYPE_MODAL_DIALOG) as? HowItWorkType
    }

    companion object {
        /**
         * newInstance writes under this key and typeModal reads under it, so the two must stay the
         * same.
         */
        private const val TYPE_MODAL_DIALOG = "type_modal_dialog"

        fun newInstance(
            typeModal: HowItWorkType,
        ): ModalHowItWorkBottomSheet {
            // The type goes in as a Serializable inside a Bundle passed to f4, not as a
            // constructor argument, because typeModal reads it from the Bundle returned by S1().
            return ModalHowItWorkBottomSheet().apply {
                f4(
                    Bundle().apply {
                        putSerializable(
                            TYPE_MODAL_DIALOG,
                            typeModal
                        )
                    }
                )
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // setupRatio runs from the show listener rather than here because it looks up the sheet's
        // FrameLayout inside the dialog, and that view is searched for only when the dialog is
        // shown.
        dialog.setOnShowListener {
            setupRatio(it as BottomSheetDialog)
        }
        return dialog
    }

    private fun setupRatio(dialog: BottomSheetDialog) {
        // If the view is not found, the method returns and the sheet keeps its default behaviour
        // with no DismissCallback attached.
        val bottomSheet = dialog.findViewById<FrameLayout>(ResourceIds.bottomSheet) ?: return
        val behaviour = BottomSheetBehavior.from(bottomSheet)
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        // With skipCollapsed set, dragging the expanded sheet down goes straight to STATE_HIDDEN
        // instead of stopping at a peek height, which is the state DismissCallback reacts to.
        behaviour.skipCollapsed = true
        behaviour.addBottomSheetCallback(DismissCallback(this))
    }

    /**
     * Reacts only to STATE_HIDDEN and calls x4 on the sheet it holds, and it ignores every other
     * state change.
     */
    class DismissCallback(private val bottomNavigationDrawerFragment: ModalHowItWorkBottomSheet) :
        BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                bottomNavigationDrawerFragment.x4()
            }
        }

        /**
         * Left empty on purpose: only the hidden state matters here.
         */
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    override fun onCreateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
    ) = FragmentModalHowItWorkBinding.inflate(layoutInflater, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentModalHowItWorkBinding.bind(view)
        typeModal?.let {
            // The prompt analytics event is reported only for the two express types, and it is
            // reported again each time the view is created.
            if (it == HowItWorkType.EXPRESS_DELIVERY || it == HowItWorkType.EXPRESS_PICKUP) {
                YandexMetrica.reportEvent(AnalyticEvent.Prompts.toString(), AnalyticEvent.Prompts.buildParams(
                    listOf(AnalyticParameters.ExpressOrder)
                ))
            }
        }

        // Passing requireActivity() scopes the view model to the activity, so every caller in that
        // activity that uses the same factory shares this HowItWorkViewModel instance.
        val viewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(
                HowItWorkViewModel::class.java
            )
        typeModal?.let { type ->
            binding.composeView.setContent {
                val uiState by viewModel.currentTypeModal.collectAsState()
                // setTypeOrder is called inside the composable, so it runs again on each
                // recomposition of this block, including the ones caused by the state collected
                // just above.
                viewModel.setTypeOrder(type)
                AppTheme {
                    // Callbacks in order: the header icon calls x4, the rules card navigates to
                    // AboutFragment with the rules name and URL, the bottom button calls x4, and
                    // failures go to handleFailure.
                    DialogBottomSheet(
                        uiState,
                        {
                            x4()
                        },
                        { name, url ->
                            router.navigateTo(
                                AboutFragment.createScreen(name, url)
                            )
                        }, { x4() }, {
                            handleFailure(it)
                        }
                    )
                }
            }
        } ?: x4() // nothing to show without a modal type
    }
}

@Composable
fun CardHeader(
    state: HowItWorkInfo?,
    typeModal: HowItWorkType
) {
    // Only three corners are given a 48dp radius; RoundedCornerShape defaults the top-end corner
    // to 0dp, so that corner stays square.
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(
            topStart = 48.dp,
            bottomEnd = 48.dp,
            bottomStart = 48.dp,
        ),
        backgroundColor = typeModal.getBackgroundColorHeader()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 14.dp, bottom = 14.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            // The icon is drawn only when a header imageUrl exists. For example, with a null
            // imageUrl the row holds just the text, with no start padding before it.
            state?.content?.header?.imageUrl?.let {
                AsyncImage(
                    model = it,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 16.dp, end = 8.dp)
                        .size(24.dp),
                    contentScale = ContentScale.FillBounds
                )
            }
            Text(
                text = state?.content?.header?.text ?: "",
                modifier = Modifier.alignByBaseline(),
                style = appTextStyle(AppTextStyles.Body(16.sp))
            )
        }
    }
}

@Composable
fun DialogBottomSheet(
    uiState: BasketState,
    clickHeader: () -> Unit,
    clickRules: (String?, String?) -> Unit,
    clickButton: () -> Unit,
    errorEvent: ((Failure) -> Unit)
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Any BasketState other than the three handled ones adds nothing here, so only the action
        // button below is shown.
        when (uiState) {
            is BindingResponseBankEvent -> {
                HeadModalHowItWork(uiState.info, uiState.typeModal, clickHeader)
                Spacer(modifier = Modifier.size(16.dp))
                LazyColumn {
                    // A null info, content or items list gives an empty list, and the LazyColumn
                    // then shows no rows. Each row is followed by a 16dp spacer, the last one
                    // included.
                    items(uiState.info?.content?.items ?: listOf()) {
                        ItemHowItWork(modal = it, uiState.typeModal)
                        Spacer(modifier = Modifier.size(16.dp))
                    }
                }
                // The rules link is shown only when both its name and URL are present
                uiState.info?.content?.rules?.name?.let { nameAction ->
                    uiState.info?.content?.rules?.url?.let { url ->
                        FullRules(nameAction = nameAction, url = url, clickRules)
                    }
                }
                Spacer(modifier = Modifier.size(16.dp))
            }

            is BasketState.Loading -> {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = 16.dp)
                )
            }

            is BasketState.Error -> {
                // This runs as an effect keyed on the state, so it fires once per Error state
                // rather than on every recomposition.
                LaunchedEffect(uiState) {
                    // failure() is read from the Error state at the time the effect starts.
                    errorEvent.invoke(uiState.failure())
                }
            }

            else -> {}
        }
        // The button is drawn after the when block, so it shows in every state, loading and error
        // included. Its state is remembered and never changed in this code, so it stays Enabled.
        ActionButton(
            buttonText = stringResource(StringRes.howItWorkButton),
            null,
            onClick = { clickButton() },
            actionButtonState = remember { mutableStateOf(ActionButtonStates.Enabled) },
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth()
        )
    }
}

@Composable
private fun FullRules(nameAction: String, url: String, clickRules: (String?, String?) -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp)
            .clickable {
                // Both values are non-null here because DialogBottomSheet calls FullRules only
                // after checking the name and the URL, even though clickRules accepts nullable
                // strings.
                clickRules(nameAction, url)
            },
        shape = RoundedCornerShape(12.dp),
        backgroundColor = cardBackground,
        content = {
            ru.renrevo.common.ui.basecompose.func.FullRules()
        })
}

/**
 * Places the title row above the header card, with 24dp between them. Both read the same
 * HowItWorkInfo.
 */
@Composable
fun HeadModalHowItWork(
    state: HowItWorkInfo?,
    typeModal: HowItWorkType,
    clickHeader: () -> Unit
) {
    Column(
        modifier = Modifier.wrapContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeadTitle(state, clickHeader)
        Spacer(modifier = Modifier.size(24.dp))
        CardHeader(state = state, typeModal)
    }
}

@Composable
fun HeadTitle(state: HowItWorkInfo?, clickHeader: () -> Unit) {
    // SpaceBetween puts the title at the start and the header icon at the far end of the
    // full-width row.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // When the info or its title is missing, this Text is still laid out, so the row keeps its
        // place next to the icon.
        Text(text = state?.content?.title ?: "", style = appTextStyle(AppTextStyles.Body(16.sp)))
        Image(
            painter = painterResource(ButtonDrawables.headerButton),
            contentDescription = null,
            modifier = Modifier.clickable {
                clickHeader.invoke()
            })
    }
}

@Composable
fun ItemHowItWork(modal: HowItWorkItem, typeModal: HowItWorkType) {
    Row(
        modifier = Modifier
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start
    ) {
        // The 8dp dot takes the per-type item colour from getBackgroundItemColor, and the 6dp top
        // padding moves it down from the top of the row.
        Box(
            modifier = Modifier
                .padding(top = 6.dp)
                .size(8.dp)
                .clip(CircleShape)
                .background(typeModal.getBackgroundItemColor())
        )
        Column(
            modifier = Modifier.padding(start = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title and description are each optional. An item with both null shows only the
            // coloured dot.
            modal.title?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(bottom = 4.dp),
                    style = appTextStyle(AppTextStyles.Body(16.sp))
                )
            }
            modal.description?.let {
                Text(
                    text = it,
                    style = appTextStyle(AppTextStyles.Subtitle(14.sp))
                )
            }
        }
    }
}
