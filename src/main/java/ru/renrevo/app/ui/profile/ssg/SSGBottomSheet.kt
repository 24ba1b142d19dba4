/*
 * Shows a bottom sheet with a checkable item list that SSGViewModel loads, and lets the user send
 * the checked items back to it. The view model's state flow is read in two places. A coroutine
 * maps it into local MutableState holders for the action button, the rules link and the id/checked
 * pairs. The Compose content also collects it, to pass the raw state to renderList. A Dismissed
 * state calls onSelectedItems and then closes the sheet. The show listener expands the sheet and
 * applies the hideable flag taken from the arguments.
 */
package ru.renrevo.app.ui.profile.ssg

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.FabPosition
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.ComposeHostBinding as BottomSheetBinding
import resources.Drawables
import resources.StringRes
import ru.renrevo.app.ui.more.about.AboutFragment
import ru.renrevo.app.widgets.BaseBottomSheet
import ru.renrevo.common.ui.BasketState
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.AppTheme

class SSGBottomSheet : BaseBottomSheet() {

    /**
     * ViewModelProvider is scoped to this fragment, so the same view model instance is kept across
     * configuration changes of the sheet.
     */
    private val viewModel: SSGViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(SSGViewModel::class.java)

    }

    /**
     * This is read once from the arguments. If there are no arguments or no key, it is false: no
     * close icon is drawn and the sheet cannot be hidden by dragging.
     */
    private val isHideable by lazy {
        arguments?.getBoolean(EXTRA_HIDDEN) ?: false
    }

    companion object {
        private const val EXTRA_HIDDEN = "EXTRA_HIDDEN"
        /**
         * This is doubled where it is used, so the content gets 16dp of extra padding at both
         * start and end.
         */
        private const val PADDING_DP = 8

        /**
         * The flag goes into the arguments bundle rather than a field, so it survives the system
         * recreating the fragment.
         */
        fun newInstance(isHiden: Boolean): SSGBottomSheet {
            return SSGBottomSheet().apply {
                arguments = bundleOf(EXTRA_HIDDEN to isHiden)
            }
        }
    }

    /**
     * The show listener is attached before the dialog is shown, so the sheet behavior is
     * configured on first display. The list request also starts here.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { onDialogShow(it) }
        viewModel.requestSSGlist()
        return dialog
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): BottomSheetBinding {
        return BottomSheetBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * This requests the list again on every start, so a sheet that comes back to the foreground
     * reloads its items.
     */
    override fun onStart() {
        super.onStart()
        viewModel.requestSSGlist()

    }

    private var binding: BottomSheetBinding? = null
    /**
     * The default is a no-op. The collector calls it right before dismiss() when the state becomes
     * Dismissed.
     */
    var onSelectedItems: () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These three holders are created once per view. The collector writes them and the
        // composition reads them, so each write recomposes the parts that use them.
        binding = BottomSheetBinding.bind(view).apply {

            // Compose state: replacing the list triggers recomposition
            val listItemsCheckbox: MutableState<List<Pair<Int, Boolean>>> =
                mutableStateOf<List<Pair<Int, Boolean>>>(mutableListOf())
            val actionButtonState: MutableState<ActionButtonStates> =
                mutableStateOf(ActionButtonStates.Loading)
            val ssgRulesLink: MutableState<String?> = mutableStateOf(null)

            // Loading and BindingResponseBankEvent both show the loading button, and Error
            // disables it. Only SSGLoadedState enables it and replaces the link and the list.
            // Other states are ignored.
            lifecycleScope.launchWhenCreated {
                viewModel.state.collect { value ->
                    when (value) {
                        BasketState.Loading -> actionButtonState.value = ActionButtonStates.Loading
                        is BindingResponseBankEvent -> actionButtonState.value = ActionButtonStates.Loading
                        is Dismissed -> {
                            onSelectedItems()
                            dismiss()
                        }
                        is SSGLoadedState -> {
                            actionButtonState.value = ActionButtonStates.Enabled
                            ssgRulesLink.value = value.data?.rulesLink
                            // For example, items (id 3, checked true) and (id 5, checked null)
                            // become [(3, true), (5, false)]. Null data or null items give an
                            // empty list.
                            listItemsCheckbox.value =
                                value.data?.items?.map { item -> Pair(item.id, item.checked ?: false) }
                                    ?.toMutableList() ?: mutableListOf()
                        }
                        is BasketState.Error -> actionButtonState.value = ActionButtonStates.Disabled
                        else -> {}
                    }
                }
            }

            composeView.setContent {
                // This collects the same flow a second time, so renderList always gets the latest
                // full state, separate from the mapped holders above.
                val states by viewModel.state.collectAsState()
                AppTheme {
                    // The top corners are rounded by 8dp to match the sheet. The centred floating
                    // area holds the rules link and the action button. Pressing the button sends
                    // the current id/checked pairs through viewModel.sendSSG. Tapping the link
                    // opens AboutFragment with a path built from the link value.
                    Scaffold(modifier = Modifier.clip(
                        RoundedCornerShape(
                            topStart = 8.dp,
                            topEnd = 8.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp
                        )
                    ),
                        topBar = {
                            Box(
                                modifier =
                                Modifier
                                    .height(58.dp)
                                    .fillMaxWidth()
                                    .clip(
                                        RoundedCornerShape(
                                            topStart = 8.dp,
                                            topEnd = 8.dp, bottomEnd = 0.dp, bottomStart = 0.dp
                                        )
                                    ), contentAlignment = Alignment.TopStart
                            ) {
                                // The close icon only exists for a hideable sheet. It has no click
                                // indication and dismisses the sheet directly.
                                if (isHideable) {
                                    Icon(
                                        painter = painterResource(id = Drawables.close),
                                        contentDescription = null,
                                        modifier =
                                        Modifier.align(Alignment.CenterStart)
                                            .padding(start = 16.dp)
                                            .background(
                                                color = AppColors.iconBackground(),
                                                shape = RoundedCornerShape(12.dp)
                                            )
                                            .clip(RoundedCornerShape(12.dp))
                                            .size(36.dp)
                                            .padding(12.dp)
                                            .clickable(
                                                interactionSource = remember { MutableInteractionSource() },
                                                indication = null,
                                                onClick = { this@SSGBottomSheet.dismiss() },
                                            ),
                                        tint = AppColors.iconTint()
                                    )
                                }
                                // The title is centred in the 58dp top bar whether or not the
                                // close icon is present.
                                Text(
                                    text = stringResource(id = StringRes.ssgTitle),
                                    modifier =
                                    Modifier.align(Alignment.Center),
                                    style = AppTextStyleProvider.provide(
                                        AppTextStyles.BodyTextStyle(fontSize = 16.sp)
                                    )
                                )
                            }

                        },
                        floatingActionButton = {
                            renderRulesLink(ssgRulesLink.value, onClickAction = {
                                viewModel.sendSSG(listItemsCheckbox.value)
                            }, onLinkClicked = {
                                fragmentNavigation.navigateTo(
                                    AboutFragment.newInstance(
                                        StringRes.ssgTitle,
                                        "https://app.example/" + it,
                                        false
                                    )
                                )
                            }, actionButtonState)
                        },
                        floatingActionButtonPosition = FabPosition.Center,
                        isFloatingActionButtonDocked = false,
                    ) { innerPadding ->
                        Box(
                            modifier =
                            Modifier
                                .padding(
                                    start = innerPadding.calculateStartPadding(LayoutDirection.Ltr)
                                            + PADDING_DP.dp * 2,
                                    top = innerPadding.calculateTopPadding(),
                                    end = innerPadding.calculateEndPadding(LayoutDirection.Ltr)
                                            + PADDING_DP.dp * 2,
                                    bottom = innerPadding.calculateBottomPadding(),
                                ),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // This passes the current list value, so renderList sees each
                            // replacement from the collector. The info action reads helperData
                            // again at click time, and passes a null title or text to
                            // SSGInformationBottomSheet if the description is missing.
                            renderList(state = states, listItemsCheckbox = listItemsCheckbox.value,
                                helperData = viewModel.helperData(),
                                onInfoClick = {
                                    fragmentNavigation.showBottomSheet(
                                        SSGInformationBottomSheet.newInstance(viewModel.helperData()?.description?.title,viewModel.helperData()?.description?.text)
                                    )
                                })
                        }
                    }
                }
            }
        }

    }

    /**
     * This only works on a BottomSheetDialog, which onCreateDialog returns. If the Material sheet
     * container is not found, the behavior is left unchanged.
     */
    private fun onDialogShow(dialog: DialogInterface) {
        val dialogBottomSheet = dialog as BottomSheetDialog
        dialogBottomSheet.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.let { view ->
            val behavior = BottomSheetBehavior.from(view)
            // The sheet always opens fully expanded, whatever the peek height would be.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isFitToContents = true
            behavior.isHideable = isHideable
            // When hideable, skipping the collapsed state means a downward drag from expanded goes
            // straight to hidden instead of stopping at the peek height.
            behavior.skipCollapsed = isHideable
        }
    }
}
