/*
 * Shows a bottom sheet dialog that asks the user to confirm rejecting an order, with its content
 * drawn in Compose inside a host view binding. newInstance puts the order id into the fragment
 * arguments, and the sheet reads it lazily and hands it to the view model's rejectOrders when the
 * confirm button is tapped. When the dialog is shown, the sheet is forced to fully expanded. A
 * flow of button states from the view model either updates the button's local state or closes the
 * sheet. The title text is read from the helper repository's current state.
 */
package ru.renrevo.app.ui.order.addtoorder

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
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
import javax.inject.Inject
import ru.renrevo.app.widgets.BaseBottomSheet
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.AppTheme
import si.HelperRepository
import app.res.ResourceIds

class RejectOrderWithSubOrdersBottomSheet : BaseBottomSheet<BottomSheetBinding>() {

    companion object {

        /**
         * The id goes into arguments, not a constructor parameter, because the framework restores
         * arguments when it recreates the fragment.
         */
        fun newInstance(orderId: String) = RejectOrderWithSubOrdersBottomSheet().apply {
            arguments = bundleOf("EXTRA_ORDER_ID" to orderId)
        }

        /**
         * If no frame with ResourceIds.bottom_sheet is found, the sheet keeps its default state.
         * skipCollapsed makes a downward drag hide the sheet instead of stopping at the collapsed
         * height.
         */
        private fun expandBottomSheet(dialogInterface: DialogInterface) {
            val sheetDialog = (dialogInterface as BottomSheetDialog)
            val bottomSheet =
                sheetDialog.findViewById<FrameLayout?>(ResourceIds.bottom_sheet)
            bottomSheet?.let {
                BottomSheetBehavior.from(it).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                }
            }
        }
    }

    /**
     * Injection must run before the composition reads helperState below, or the lateinit access
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var helperRepository: HelperRepository

    /**
     * This is null when the sheet was built without newInstance, and that null goes to
     * rejectOrders unchanged.
     */
    private val orderId by lazy { arguments?.getString("EXTRA_ORDER_ID") }

    /**
     * Because this is lazy, viewModelFactory() is first called from the confirm click or the
     * collector, after the fragment is attached. Scoping the provider to this fragment keeps one
     * view model instance for the sheet.
     */
    private val viewModel: RejectOrderWithSubOrdersViewModel by lazy {
        ViewModelProvider(this,
            viewModelFactory())[RejectOrderWithSubOrdersViewModel::class.java]
    }

    /**
     * The caller sets this after newInstance. It is not kept in arguments, so a recreated sheet
     * falls back to the no-op default.
     */
    var onDismiss: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Expansion waits for the show listener because the sheet frame is only found in the
            // dialog once it is shown.
            setOnShowListener {
                expandBottomSheet(it)
            }
        }
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): BottomSheetBinding {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        return BottomSheetBinding.inflate(layoutInflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bind wraps the view that inflateBinding already created rather than inflating a new one.
        with(BottomSheetBinding.bind(view)) {
            composeView.setContent {
                AppTheme {
                    // The button starts Enabled and this screen moves it to Loading, or back to
                    // Enabled on null (a failed cancel). Every other reported state closes the sheet.
                    val selectButtonStates = remember {
                        mutableStateOf(ActionButtonStates.Enabled)
                    }
                    // Keying the effect on Unit starts one collector when the content enters
                    // composition, so recomposition does not start another. The job is cancelled
                    // when the content leaves. launchWhenStarted suspends collection while the
                    // fragment is below STARTED.
                    DisposableEffect(Unit) {
                    val collectJob = lifecycleScope.launchWhenStarted {
                        viewModel.actionButtonStates.collect {
                            when (it) {
                                // Only this branch calls onDismiss, and it does so before dismiss.
                                // For example, emissions Loading then Enabled first show the
                                // loading button, then notify the caller and close the sheet.
                                ActionButtonStates.Enabled -> {
                                    onDismiss()
                                    dismiss()
                                }
                                ActionButtonStates.Disabled -> {
                                    dismiss()
                                }
                                ActionButtonStates.Loading -> {
                                    selectButtonStates.value = ActionButtonStates.Loading
                                }
                                // This branch means the flow's element type is nullable.
                                null -> selectButtonStates.value = ActionButtonStates.Enabled
                                else -> {}
                            }
                        }
                    }
                    onDispose { collectJob.cancel() }
                    }
                    // A null at any step of this chain gives an empty title rather than a crash.
                    val title = helperRepository.helperState.value?.info()?.description()?.text()
                        ?: ""
                    Column(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Spacer(Modifier.height(16.dp))
                        Icon(
                            painter = painterResource(id = Drawables.ic_reject_order),
                            contentDescription = null,
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            tint = AppColors.primary()
                        )
                        Spacer(Modifier.height(16.dp))
                        Text(
                            text = title,
                            textAlign = TextAlign.Center,
                            style = AppTextStyleProvider.style(
                                AppTextStyles.TitleTextStyle(
                                    fontSize = 18.sp
                                )
                            )
                        )
                        Spacer(Modifier.height(24.dp))
                        // The string is resolved from the fragment's resources on each
                        // recomposition.
                        val actionBtnTitle = getString(StringRes.action_confirm)
                        ActionButton(
                            title = actionBtnTitle,
                            onClick = { viewModel.rejectOrders(orderId) },
                            states = selectButtonStates,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                        )
                        Spacer(Modifier.height(8.dp))
                        val cancelBtnTitle = getString(StringRes.cancel)
                        // Cancel is a plain Text styled as an outlined button. clip comes before
                        // clickable so the ripple stays inside the rounded border, and
                        // wrapContentSize centres the text within the 48 dp box. Tapping it closes
                        // the sheet without calling onDismiss.
                        Text(modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                            .border(
                                border = BorderStroke(1.dp,
                                    AppColors.primary()),
                                shape = RoundedCornerShape(12.dp)
                            )
                            .clip(RoundedCornerShape(12.dp))
                            .clickable { dismiss() }
                            .wrapContentSize(Alignment.Center),
                            text = cancelBtnTitle,
                            textAlign = TextAlign.Center,
                            style =
                            AppTextStyleProvider.style(
                                AppTextStyles.ButtonTextStyle(
                                    fontSize = 16.sp,
                                )
                            ))
                        Spacer(Modifier.height(24.dp))
                    }
                }
            }
        }
    }
}
