/*
 * Holds reusable composable lambdas for the how-it-works bottom sheet. One draws a centered card
 * header row, and the other three render showDialogBottomSheet in a filled, loading and error
 * state. Each preview builds its state inline and passes empty handlers for onClick, onClickLink
 * and onRetry, so taps and retries change nothing. The filled preview wraps a Modal with one Body
 * entry inside TypeOrder and CurrentTypeModal with HowItWorkType.EXPRESS_PICKUP, leaving b2b null.
 * The loading and error previews pass UiState values straight as currentType, so that parameter
 * takes both the CurrentTypeModal content and plain UiState variants.
 */
package ru.renrevo.app.ui.basket.modal.howitwork

import ru.renrevo.app.ui.basket.modal.HowItWorkType
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.common.ui.UiState
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.modalhowitwork.Body
import ru.renrevo.core.model.modalhowitwork.Bubble
import ru.renrevo.core.model.modalhowitwork.Link
import ru.renrevo.core.model.modalhowitwork.Modal
import ru.renrevo.core.model.modalhowitwork.TypeOrder

/**
 * Every member is a val initialized once with the object, so each lambda is a single shared
 * instance that callers reuse rather than rebuild. The card lambda needs a ColumnScope receiver,
 * so it can only be invoked inside a Column-like parent, while the previews take no receiver.
 */
internal object `ComposableSingletons$ModalHowItWorkBottomSheetKt` {
    // Card content: icon followed by the title, centered in one row
    val howItWorkCardContent: @Composable ColumnScope.() -> Unit = {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 14.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Passing null as contentDescription marks the icon as decorative for accessibility
            // services, leaving the title text to describe the card. The 8 dp end padding is the
            // only gap between icon and title, since the row itself adds no spacing.
            Image(
                painter = painterResource(DrawableIds.cardIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 8.dp)
            )
            // The title keeps the plain Modifier, so its width follows its text and the centered
            // arrangement places icon and title together in the middle. Its style comes from
            // getStyleText with a fixed 14 sp size.
            Text(
                text = stringResource(MainResourceIds.cardTitle),
                modifier = Modifier,
                style = getStyleText(
                    TextSize.TextSizeW(14.sp)
                )
            )
        }
    }

    // Preview with filled modal content
    val previewContent: @Composable () -> Unit = {
        showDialogBottomSheet(
            currentType = CurrentTypeModal(
                typeUi = HowItWorkType.EXPRESS_PICKUP,
                typeOrder = TypeOrder(
                    Modal(
                        bubble = Bubble(
                            ribbon = "",
                            title = "Напрямую с производства",
                            description = "Предварительный заказ"
                        ),
                        title = "Почему стоит сделать заказ именно до 15:00?" +
                            " Сейчас объясним:",
                        link = Link(
                            guid = "1111",
                            name = "Полные правила интернет-магазина"
                        ),
                        body = listOf(
                            Body(
                                name = "Короткие сроки годности",
                                description =
                                    "В ПримерМаркет вы покупаете натуральные продукты из" +
                                    " ингредиентов высокого качества, без консервантов," +
                                    " усилителей вкуса и подделок. У таких продуктов" +
                                    " короткий срок, поэтому важно доставить их вам" +
                                    " максимально быстро! Мы готовим их каждый день и" +
                                    " доставляем от завода сразу к вам, а не храним на" +
                                    " складах."
                            )
                        ),
                    ),
                    b2b = null,
                )
            ),
            onClick = { _, _ -> },
            onClickLink = {},
            onRetry = {}
        )
    }

    // Preview of the loading state
    val previewLoading: @Composable () -> Unit = {
        showDialogBottomSheet(
            currentType = UiState.LoadingState,
            onClick = { _, _ -> },
            onClickLink = {},
            onRetry = {}
        )
    }

    // Preview of the error state
    val previewError: @Composable () -> Unit = {
        showDialogBottomSheet(
            currentType = UiState.ErrorState(
                failure = ApiFailure(
                    message = "Что-то пошло не так..."
                )
            ),
            onClick = { _, _ -> },
            onClickLink = {},
            onRetry = {}
        )
    }
}
