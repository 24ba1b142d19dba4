/*
 * Shows a modal explaining the kgl, choosing delivery or pickup texts from a boolean argument.
 * newInstance stores that flag in the arguments, and isDelivery reads it back lazily.
 * onViewCreated takes the current cached strings for that mode and hands their title and
 * description to KglInfoModalCompose. That composable stacks a top bar, an image, an optional HTML
 * description and a close button. Both close actions call the host's dismiss.
 */
package ru.renrevo.app.ui.basket.modal.kglinfo

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import commonres.CommonStringRes
import app.ui.binding.ComposeHostBinding as MyCardsBinding
import javax.inject.Inject
import app.api.AppCache
import app.res.DrawableIds
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.extensions.toSpanned
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonText
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.common.ui.basecompose.func.renderHtmlText
import ru.renrevo.common.ui.core.RenreVoTheme

/*
    Окно с описанием что такое кгл
 */
class KglInfoBottomSheet : BaseThemedActivity<MyCardsBinding>() {

    /**
     * Must be injected before onViewCreated runs, because a lateinit property read earlier throws.
     */
    @Inject
    lateinit var helperRepository: AppCache

    /**
     * Evaluated once, on first access. Missing arguments or a missing key both give false, which
     * selects the pickup texts.
     */
    private val isDeliveryLazy = lazy { arguments?.getBoolean("KGL_INGO_IS_DELIVERY") ?: false }
    private val isDelivery
        get() = isDeliveryLazy.value

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        MyCardsBinding.inflate(
            inflater,
            container,
            false
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads only the current value of the observed strings, so texts that load after the view
        // is created are not shown. If the value or basketTexts is null, strings is null and both
        // title and description reach the composable as null.
        val strings = if (isDelivery) {
            helperRepository.observeStrings().value?.basketTexts?.kglProgressModalDelivery
        } else {
            helperRepository.observeStrings().value?.basketTexts?.kglProgressModalPickup
        }
        // Binds the view already inflated by inflateBinding to reach its composeView, rather than
        // inflating a second time.
        MyCardsBinding.bind(view).composeView.setContent {
            RenreVoTheme {
                KglInfoModalCompose(
                    title = strings?.title,
                    description = strings?.description,
                    onClickDismiss = ::dismiss,
                )
            }
        }
    }

    companion object {
        fun newInstance(isDelivery: Boolean): KglInfoBottomSheet {
            return KglInfoBottomSheet().apply {
                // The key must match the one isDeliveryLazy reads, or the flag silently falls back
                // to false.
                arguments = bundleOf(
                    "KGL_INGO_IS_DELIVERY" to isDelivery
                )
            }
        }
    }

}

@Composable
private fun KglInfoModalCompose(
    modifier: Modifier = Modifier,
    title: String? = "",
    description: String? = null,
    onClickDismiss: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        TopBarBottomSheet(
            text = title,
            clickClose = { onClickDismiss() },
        )
        Spacer(
            modifier = Modifier.size(24.dp)
        )
        Image(
            painter = painterResource(id = DrawableIds.kgl_info),
            contentDescription = null,
        )
        // A null description drops both its 32 dp spacer and the text, so the image is followed
        // directly by the spacer above the button. Otherwise the string is parsed into a Spanned
        // and rendered centred at size 16.
        if (description != null) {
            Spacer(
                modifier = Modifier.size(32.dp)
            )
            description
                .toSpanned()
                .renderHtmlText(
                    fontSize = 16f,
                    gravity = Gravity.CENTER,
                )
        }
        Spacer(
            modifier = Modifier.size(32.dp)
        )
        ActionButtonText(
            state = remember { mutableStateOf(ActionButtonStates.Enabled) },
            text = stringResource(CommonStringRes.close),
            onClick = { onClickDismiss() },
            modifier = Modifier
                .heightIn(min = 48.dp)
                .fillMaxWidth(),
        )
        Spacer(
            modifier = Modifier.size(16.dp)
        )
    }
}
