/*
 * Shows a bottom sheet that reports an order's payment status, with a fixed title, icon and button
 * text and a description taken from the view model. onViewCreated first asks the view model to
 * load the description, then hosts a Compose renderer that collects the view model's text state,
 * so the description appears once the view model publishes it. The button and the close control
 * both dismiss the sheet. onDismiss then posts an empty fragment result under
 * "ORDER_PAY_STATUS_BOTTOM_SHEET_REQUEST" to the activity's fragment manager, so a listener there
 * learns the sheet has closed.
 */
package ru.renrevo.app.ui.order.modals.orderPayStatus

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ComposeHostBinding as ChangeProtectCodeFragmentBinding
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.DialogBottomSheetRender
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton

class OrderPayStatusBottomSheet : BaseThemedActivity<ChangeProtectCodeFragmentBinding>() {

    companion object {
        fun newInstance() = OrderPayStatusBottomSheet()
    }

    /**
     * Built on first access, which happens in onViewCreated, through the inherited
     * viewModelFactory.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[OrderPayStatusViewModel::class.java]
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): ChangeProtectCodeFragmentBinding =
        ChangeProtectCodeFragmentBinding.inflate(layoutInflater, parent, false)

    /**
     * Runs on every dismissal, whether by button or close, and the bundle carries no data, so the
     * result only signals that the sheet closed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        requireActivity().supportFragmentManager.setFragmentResult(
            "ORDER_PAY_STATUS_BOTTOM_SHEET_REQUEST",
            bundleOf()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bind = ChangeProtectCodeFragmentBinding.bind(view)
        // Called before setContent, so the first frame shows the flow's initial value until the
        // coroutine stores the cached description.
        viewModel.onInitial()
        with(bind) {
            composeView.setContent {
                // collectAsState recomposes the renderer each time the view model's text changes.
                val descriptionText by viewModel.text.collectAsState()
                OrderPayStatusRender(
                    description = descriptionText,
                    onClick = { dismiss() }
                )
            }
        }
    }
}

/**
 * Title and icon fall back to fixed resources; the caller above passes only the description and
 * onClick.
 */
@Composable
private fun OrderPayStatusRender(
    @StringRes title: Int = MainResourceIds.orderPayStatusTitle,
    @DrawableRes icon: Int = DrawableIds.orderPayStatusIcon,
    description: String,
    onClick: () -> Unit
) {
    DialogBottomSheetRender(
        null,
        title = stringResource(title),
        description = description,
        drawableRes = icon,
        buttonText = stringResource(MainResourceIds.orderPayStatusButton),
        modes = ActionButtonModes.Green(TypeHeightButton.L),
        onClickButton = { onClick() },
        onClickClose = { onClick() }
    )
}
