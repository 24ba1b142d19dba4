/*
 * Builds a Compose promotion dialog from a PromoDialogTemplate: a header with an optional cropped
 * image, a close icon and a rounded strip, then title, subtitle, HTML description and action
 * button, each shown only when its template field is non-null. A second overload takes a nullable
 * template and a view model, registers a lifecycle observer once, and hands drawing to the first
 * overload. On pause it reports the template id through trackAction. On destroy it calls
 * onDestroyByClose only when the view model's action equals the CLOSE action, then removes the
 * observer.
 */
package ru.renrevo.promotiondialog.compose

import ru.renrevo.common.extensions.toSpanned
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.renderHtmlText
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate
import ru.renrevo.promotiondialog.PromotionsDialogViewModel
import ru.renrevo.promotiondialog.R

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import coil.compose.SubcomposeAsyncImage

@Composable
fun RenderPromoDialog(
    promoDialogTemplate: PromoDialogTemplate,
    onClickButton: () -> Unit,
    onClickClose: () -> Unit
) {
    Column(
        modifier = Modifier
    ) {

        // Children of this Box overlap, so the close icon and the strip are drawn over the image;
        // with no image, only the 16dp padding plus 36dp icon and the strip give the header its
        // height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(
                        topStart = 8.dp,
                        topEnd = 8.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
        ) {

            promoDialogTemplate.image?.let {
                // The loading slot is empty, so nothing shows until the image arrives; the image
                // stays fixed at 224dp high and is cropped to fill the width.
                SubcomposeAsyncImage(
                    model = it,
                    loading = {
                    },
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(224.dp)
                        .align(Alignment.Center)
                        .clip(
                            RoundedCornerShape(
                                topStart = 8.dp,
                                topEnd = 8.dp,
                                bottomStart = 0.dp,
                                bottomEnd = 0.dp
                            )
                        )
                )
            }

            // Padding comes before size and clickable, so the tappable area is only the 36dp icon,
            // inset 16dp from the top-end corner.
            Image(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(16.dp)
                    .size(36.dp)
                    .clipToBounds()
                    .clickable {
                        onClickClose()
                    },
                painter = painterResource(id = R.drawable.ic_promotion_close),
                contentDescription = null
            )

            // Strip with rounded top corners along the bottom edge of the header
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp)
                    .background(
                        color = backgroundColor(),
                        shape = RoundedCornerShape(
                            topStart = 8.dp,
                            topEnd = 8.dp,
                            bottomStart = 0.dp,
                            bottomEnd = 0.dp
                        )
                    )
                    .align(Alignment.BottomCenter)
            ) {
            }
        }

        promoDialogTemplate.title?.let {
            Text(
                text = it,
                style = TextSize.TextSizeR(20.sp).getStyleText(),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        promoDialogTemplate.subtitle?.let {
            Text(
                text = it,
                style = TextSize.TextSizeW(16.sp).getStyleText(),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        promoDialogTemplate.description?.let {
            // The description is converted with toSpanned and rendered through renderHtmlText, so
            // the field may carry markup rather than plain text.
            it.toSpanned().renderHtmlText(
                fontSize = 16f,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            )

            Spacer(modifier = Modifier.height(24.dp))
        }

        // The state is remembered, so the same object survives recomposition; nothing here changes
        // it from Enabled.
        promoDialogTemplate.buttonText?.let { buttonText ->
            val clickableState = remember { mutableStateOf(ActionButtonStates.Enabled) }

            ActionButton(
                text = buttonText,
                onClick = onClickButton,
                state = clickableState
            )
        }

        // Bottom spacing is always added, even when there is no button.
        Spacer(modifier = Modifier.height(24.dp))
    }
}


@Composable
fun RenderPromoDialog(
    template: PromoDialogTemplate?,
    viewModel: PromotionsDialogViewModel,
    onClickClose: () -> Unit,
    onClickButton: () -> Unit,
    onDestroyByClose: () -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer and the effect capture this same variable; it stays the empty lambda until the
    // assignment after addObserver, and that assignment is what ON_DESTROY later runs.
    var onDestroy: () -> Unit = {}

    // Keyed on Unit, the effect runs once per entry into composition, so the observer keeps the
    // template, view model and lifecycle owner from that first composition.
    LaunchedEffect(Unit) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    // Runs on every pause and does nothing when the template is null.
                    template?.let { viewModel.trackAction(it.id) }
                }

                Lifecycle.Event.ON_DESTROY -> {
                    // onDestroyByClose runs before onDestroy, so the close callback fires while
                    // the observer is still registered.
                    if (viewModel.action == PromotionsDialogViewModel.PromoDialogAction.CLOSE.action) {
                        onDestroyByClose()
                    }
                    onDestroy()
                }

                else -> Unit
            }
        }
        // addObserver replays events up to the owner's current state, such as ON_CREATE and
        // ON_RESUME; those fall to the else branch.
        lifecycleOwner.lifecycle.addObserver(observer)

        onDestroy = {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // With a null template nothing is drawn, but the observer is still registered and still
    // handles destroy.
    template?.let {
        RenderPromoDialog(
            promoDialogTemplate = it,
            onClickButton = onClickButton,
            onClickClose = onClickClose)
    }
}
