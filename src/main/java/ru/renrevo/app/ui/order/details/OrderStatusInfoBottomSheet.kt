/*
 * Shows an order-status explanation in a bottom sheet: an optional round icon, an optional title
 * and body, and one button. newInstance packs the inputs into the fragment arguments under the
 * companion keys. The lazy properties read them back on first use, inside the Compose content that
 * onViewCreated sets on the inflated view. The status chooses the icon's border, fill and tint,
 * and Active gets its own border and tint colors.
 */
package ru.renrevo.app.ui.order.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf

import app.ui.binding.ComposeHostBinding as FragmentModalHowItWorkBinding

import resources.StringRes

import ru.renrevo.app.widgets.BaseBottomSheet
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonStyle
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles

class OrderStatusInfoBottomSheet : BaseBottomSheet() {
    /**
     * Read lazily, so arguments are consulted only when the Compose content first needs the value.
     * A null title hides the title text and its extra spacer.
     */
    private val title: String? by lazy {
        arguments?.getString(EXTRA_TITLE)
    }
    private val body: String? by lazy {
        arguments?.getString(EXTRA_BODY)
    }
    private val status: OrderStatusState? by lazy {
        // The safe cast gives null when the key is absent or holds another type, and null status
        // then takes the default colors below.
        arguments?.getSerializable(EXTRA_STATUS) as? OrderStatusState
    }

    // A missing icon is read back as 0, which is no valid resource id.
    private val icon: Int? by lazy {
        // newInstance with a null icon stores a null entry, which getInt also returns as 0. takeIf
        // turns that into null, so no Icon is drawn.
        arguments?.getInt(EXTRA_ICON)?.takeIf { it != 0 }
    }

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup?) =
        FragmentModalHowItWorkBinding.inflate(layoutInflater, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bind reaches the same layout that createBinding inflated, which gives access to its
        // compose view.
        FragmentModalHowItWorkBinding.bind(view).composeView.setContent {
            Column(
                modifier = Modifier
                    .padding(vertical = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                icon?.let {
                    Icon(
                        painter = painterResource(it),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .border(
                                width = 2.dp,
                                color = when (status) {
                                    // Only Active gets the distinct border, while null and every
                                    // other status share statusBorder.
                                    OrderStatusState.Active -> AppColors.activeStatusBorder()
                                    else -> AppColors.statusBorder()
                                },
                                shape = CircleShape
                            )
                            .background(
                                color = status?.valueColor() ?: AppColors.statusBackground(),
                                shape = CircleShape
                            )
                            .padding(12.dp),
                        tint = if (status == OrderStatusState.Active) {
                            AppColors.activeStatusIcon()
                        } else {
                            AppColors.statusIcon()
                        }
                    )
                }
                // This spacer is drawn even when there is no icon. With a title, the inner 16dp
                // spacer adds to it, giving 32dp before the title.
                Spacer(modifier = Modifier.height(16.dp))
                title?.let { title ->
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        style = AppTextStyleProvider.textStyle(AppTextStyles.BodyTextStyle(18.sp)),
                        textAlign = TextAlign.Center
                    )
                }
                // The 4dp gap is always drawn, whether or not the title or body is present.
                Spacer(modifier = Modifier.height(4.dp))
                body?.let { body ->
                    Text(
                        text = body,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        style = AppTextStyleProvider.textStyle(AppTextStyles.CaptionTextStyle(14.sp)),
                        textAlign = TextAlign.Center
                    )
                }
                Spacer(modifier = Modifier.height(32.dp))
                ActionButton(
                    text = stringResource(StringRes.order_status_info_button),
                    buttonState = remember { mutableStateOf(ActionButtonStates.Enabled) },
                    buttonStyle = ActionButtonStyle.Primary(),
                    onClick = { x4() }
                )
            }
        }
    }

    companion object {
        /**
         * These keys are shared between newInstance and the lazy readers, so a key changed on one
         * side only makes the matching property read null.
         */
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_BODY = "EXTRA_BODY"
        private const val EXTRA_STATUS = "EXTRA_STATUS"
        private const val EXTRA_ICON = "EXTRA_ICON"

        /**
         * Every parameter may be null, and bundleOf stores null values as null entries. The
         * readers then show nothing for title, body or icon, and default colors for status.
         */
        fun newInstance(
            title: String?,
            body: String?,
            status: OrderStatusState?,
            icon: Int?,
        ): OrderStatusInfoBottomSheet {
            return OrderStatusInfoBottomSheet().apply {
                // status is read back with getSerializable, so the value put here must be one that
                // getSerializable can return.
                arguments = bundleOf(
                    EXTRA_TITLE to title,
                    EXTRA_BODY to body,
                    EXTRA_STATUS to status,
                    EXTRA_ICON to icon
                )
            }
        }
    }
}
