/*
 * Shows the payment web view bottom sheet. WebViewPage collects the view model's state and hands
 * it to WebViewPageRender, which draws a titled scaffold and chooses between an error view, a
 * spinner or the web content. User actions go back to the view model through PaymentWebViewEvent
 * callbacks.
 */
package payments.presentation.paymentwebviewbottomsheet.components

import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.StringIds
import payments.presentation.common.components.ErrorPaymentMethod

import payments.presentation.paymentwebviewbottomsheet.PaymentWebViewEvent
import payments.presentation.paymentwebviewbottomsheet.PaymentWebViewModel
import payments.presentation.paymentwebviewbottomsheet.PaymentWebViewState
import ru.renrevo.common.ui.basecompose.func.TitleBottomSheet
import ru.renrevo.common.ui.core.AppColors

@Composable
internal fun WebViewPage(
    webViewClient: State<WebViewClient>,
    viewModel: PaymentWebViewModel,
) {
    // A default PaymentWebViewState is used until the state flow first emits, so the first frame
    // can render.
    val state = viewModel.state.collectAsState(initial = PaymentWebViewState())
    WebViewPageRender(
        webViewClient = webViewClient,
        state = state,
    ) { event ->
        viewModel.onEvent(event)
    }
}

/**
 * This function holds no state of its own. Reading state.value makes it recompose whenever the
 * state changes.
 */
@Composable
internal fun WebViewPageRender(
    webViewClient: State<WebViewClient>,
    state: State<PaymentWebViewState>,
    event: (PaymentWebViewEvent) -> Unit,
) {
    // The value is read once so every branch below works from the same snapshot.
    val currentState = state.value
    Scaffold(
        topBar = {
            TitleBottomSheet(
                modifier = Modifier.padding(16.dp),
                title = stringResource(StringIds.paymentWebViewTitle),
                onClose = { event(PaymentWebViewEvent.DismissEvent) },
            )
        },
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                .background(AppColors.backgroundColor()),
            contentAlignment = Alignment.Center,
        ) {
            // Order matters: isError is checked before isLoading. If both are true, for example,
            // the error view wins over the spinner.
            when {
                // The error view's callback sends the same DismissEvent as the title bar's close
                // button.
                currentState.isError -> ErrorPaymentMethod {
                    event(PaymentWebViewEvent.DismissEvent)
                }

                currentState.isLoading -> CircularProgressIndicator()
                else -> {
                    // A null url is passed on as an empty string. Reading webViewClient.value here
                    // means a replaced client recomposes the content.
                    WebViewPageContent(
                        client = webViewClient.value,
                        url = currentState.url.orEmpty(),
                    )
                }
            }
        }
    }
}
